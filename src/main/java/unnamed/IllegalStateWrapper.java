/*
 * An exception type that passes its cause and an integer code straight to CodedException.
 */
package unnamed;

public final class IllegalStateWrapper extends CodedException {
    public IllegalStateWrapper(Exception exc, int code) {
        super(exc, code);
    }
}
