/*
 * Keeps a source together with a start and end time in microseconds, all fixed at construction.
 */
package unnamed;

public final class SeekRange {
    public final Source source;
    public final long startUs;
    public final long endUs;

    public SeekRange(Source source, long startUs, long endUs) {
        this.source = source;
        this.startUs = startUs;
        this.endUs = endUs;
    }
}
