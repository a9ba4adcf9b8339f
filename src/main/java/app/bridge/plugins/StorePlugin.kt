/*
 * Maps three Flutter calls, putString, getString and remove, onto the StoreManager singleton, each
 * one keyed by the "key" argument. Arguments are read by name from the call's map.
 */
package app.bridge.plugins

import com.minofen.bloom.component.store.StoreManager
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 *
 * 存储功能 通道
 */
object StorePlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    lateinit var channel: MethodChannel

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "com.minofen.invest/IVStoreManager")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "putString") {
            //存储字符串数据
            val key = call.argument<String>("key")
            // Nothing is stored if key or value is missing, but the reply is still true, so Dart
            // cannot tell a skipped write from a real one.
            key?.let {
                val value = call.argument<String>("value")
                value?.let {
                    StoreManager.getInstance().putString(key, value)
                }
            }
            result.success(true)
        } else if (call.method == "getString") {
            //获取字符串数据
            val key = call.argument<String>("key")
            // A missing key replies null without touching the store; otherwise the reply is
            // whatever StoreManager returns for that key.
            val data = key?.let { StoreManager.getInstance().getString(it) }
            result.success(data)
        } else if (call.method == "remove") {
            //删除字符串数据
            val key = call.argument<String>("key")
            key?.let {
                StoreManager.getInstance().remove(key)
            }
            // Like putString, the reply is true whether or not a key was given.
            result.success(true)
        }
    }
}
