/*
 * Gives display information to a FrameRateController.
 */
package unnamed;

public interface DisplayHelper {
}
