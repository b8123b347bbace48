/*
 * Kind 1 runs on the main queue a second after a stop was scheduled: unless the DelayedStateTask
 * sharing pending ran first, it releases the wake lock, as every stop that takes this path does.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TimeoutTask implements Runnable {
    public final int kind;
    public final SurfaceCoordinator coordinator;
    public final AtomicBoolean pending;

    public TimeoutTask(int kind, SurfaceCoordinator coordinator, AtomicBoolean pending) {
        this.kind = kind;
        this.coordinator = coordinator;
        this.pending = pending;
    }

    @Override
    public final void run() {
        if (pending.compareAndSet(true, false)) {
            coordinator.surfaceController.applyState(false, false);
        }
    }
}
