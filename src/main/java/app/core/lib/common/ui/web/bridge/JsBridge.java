/*
 * Lets WebView JavaScript call setJsContent. Each call passes its uuid, key and content to the
 * ContentListener stored in host. JsCallback is declared here for result, error and message
 * callbacks.
 */
package app.core.lib.common.ui.web.bridge;

import android.webkit.JavascriptInterface;

public class JsBridge {
    public ContentListener host;

    /**
     * 内容回调
     */
    @JavascriptInterface
    public void setJsContent(String uuid, String key, String content) {
        // host must be set before scripts call this method; a null host throws
        // NullPointerException.
        host.onContent(uuid, key, content);
    }

    public interface ContentListener {

        void onContent(String uuid, String key, String content);
    }

    public interface JsCallback {
        void onResult(int code, String msg, String data);

        void onError(String msg);

        void onMessage(String msg);
    }
}
