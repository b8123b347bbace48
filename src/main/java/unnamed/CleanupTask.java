/*
 * Runs after a listener is removed from a ListenerRegistry.
 */
package unnamed;

public interface CleanupTask {
    void run();
}
