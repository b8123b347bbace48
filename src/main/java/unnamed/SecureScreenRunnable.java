/*
 * Sets FLAG_SECURE on the activity's window when enabled, and clears it otherwise.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Changes one flag on the activity's window: FLAG_SECURE, which keeps the window's content out of
 * screenshots and off non-secure displays.
 */
public final class SecureScreenRunnable implements Runnable {
    public final boolean enabled;
    public final Activity activity;

    public SecureScreenRunnable(boolean enabled, Activity activity) {
        this.enabled = enabled;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // enabled is fixed when the runnable is made, so each instance either only sets or only
        // clears the flag.
        if (enabled) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
