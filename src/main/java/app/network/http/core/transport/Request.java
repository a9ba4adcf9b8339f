/*
 * Holds one request's data. Since it implements HttpContext, callbacks receive the request itself.
 */
package app.network.http.core.transport;

/**
 * One HTTP request and its transfer state.
 */
public class Request implements HttpContext {
    public final String url;
    /**
     * The method defaults to GET.
     */
    public String method = "GET";
    public final Headers.Builder headers = new Headers.Builder();
    public Object body;
    public TaskCallback callback;
    /**
     * volatile makes a cancel set on another thread visible to the transfer's thread.
     */
    public volatile boolean cancelled;
    public Thread thread;
    public int state;

    public Request(String url) {
        this.url = url;
    }
}
