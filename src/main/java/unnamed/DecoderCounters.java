/*
 * Counts a decoder's output buffers that were rendered.
 */
package unnamed;

public final class DecoderCounters {
    public int renderedOutputBufferCount;
}
