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
        this.surfaceController = new ContextBinding(context.getApplicationContext(), 12);
        this.backgroundQueue = clock.createHandler(looper, null);
        this.mainQueue = clock.createHandler(Looper.getMainLooper(), null);
    }

    public final void scheduleStop(boolean started, boolean enabled) {
        // Only a call with both flags true skips the timeout path.
        if (started && enabled) {
            this.backgroundQueue.post(new ApplyStateTask(this, started, enabled));
            return;
        }
        AtomicBoolean pending = new AtomicBoolean(true);
        TimeoutTask timeoutTask = new TimeoutTask(1, this, pending);
        this.mainQueue.handler.postDelayed(timeoutTask, 1000L);
        this.backgroundQueue.post(new DelayedStateTask(this, pending, started, enabled));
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
