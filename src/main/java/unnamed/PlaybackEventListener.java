/*
 * Listens to a player's playback events.
 */
package unnamed;

public interface PlaybackEventListener {
}
