/*
 * Coordinates a surface controller across a background handler and the main thread. setEnabled
 * acts only on a real change and, once started, posts the new state straight to the background
 * queue. Any other flag pair posts a DelayedStateTask to the background queue and a TimeoutTask on
 * the main queue after 1000 ms, both sharing one AtomicBoolean that starts true.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SurfaceCoordinator {

    public final ContextBinding surfaceController;
    public final HandlerWrapper backgroundQueue;
    public final HandlerWrapper mainQueue;
    public boolean started;
    public boolean enabled;

    public SurfaceCoordinator(Context context, Looper looper, ClockSource clock) {
        ContextBinding controller = new ContextBinding(context.getApplicationContext(), 12);
        this.surfaceController = controller;
        HandlerWrapper background = clock.createHandler(looper, null);
        this.backgroundQueue = background;
        this.mainQueue = clock.createHandler(Looper.getMainLooper(), null);
    }

    public final void scheduleStop(boolean z, boolean z2) {
        HandlerWrapper queue = this.backgroundQueue;
        // Only a call with both flags true skips the timeout path.
        if (z && z2) {
            queue.post(new ApplyStateTask(this, z, z2));
            return;
        }
        AtomicBoolean pending = new AtomicBoolean(true);
        TimeoutTask timeoutTask = new TimeoutTask(1, this, pending);
        this.mainQueue.handler.postDelayed(timeoutTask, 1000L);
        queue.post(new DelayedStateTask(this, pending, z, z2));
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (this.started) {
                this.backgroundQueue.post(new ApplyStateTask(this, true, enabled));
            }
        }
    }
}
