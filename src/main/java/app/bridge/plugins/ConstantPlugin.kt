/*
 * Answers the Flutter method call "getConstant" with a JSON string of app constants: a language
 * code, a version label and fixed web host addresses. The channel is created and this object
 * registered as its handler when the engine attaches, so calls only arrive after that.
 */
package app.bridge.plugins

import app.base.framework.startup.build.BuildConfig
import app.core.lib.common.ProcessState.JsonUtils
import com.za.seagull.SeagullManager
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import unnamed.defaultLanguage

object ConstantPlugin :FlutterPlugin,MethodChannel.MethodCallHandler{
    private const val CHANNEL = "com.minofen.invest/ZAConstant"
    lateinit var channel:MethodChannel
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, CHANNEL)
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(methodCall: MethodCall, methodChannelResult: MethodChannel.Result) {
        if (methodCall.method == "getConstant") {
            var map = HashMap<String,String>()
            var flag = SeagullManager.languageFlag
            // A null or empty language flag falls back to defaultLanguage() before mapping.
            if(flag.isNullOrEmpty()) flag = defaultLanguage()
            // "zh" maps to "CN_zh" and "en" to "US_en"; every other value, including a fallback
            // outside those two, maps to "CN_hk".
            var lang = when(flag){
                "zh"-> "CN_zh"
                "en"-> "US_en"
                else->"CN_hk"
            }
            map["language"] = lang
            // For example, VERSION_NAME "2.3.0" gives "v2.3.0(1)"; the "(1)" suffix is fixed.
            map["appVersion"] = "v${BuildConfig.VERSION_NAME}(1)"
            var h5Host = "https://h5.example"
            map["h5Host"] = h5Host
            var ipageHost = "https://register.example"
            map["ipageHost"] = ipageHost
            map["openAccountHost"] = ipageHost
            // The map is serialised first, so the Dart side receives a JSON string to decode
            // rather than a map.
            methodChannelResult.success(JsonUtils.toJson(map))
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

    }
}
