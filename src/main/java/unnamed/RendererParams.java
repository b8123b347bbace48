/*
 * What a renderer is created with.
 */
package unnamed;

public interface RendererParams {
}
