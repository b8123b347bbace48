/*
 * Applies the two flags to the coordinator's wake lock.
 */
package unnamed;

/**
 * Hands started and enabled straight to the coordinator's surfaceController, with no pending flag,
 * so unlike DelayedStateTask it never yields to a TimeoutTask.
 */
public final class ApplyStateTask implements Runnable {
    public final SurfaceCoordinator coordinator;
    public final boolean started;
    public final boolean enabled;

    public ApplyStateTask(SurfaceCoordinator coordinator, boolean started, boolean enabled) {
        this.coordinator = coordinator;
        this.started = started;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        coordinator.surfaceController.applyState(started, enabled);
    }
}
