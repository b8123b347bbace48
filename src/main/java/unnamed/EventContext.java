/*
 * The context of a playback event.
 */
package unnamed;

public interface EventContext {
}
