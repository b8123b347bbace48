/*
 * Applies the two flags to the coordinator's wake lock.
 */
package unnamed;

public final class ApplyStateTask implements Runnable {
    public final SurfaceCoordinator coordinator;
    public final boolean enabled;
    public final boolean stayAwake;

    public ApplyStateTask(SurfaceCoordinator coordinator, boolean enabled, boolean stayAwake) {
        this.coordinator = coordinator;
        this.enabled = enabled;
        this.stayAwake = stayAwake;
    }

    @Override
    public final void run() {
        coordinator.surfaceController.applyState(enabled, stayAwake);
    }
}
