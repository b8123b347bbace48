/*
 * A renderer's failure to handle a frame.
 */
package unnamed;

public final class RendererException extends Exception {
    public RendererException(String message) {
        super(message);
    }
}
