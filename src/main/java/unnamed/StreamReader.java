/*
 * Reads an Ogg stream's packets; its sample rate turns granules into time.
 */
package unnamed;

public final class StreamReader {
    public final int sampleRate;

    public StreamReader(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
