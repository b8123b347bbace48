/*
 * A request waiting to be uploaded: the body to POST to its endpoint, and the time (in
 * System.currentTimeMillis) after which it is dropped unsent.
 */
package unnamed;

public final class UploadRequest {
    public final String endpoint;
    public final byte[] body;
    public final long expiresAtMs;

    public UploadRequest(String endpoint, byte[] body, long expiresAtMs) {
        this.endpoint = endpoint;
        this.body = body;
        this.expiresAtMs = expiresAtMs;
    }
}
