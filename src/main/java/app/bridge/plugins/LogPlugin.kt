/*
 * Passes log lines from Dart to LogFacade over a method channel, sending "log" to info and "error"
 * to errorDebugOnly. Both methods reply success(true) whether or not anything was logged, so the
 * Dart caller cannot tell a dropped line from a written one.
 */
package app.bridge.plugins

import app.log.android.LogFacade
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

object LogPlugin:FlutterPlugin,MethodChannel.MethodCallHandler{
    private const val CHANNEL = "com.minofen.invest/ZALog"
    /**
     * Set only in onAttachedToEngine; reading it before then throws.
     */
    lateinit var channel: MethodChannel
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, CHANNEL)
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, methodChannelResult: MethodChannel.Result) {
        if (call.method == "log") {
            val tag = call.argument<String?>("tag")
            val msg = call.argument<String?>("msg")
            // A line is written only when both "tag" and "msg" are present and non-null; otherwise
            // it is silently skipped.
            if (tag != null && msg != null) {
                LogFacade.info(tag, msg)
            }
            methodChannelResult.success(true)
        }else if(call.method  == "error"){
            val tag = call.argument<String?>("tag")
            val msg = call.argument<String?>("msg")
            if (tag != null && msg != null) {
                LogFacade.errorDebugOnly(tag, msg)
            }
            methodChannelResult.success(true)
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

    }
}
