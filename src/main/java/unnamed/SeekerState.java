/*
 * What an Ogg seeker knows of its stream: the reader that gives the sample rate, the byte range of
 * the audio pages and the stream's total granule count.
 */
package unnamed;

public final class SeekerState {
    public final StreamReader streamReader;
    public final long startPosition;
    public final long endPosition;
    public final long totalGranules;

    public SeekerState(StreamReader streamReader, long startPosition, long endPosition, long totalGranules) {
        this.streamReader = streamReader;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.totalGranules = totalGranules;
    }
}
