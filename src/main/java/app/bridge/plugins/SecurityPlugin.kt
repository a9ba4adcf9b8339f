/*
 * Exposes two Security helpers to Flutter: public-key encryption and an HMAC. Each one takes the
 * call's arguments as a string and returns the helper's result. Any exception is caught and
 * reported to Dart as an error with code "-1", using the exception text as both message and
 * details.
 */
package app.bridge.plugins

import app.log.android.LogFacade
import com.minofen.bloom.component.utils.Security
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

object SecurityPlugin : FlutterPlugin, MethodChannel.MethodCallHandler{

    lateinit var channel: MethodChannel

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "com.minofen.invest/IVNativeSecurity")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "encryptWithPublicKey") {
            try {
                // toString turns a Dart string argument into that same string, but a null argument
                // becomes the literal text "null", which is then processed like any other input.
                val fetch = Security.publicEncrypt(call.arguments.toString())
                LogFacade.verbose("ˆˆ", "encryptWithPublicKey fetch: $fetch")
                result.success(fetch)
            } catch (exception: Exception) {
                exception.printStackTrace()
                // An error reply makes the Dart-side future fail with a PlatformException, not
                // return a value.
                result.error("-1", exception.toString(), exception.toString())
            }
        } else if (call.method == "hmac") {
            try {
                val fetch = Security.encryptHmacSHA(call.arguments.toString())
                LogFacade.verbose("ˆˆ", "METHOD_HMAC fetch: $fetch")
                result.success(fetch)
            } catch (exception: Exception) {
                exception.printStackTrace()
                result.error("-1", exception.toString(), exception.toString())
            }
        }
    }
}
