/*
 * Maps seek times in a stream to byte positions.
 */
package unnamed;

public interface SeekMapping {
    boolean isSeekable();

    SeekPointPair getSeekPoints(long timeUs);

    long getDurationUs();
}
