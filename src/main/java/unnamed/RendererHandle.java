/*
 * A renderer that a RendererListener creates.
 */
package unnamed;

public interface RendererHandle {
}
