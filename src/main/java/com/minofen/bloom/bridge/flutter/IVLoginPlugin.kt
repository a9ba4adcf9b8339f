/*
 * Exposes UserCenterManager's login state and its login and logout actions to Flutter over one
 * method channel. After the engine attaches, each call is routed by its method name. The login
 * check replies at once. Logout and SSO login reply from flows collected on the main dispatcher,
 * and trade-password login replies through callbacks.
 */
package com.minofen.bloom.bridge.flutter

import com.minofen.bloom.module.usercenter.UserCenterManager
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

object IVLoginPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Assigned in onAttachedToEngine; reading it before the engine attaches throws
     * UninitializedPropertyAccessException.
     */
    lateinit var channel: MethodChannel

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel =
            MethodChannel(binding.binaryMessenger, "com.minofen.invest/ZALogin")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        // Method names not matched below get no reply.
        when (call.method) {
            "getIsLogin" -> {
                result.success(UserCenterManager.instance.isLogin())
            }
            "doLogOut" -> {
                // The coroutine runs in GlobalScope, so detaching the engine does not cancel it.
                GlobalScope.launch(Dispatchers.Main) {
                    UserCenterManager.instance.doLogOut()
                        .collect {
                            result.success(it)
                        }
                }
            }
            "doLoginTradePassword" -> {
                // The argument is passed through toString, so a null argument arrives as the text
                // "null".
                UserCenterManager.instance.tradePasswordLogin(
                    call.arguments.toString(),
                    { value ->
                        result.success(value)
                    },
                    { code, message ->
                        result.error(code, message, null)
                    })
            }
            "doLogin" -> {
                GlobalScope.launch(Dispatchers.Main) {
                    // Both keys must be present, otherwise the cast fails
                    val map = call.arguments.takeIf {
                        it is Map<*, *> && it.containsKey("ssoToken") && it.containsKey("deviceRam")
                    } as Map<String, String>
                    // The !! assertions rely on the key check above.
                    UserCenterManager.instance.doLogin(map["ssoToken"]!!, map["deviceRam"]!!)
                        .catch {
                            // This sits before collect, so a failing login flow becomes an error
                            // reply with code "-1" and the exception text as details.
                            result.error("-1", it.message, "${it.toString()}")
                        }
                        .collect { loginBean ->
                            result.success(true)
                        }
                }
            }
            else -> {
            }
        }
    }

    /**
     * The handler set on attach is not cleared here.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
