/*
 * Reads a package's long version code (API 28+), whose high part holds versionCodeMajor.
 */
package unnamed;

import android.content.pm.PackageInfo;

public final class VersionCodeCompat {
    public static long getLongVersionCode(PackageInfo packageInfo) {
        return packageInfo.getLongVersionCode();
    }
}
