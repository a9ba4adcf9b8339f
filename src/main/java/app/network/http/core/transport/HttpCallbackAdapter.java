/*
 * Forwards each transfer event unchanged to the wrapped callback. A subclass can override single
 * events and still pass the rest on.
 */
package app.network.http.core.transport;

/**
 * Passes a transfer's events on to the callback it wraps.
 */
public class HttpCallbackAdapter implements TaskCallback {
    /**
     * This must not be null, or every forwarded event throws a NullPointerException.
     */
    public final TaskCallback callback;

    public HttpCallbackAdapter(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(HttpContext httpContext) {
        callback.onStart(httpContext);
    }

    @Override
    public void onSuccess(HttpContext httpContext, HttpResponse response) {
        callback.onSuccess(httpContext, response);
    }

    @Override
    public void onFailure(HttpContext httpContext, int statusCode, String errorMsg) {
        callback.onFailure(httpContext, statusCode, errorMsg);
    }

    @Override
    public void onCancel(HttpContext httpContext) {
        callback.onCancel(httpContext);
    }

    @Override
    public void onProgress(HttpContext httpContext, double progress) {
        callback.onProgress(httpContext, progress);
    }
}
