/*
 * Runs one upload attempt for a request, but only when the device reports a connected network. It
 * first runs a StoreTask inside the uploader's guard, then checks connectivity. When connected it
 * uploads at the current attempt; otherwise it runs a RescheduleTask under the guard. A
 * GuardException hands the request to the scheduler with the attempt raised by one, and onComplete
 * runs in every case.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityRetryTask implements Runnable {
    public final Uploader connectionHolder;

    public final UploadRequest request;

    public final int retryCount;

    public final Runnable onComplete;

    public ConnectivityRetryTask(Uploader uploader, UploadRequest uploadRequest, int attempt, Runnable runnable) {
        this.connectionHolder = uploader;
        this.request = uploadRequest;
        this.retryCount = attempt;
        this.onComplete = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RescheduleTask callback;
        UploadRequest uploadRequest = this.request;
        int attempt = this.retryCount;
        Runnable runnable = this.onComplete;
        Uploader uploader = this.connectionHolder;
        CriticalSectionRunner guard = (CriticalSectionRunner) uploader.guard;
        try {
            CriticalSectionRunner store = (CriticalSectionRunner) uploader.store;
            guard.runCriticalSection(new StoreTask(store, 1));
            // getActiveNetworkInfo returns null when no network is active, and that case is
            // treated like a disconnected network.
            NetworkInfo networkInfo = ((ConnectivityManager) ((Context) uploader.context).getSystemService("connectivity")).getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                uploader.upload(uploadRequest, attempt);
                return;
            }
            callback = new RescheduleTask(uploader, uploadRequest, attempt);
            guard.runCriticalSection(callback);
        } catch (GuardException unused) {
            ((Holder) uploader.scheduler).schedule(uploadRequest, attempt + 1, false);
        } finally {
            runnable.run();
        }
    }
}
