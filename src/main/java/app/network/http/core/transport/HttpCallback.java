/*
 * Lets a caller handle only onSuccess; start, failure, cancel and progress events are ignored.
 */
package app.network.http.core.transport;

/**
 * A callback that only needs the successful response.
 */
public abstract class HttpCallback implements TaskCallback {
    @Override
    public void onStart(HttpContext httpContext) {
    }

    @Override
    public abstract void onSuccess(HttpContext httpContext, HttpResponse response);

    @Override
    public void onFailure(HttpContext httpContext, int statusCode, String errorMsg) {
    }

    @Override
    public void onCancel(HttpContext httpContext) {
    }

    @Override
    public void onProgress(HttpContext httpContext, double progress) {
    }
}
