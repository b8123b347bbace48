/*
 * Holds a partial PowerManager wake lock while both flags, started and enabled, are true, and
 * releases it otherwise. The lock is made on first use.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;

public final class ContextBinding {
    public final Context context;
    public final int kind;
    public PowerManager.WakeLock wakeLock;

    public ContextBinding(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public void applyState(boolean started, boolean enabled) {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "unnamed:WakeLock");
            wakeLock.setReferenceCounted(false);
        }
        if (started && enabled) {
            wakeLock.acquire();
        } else {
            wakeLock.release();
        }
    }
}
