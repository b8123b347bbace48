/*
 * Applies the two flags on the background queue, unless the TimeoutTask sharing pending ran first.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DelayedStateTask implements Runnable {
    public final SurfaceCoordinator coordinator;
    public final AtomicBoolean pending;
    public final boolean enabled;
    public final boolean stayAwake;

    public DelayedStateTask(SurfaceCoordinator coordinator, AtomicBoolean pending, boolean enabled, boolean stayAwake) {
        this.coordinator = coordinator;
        this.pending = pending;
        this.enabled = enabled;
        this.stayAwake = stayAwake;
    }

    @Override
    public final void run() {
        if (pending.compareAndSet(true, false)) {
            coordinator.surfaceController.applyState(enabled, stayAwake);
        }
    }
}
