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
        // The channel name must match the one the Dart side opens, or calls never arrive here.
        val channel =
            MethodChannel(flutterPluginBinding.binaryMessenger, "com.za.analytics/ZAAnalyticsPlugin")
        channel.setMethodCallHandler(this)
    }


    /**
     * Each branch uses `!!`, so a missing required argument throws. A method name with no branch
     * matches nothing and does nothing.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "setUserProperty" -> {
                ZAAnalytics.ᴵᴵ().ʿʿ(
                    call.argument<String>("name")!!,
                    call.argument<String>("value")!!
                )
            }

            "setUserId" -> {
                ZAAnalytics.ᴵᴵ().ʼʼ(call.argument<String>("id")!!)

            }

            "setCurrentScreen" -> {
                ZAAnalytics.ᴵᴵ().ʽʽ(
                    call.argument<String>("screenName")!!,
                    call.argument<String>("moduleName")!!)
            }

            "logEvent" -> {
                // params starts empty, so a missing "value" map still sends the event with no
                // parameters.
                val  params = mutableMapOf<String, String>()
                val value = call.argument<HashMap<*, *>>("value")
                if (value != null) {
                    // The cast is unchecked, so entries are not verified to be strings here.
                    @Suppress("UNCHECKED_CAST")
                    params.putAll(value.toMap() as Map<String, String>)
                }
                ZAAnalytics.ᴵᴵ().ʻʻ(call.argument<String>("eventName")!!, params)
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {

    }
}
