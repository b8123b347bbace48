/*
 * A Play Store update request. Kind 2 runs the request through the helper's connection. The request
 * itself (made with the service and package name) asks the bound service for the package's update
 * info over its IBinder and completes its source with the info Bundle, or with an
 * ErrorCodeException(-100) when the call fails.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class UpdateTaskRunnable implements Runnable {
    public final int kind;
    public final PlayUpdateHelper helper;
    public final AppUpdateService service;
    public final TaskCompletionSource source;
    public final TaskCompletionSource resultSource;
    public final String packageName;
    public final UpdateTaskRunnable request;

    public UpdateTaskRunnable(AppUpdateService service, TaskCompletionSource source, String packageName, TaskCompletionSource resultSource) {
        this(null, service, source, resultSource, packageName, null, 0);
    }

    public UpdateTaskRunnable(PlayUpdateHelper helper, TaskCompletionSource source, TaskCompletionSource resultSource, UpdateTaskRunnable request, int kind) {
        this(helper, null, source, resultSource, null, request, kind);
    }

    private UpdateTaskRunnable(PlayUpdateHelper helper, AppUpdateService service, TaskCompletionSource source, TaskCompletionSource resultSource, String packageName, UpdateTaskRunnable request, int kind) {
        this.kind = kind;
        this.helper = helper;
        this.service = service;
        this.source = source;
        this.resultSource = resultSource;
        this.packageName = packageName;
        this.request = request;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                helper.run(request, source);
                return;
            default:
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeString(packageName);
                    service.helper.service.transact(1, data, reply, 0);
                    reply.setDataPosition(0);
                    resultSource.trySetResult(reply.readBundle(Bundle.class.getClassLoader()));
                } catch (RemoteException e) {
                    resultSource.trySetException(new ErrorCodeException(-100));
                } finally {
                    data.recycle();
                    reply.recycle();
                }
        }
    }
}
