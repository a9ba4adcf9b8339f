/*
 * The events a transfer reports, each given the request (as HttpContext) it belongs to, so a
 * single callback can tell requests apart.
 */
package app.network.http.core.transport;

/**
 * Events of one transfer.
 */
public interface TaskCallback {
    void onStart(HttpContext httpContext);

    void onSuccess(HttpContext httpContext, HttpResponse response);

    void onFailure(HttpContext httpContext, int statusCode, String errorMsg);

    void onCancel(HttpContext httpContext);

    void onProgress(HttpContext httpContext, double progress);
}
