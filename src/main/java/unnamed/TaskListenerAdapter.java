/*
 * Hands a Play Store task's outcome on: kind 14 gives the update info to its UpdateListener, kind
 * 15 answers the failure on its Result as UPDATE_FAILED.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import io.flutter.plugin.common.MethodChannel;

public final class TaskListenerAdapter implements OnSuccessListener, OnFailureListener {
    public final Object target;
    public final int kind;

    public TaskListenerAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object info) {
        ((UpdateListener) target).onUpdateInfo((Bundle) info);
    }

    @Override
    public final void onFailure(Exception exception) {
        String message = exception.getMessage();
        ((MethodChannel.Result) target).error(
                "UPDATE_FAILED",
                message == null ? "Impossible de vérifier la mise à jour" : message,
                null
        );
    }
}
