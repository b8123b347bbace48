/*
 * Asks the Play Store about this app's updates: the app's context and the service that talks to
 * the store.
 */
package unnamed;

import android.content.Context;

public final class AppUpdateManager {
    public final Context context;
    public final AppUpdateService service;

    public AppUpdateManager(Context context, AppUpdateService service) {
        this.context = context;
        this.service = service;
    }
}
