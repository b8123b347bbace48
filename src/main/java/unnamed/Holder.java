/*
 * Holds one value. As an upload scheduler its value is the map of each pending request to the
 * attempt it is scheduled at; schedule replaces a pending request's attempt only when forced.
 */
package unnamed;

import java.util.Map;

public final class Holder {
    public Object value;

    public Holder(Object value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public synchronized void schedule(UploadRequest request, int attempt, boolean force) {
        Map<UploadRequest, Integer> pending = (Map<UploadRequest, Integer>) value;
        if (force || !pending.containsKey(request)) {
            pending.put(request, attempt);
        }
    }
}
