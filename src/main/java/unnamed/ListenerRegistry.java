/*
 * Tracks registered listeners and the lifecycle bindings tied to them. Removing a listener takes
 * it off the list, detaches its lifecycle observer if a binding was pending, and clears that
 * observer. The cleanup task then runs every time, even for a listener that was never registered.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {

    public final CleanupTask cleanup;

    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public final HashMap pending = new HashMap();

    public ListenerRegistry(CleanupTask cleanup) {
        this.cleanup = cleanup;
    }

    public final void removeListener(RegisteredListener listener) {
        listeners.remove(listener);
        LifecycleBinding binding = (LifecycleBinding) pending.remove(listener);
        if (binding != null) {
            binding.lifecycle.removeObserver(binding.observer);
            binding.observer = null;
        }
        cleanup.run();
    }
}
