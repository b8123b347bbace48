/*
 * Tracks frame release: firstFrameState is 3 once a first frame has been rendered, and the time of
 * the last release in microseconds.
 */
package unnamed;

public final class FrameReleaseControl {
    public int firstFrameState;
    public long lastReleaseRealtimeUs;
}
