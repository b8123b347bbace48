/*
 * Keeps the application context that the update manager is made with, and the flag it was given.
 */
package unnamed;

import android.content.Context;

public final class AppContextHolder {
    public final Context context;
    public final boolean flag;

    public AppContextHolder(Context context, boolean flag) {
        this.context = context;
        this.flag = flag;
    }
}
