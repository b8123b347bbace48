/*
 * Has the uploader's scheduler take the request again at the next attempt.
 */
package unnamed;

public final class RescheduleTask implements Runnable {
    public final Uploader uploader;
    public final UploadRequest request;
    public final int attempt;

    public RescheduleTask(Uploader uploader, UploadRequest request, int attempt) {
        this.uploader = uploader;
        this.request = request;
        this.attempt = attempt;
    }

    @Override
    public final void run() {
        uploader.scheduler.schedule(request, attempt + 1, false);
    }
}
