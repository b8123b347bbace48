/*
 * Makes the AppUpdateManager on the first managerFactory.get() and hands out that same one after.
 */
package unnamed;

import java.util.function.Supplier;

public final class UpdateManagerProvider {
    public final AppContextHolder contextHolder;
    public final Supplier<AppUpdateManager> managerFactory;
    public AppUpdateManager manager;

    public UpdateManagerProvider(AppContextHolder contextHolder) {
        this.contextHolder = contextHolder;
        this.managerFactory = this::getManager;
    }

    public synchronized AppUpdateManager getManager() {
        if (manager == null) {
            manager = new AppUpdateManager(contextHolder.context, new AppUpdateService(contextHolder.context));
        }
        return manager;
    }
}
