/*
 * Shows native toasts when Flutter asks. A call supplies text and optionally status, duration and
 * position. Duration defaults to 3000 and position to 2.
 */
package app.bridge.plugins

import com.minofen.bloom.component.views.toast.ZAToastUtil
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

object ToastPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    lateinit var channel: MethodChannel

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "com.minofen.invest/ZAToast")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "showText") {
            val status = call.argument<Int>("status")
            val text = call.argument<String>("text")
            val duration = call.argument<Int>("duration") ?: 3000
            val position = call.argument<Int>("position") ?: 2
            // The presence of status selects the variant. For example, {"text":"Saved","status":1}
            // leads to showStatusToast("Saved", 1, 3000, 2), while leaving out status gives
            // showToast("Saved", 3000, 2).
            if (status != null) {    //带图标的Toast
                ZAToastUtil.showStatusToast(text, status, duration, position)
            } else {
                ZAToastUtil.showToast(text, duration, position)
            }
            // The reply is sent right after the toast is requested, not after it disappears.
            result.success(null)
        }
    }

}
