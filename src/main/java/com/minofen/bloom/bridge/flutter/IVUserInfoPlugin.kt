/*
 * Exposes user-account data to Flutter over a named method channel. onMethodCall matches each
 * incoming call name and forwards it to the UserCenterManager singleton, whose success or error
 * callback becomes the channel reply. The channel field is set only when the engine attaches, so
 * it must not be read before onAttachedToEngine.
 */
package com.minofen.bloom.bridge.flutter

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import com.minofen.bloom.module.usercenter.UserCenterManager
import app.core.lib.common.ProcessState.JsonUtils

object IVUserInfoPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    lateinit var channel: MethodChannel

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "com.minofen.invest/IVUser")
        // The singleton object itself is registered as the call handler.
        channel.setMethodCallHandler(IVUserInfoPlugin)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when {
            call.method == "getUserInfo" -> {
                UserCenterManager.sharedInstance.fetchUserInfo({ data ->
                    // success
                    result.success(data)
                }) { code, message ->
                    result.error(code, message, null)
                }
            }
            call.method == "getTranPassStatus" -> {
                UserCenterManager.sharedInstance.queryPasswordStatus({
                    // success
                    result.success(it)
                }) { code, message ->
                    result.error(code, message, null)
                }
            }
            call.method == "getLoginInfo" -> {
                // Login data is serialized to a JSON string here, whereas getUserInfo passes the
                // fetched data through unchanged.
                result.successOnUI(JsonUtils.toJson(UserCenterManager.sharedInstance.loginBean))
            }
            call.method == "checkTranPass" -> {
                // A missing or null transPwd skips the block and replies with error code -1.
                call.argument<String?>("transPwd")?.run {
                    UserCenterManager.sharedInstance.getTradePasswordToken(this, { token ->
                        // success
                        result.successOnUI(token)
                    }) { code, message ->
                        result.errorOnUI(code, message)
                    }
                } ?: result.errorOnUI("-1", "arguments is illegal!")
            }
            call.method == "getTranPassToken" -> {
                // With no cached token the reply is an empty string, not null.
                result.successOnUI(UserCenterManager.sharedInstance.cachedToken ?: "")
            }
            else -> {
                // Unknown method names get error -1 rather than notImplemented.
                result.errorOnUI("-1", "no such method")
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
