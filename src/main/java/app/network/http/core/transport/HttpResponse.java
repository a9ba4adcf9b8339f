package app.network.http.core.transport;

/**
 * A finished transfer: status, message, headers and the body read into memory.
 */
public class HttpResponse {
    public final int code;
    public final String message;
    public final Headers headers;
    public byte[] body;

    public HttpResponse(int code, String message, Headers headers) {
        this.code = code;
        this.message = message;
        this.headers = headers;
    }
}
