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
    public final Uploader uploader;

    public final UploadRequest request;

    public final int attempt;

    public final Runnable onComplete;

    public ConnectivityRetryTask(Uploader uploader, UploadRequest request, int attempt, Runnable onComplete) {
        this.uploader = uploader;
        this.request = request;
        this.attempt = attempt;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        CriticalSectionRunner guard = uploader.guard;
        try {
            guard.runCriticalSection(new StoreTask(uploader.store, 1));
            // getActiveNetworkInfo returns null when no network is active, and that case is
            // treated like a disconnected network.
            NetworkInfo networkInfo = ((ConnectivityManager) uploader.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                uploader.upload(request, attempt);
                return;
            }
            guard.runCriticalSection(new RescheduleTask(uploader, request, attempt));
        } catch (GuardException e) {
            uploader.scheduler.schedule(request, attempt + 1, false);
        } finally {
            onComplete.run();
        }
    }
}
