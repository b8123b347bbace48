/*
 * Kind 1 drops the store's expired requests.
 */
package unnamed;

/**
 * Drops each request whose expiresAtMs is at or before now.
 */
public final class StoreTask implements Runnable {
    public final CriticalSectionRunner store;
    public final int kind;

    public StoreTask(CriticalSectionRunner store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // now is read once, so all requests are judged against the same instant.
        long now = System.currentTimeMillis();
        for (UploadRequest request : store.requests) {
            if (request.expiresAtMs <= now) {
                // Removing inside the loop is allowed because the CopyOnWriteArrayList iterator
                // walks a snapshot of the list.
                store.requests.remove(request);
            }
        }
    }
}
