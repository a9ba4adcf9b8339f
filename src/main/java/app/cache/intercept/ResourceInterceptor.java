/*
 * Contract for interceptors that may answer a WebView resource request.
 */
package app.cache.intercept;

import android.webkit.WebResourceResponse;

public interface ResourceInterceptor {
    WebResourceResponse shouldInterceptRequest(String resourceUrl, String headerJson);
}
