package app.network.http.core.transport;

/**
 * Response whose body is held as bytes.
 */
public class ByteResponse extends HttpResponse {
    public ByteResponse(int code, String message, Headers headers) {
        super(code, message, headers);
    }
}
