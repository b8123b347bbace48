/*
 * Stand-in for the Play Store's app-update service (an app store, which can't be had here): a
 * Binder that answers the update-info request for the package asked with a Bundle saying that no
 * update is available. Only a test sets offerUpdate; it then offers an update with an immediate and
 * a flexible flow, each a PendingIntent to a Play Store screen for that package. install puts the
 * Play Store and this service on the Robolectric device.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

public final class PlayStoreUpdateService extends Binder {
    public final Context context;
    public boolean offerUpdate;

    public PlayStoreUpdateService(Context context) {
        this.context = context;
    }

    public static PlayStoreUpdateService install(Application app) {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        PlayStoreUpdateService service = new PlayStoreUpdateService(app);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.play.core.install.BIND_UPDATE_SERVICE").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "UpdateService"), service);
        return service;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        String packageName = data.readString();
        Bundle info = new Bundle();
        info.putInt("update.availability", offerUpdate ? 2 : 1);
        if (offerUpdate) {
            info.putParcelable("immediate.intent", flow(packageName, "IMMEDIATE"));
            info.putParcelable("flexible.intent", flow(packageName, "FLEXIBLE"));
        }
        reply.writeBundle(info);
        return true;
    }

    public PendingIntent flow(String packageName, String type) {
        Intent intent = new Intent("com.android.vending.UPDATE_FLOW").setPackage("com.android.vending")
                .putExtra("package", packageName).putExtra("type", type);
        return PendingIntent.getActivity(context, type.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
