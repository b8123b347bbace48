/*
 * A playback position.
 */
package unnamed;

public interface PositionInfo {
}
