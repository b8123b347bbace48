/*
 * A playback listener that records position discontinuities: whether one of reason 1 was seen, and
 * the last reason.
 */
package unnamed;

public final class PlaybackTracker {
    public boolean discontinuitySeen;
    public int lastDiscontinuityReason;
}
