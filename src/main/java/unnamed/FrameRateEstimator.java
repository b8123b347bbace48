/*
 * Estimates a video's frame rate: the matcher of the current frame intervals, a candidate matcher
 * for a new interval, the last frame's time and how many frames have passed without sync.
 */
package unnamed;

public final class FrameRateEstimator {
    public FrameIntervalMatcher current;
    public FrameIntervalMatcher candidate;
    public long lastFrameTimeNs;
    public int framesWithoutSync;
}
