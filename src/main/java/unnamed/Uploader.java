/*
 * Sends stored requests: upload POSTs a request's body to its endpoint and removes it from the
 * store once the server accepts it (a 2xx answer); otherwise the scheduler takes it again at the
 * next attempt. The store is also the guard.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class Uploader {
    public final Context context;
    public final CriticalSectionRunner store;
    public final CriticalSectionRunner guard;
    public final Holder scheduler;

    public Uploader(Context context, CriticalSectionRunner store, Holder scheduler) {
        this.context = context;
        this.store = store;
        this.guard = store;
        this.scheduler = scheduler;
    }

    public void upload(UploadRequest request, int attempt) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.endpoint).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.body);
            }
            int status = connection.getResponseCode();
            connection.disconnect();
            if (status / 100 == 2) {
                store.requests.remove(request);
                return;
            }
        } catch (IOException ignored) {
            // A request that could not be sent is taken again below.
        }
        scheduler.schedule(request, attempt + 1, false);
    }
}
