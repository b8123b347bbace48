/*
 * Applies the two flags on the background queue, unless the TimeoutTask sharing pending ran first.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Applies started and enabled to the coordinator's surfaceController, but only if the pending flag
 * it shares with a TimeoutTask is still true when it runs.
 */
public final class DelayedStateTask implements Runnable {
    public final SurfaceCoordinator coordinator;
    public final AtomicBoolean pending;
    public final boolean started;
    public final boolean enabled;

    public DelayedStateTask(SurfaceCoordinator coordinator, AtomicBoolean pending, boolean started, boolean enabled) {
        this.coordinator = coordinator;
        this.pending = pending;
        this.started = started;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        // compareAndSet lets at most one of this task and its TimeoutTask act: with pending true,
        // whichever runs first flips it to false and applies its state, and the other then finds
        // false and does nothing.
        if (pending.compareAndSet(true, false)) {
            coordinator.surfaceController.applyState(started, enabled);
        }
    }
}
