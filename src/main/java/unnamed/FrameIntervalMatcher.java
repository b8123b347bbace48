/*
 * Counts the frames whose intervals matched and their total duration in nanoseconds; it is synced
 * once 15 frames have matched.
 */
package unnamed;

public final class FrameIntervalMatcher {
    public static final int MIN_MATCHING_FRAMES = 15;

    public long frameCount;
    public long durationNs;

    public boolean isSynced() {
        return frameCount >= MIN_MATCHING_FRAMES;
    }
}
