/*
 * Exposes start to page JavaScript and passes each request, with this bridge's tag, to the
 * executor.
 */
package jsbridge

import android.webkit.JavascriptInterface
import jsexec.JsExecutor

// js桥
class JsBridge(
    val jsExecutor: JsExecutor, // js执行器
    val tag: String         // wv名称
) {
    // 可开始执行了
	@JavascriptInterface
    fun start(request: String) {
		jsExecutor.execute(tag, request)
    }
}
