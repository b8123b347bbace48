/*
 * Lets implementers observe renderer start, stop and format changes, all optional, while requiring
 * them to create renderers.
 */
package unnamed;

public interface RendererListener {
    default void onStarted() {
    }

    default void onStopped() {
    }

    default void onFormatChanged(FormatInfo format) {
    }

    RendererHandle createRenderer(RendererParams params);
}
