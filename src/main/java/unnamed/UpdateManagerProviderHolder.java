/*
 * Holds the process's one UpdateManagerProvider, built on first use by MainActivity under a lock on
 * this class.
 */
package unnamed;

public final class UpdateManagerProviderHolder {
    public static UpdateManagerProvider updateManagerProvider;
}
