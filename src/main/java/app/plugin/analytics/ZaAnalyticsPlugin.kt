/*
 * Connects a Flutter method channel to the ZAAnalytics singleton. onAttachedToEngine registers
 * this plugin as the handler on a fixed channel name. Each incoming call is matched by method name
 * and passed to one ZAAnalytics call, and the Dart side gets a null success once that call
 * returns. The channel is kept only in a local variable, and onDetachedFromEngine does nothing.
 */
package app.plugin.analytics

import com.minofen.analytics.ZAAnalytics
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.util.HashMap

class ZaAnalyticsPlugin : FlutterPlugin, MethodCallHandler {
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        val channel =
            MethodChannel(flutterPluginBinding.binaryMessenger, "com.za.analytics/ZAAnalyticsPlugin")
        channel.setMethodCallHandler(this)
    }


    /**
     * Each branch uses `!!`, so a missing required argument throws. A method name with no branch
     * is answered as not implemented.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "setUserProperty" -> {
                ZAAnalytics.getInstance().setUserProperty2(
                    call.argument<String>("name")!!,
                    call.argument<String>("value")!!
                )
            }

            "setUserId" -> {
                ZAAnalytics.getInstance().setUserId2(call.argument<String>("id")!!)

            }

            "setCurrentScreen" -> {
                ZAAnalytics.getInstance().setCurrentScreen(
                    call.argument<String>("screenName")!!,
                    call.argument<String>("moduleName")!!)
            }

            "logEvent" -> {
                val  params = mutableMapOf<String, String>()
                // This map argument is optional, and a null value leaves params empty. The cast to
                // String values is unchecked, so the entries are copied as they arrive.
                val value = call.argument<HashMap<*, *>>("value")
                if (value != null) {
                    @Suppress("UNCHECKED_CAST")
                    params.putAll(value.toMap() as Map<String, String>)
                }
                ZAAnalytics.getInstance().logEvent(call.argument<String>("eventName")!!, params)
            }

            else -> {
                result.notImplemented()
                // This return skips the shared success reply below, so each call gets exactly one
                // reply.
                return
            }
        }
        result.success(null)
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {

    }
}
