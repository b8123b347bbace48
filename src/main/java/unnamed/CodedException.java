/*
 * An exception that keeps its cause and an integer code.
 */
package unnamed;

public class CodedException extends RuntimeException {
    public final int code;

    public CodedException(Exception cause, int code) {
        super(cause);
        this.code = code;
    }
}
