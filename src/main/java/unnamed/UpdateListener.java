/*
 * Answers triggerPlayStoreUpdate from the Play Store's update info. When an update is available
 * (availability 2) and the store gives a flow for the requested type, immediate or flexible, that
 * flow's PendingIntent is started for a result and UPDATE_STARTED is answered; otherwise NO_UPDATE.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.os.Bundle;

import io.flutter.plugin.common.MethodChannel;

public final class UpdateListener {
    public static final int REQUEST_CODE = 1001;

    public final AppUpdateManager manager;
    public final MethodChannel.Result result;
    public final boolean immediate;
    public final Activity activity;

    public UpdateListener(AppUpdateManager manager, MethodChannel.Result result, boolean immediate, Activity activity) {
        this.manager = manager;
        this.result = result;
        this.immediate = immediate;
        this.activity = activity;
    }

    public final void onUpdateInfo(Bundle info) {
        PendingIntent flow = info.getInt("update.availability") == 2
                ? info.getParcelable(immediate ? "immediate.intent" : "flexible.intent")
                : null;
        if (flow == null) {
            result.success("NO_UPDATE");
            return;
        }
        try {
            activity.startIntentSenderForResult(flow.getIntentSender(), REQUEST_CODE, null, 0, 0, 0);
            result.success("UPDATE_STARTED");
        } catch (IntentSender.SendIntentException exception) {
            result.error("UPDATE_FAILED", exception.getMessage(), null);
        }
    }
}
