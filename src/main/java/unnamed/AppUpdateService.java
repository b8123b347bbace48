/*
 * The connection to the Play Store's update service. helper is null when the Play Store
 * (com.android.vending) is not on the device, and requests then fail with error code -9.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppUpdateService {
    public static final PlayCoreLogger LOGGER = new PlayCoreLogger("AppUpdateService");

    public final PlayUpdateHelper helper;

    public AppUpdateService(Context context) {
        PlayUpdateHelper found;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            found = new PlayUpdateHelper(context);
        } catch (PackageManager.NameNotFoundException e) {
            found = null;
        }
        this.helper = found;
    }
}
