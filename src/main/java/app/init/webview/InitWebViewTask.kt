/*
 * When the inherited enabled flag is set, builds a ZAWebView on the application instance during
 * startup. The view is never kept.
 */
package app.init.webview

import app.base.lib.startup.task.BaseWebInitTask
import com.base.lib.base.BaseApplication
import com.minofen.bloom.component.views.webview.ZAWebView

class InitWebViewTask : BaseWebInitTask() {
    override fun init() {
        if (enabled) {
            // Creates a throwaway ZAWebView; failures are only printed
            try {
                ZAWebView(BaseApplication.instance)
            } catch (oom: Exception) {
                oom.printStackTrace()
            }
        }
    }
}
