package app.network.http.core.transport;

/**
 * Bytes to send as a request body, with their content type.
 */
public class RequestBody {
    public final String contentType;
    public final byte[] content;
    public final int offset;
    public final int byteCount;

    public RequestBody(String contentType, byte[] content, int offset, int byteCount) {
        this.contentType = contentType;
        this.content = content;
        this.offset = offset;
        this.byteCount = byteCount;
    }
}
