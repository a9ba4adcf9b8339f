/*
 * Bridges a Flutter method channel to the ZARootProtocol router in both directions. Dart calls
 * "start" with a url or "register" with a JSON string, and both are forwarded to the router. The
 * router calls back through resolve, which builds promise callbacks that report results to Dart,
 * and through matches, which sends action targets to Dart to run. Every outgoing message uses the
 * channel set in onAttachedToEngine, so it must be attached before anything is sent.
 */
package com.za.flutter.protocol

import com.za.protocol.ZARootProtocol
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.route.base.router.platform.Platform
import app.route.base.router.promise.PromiseCallbacks
import app.route.base.TargetInfo
import app.link.scheme.FlutterScheme
import app.route.registry.PlatformProtocol
import app.json.model.JsonMap

class ZAFlutterProtocolPlugin : PlatformProtocol(FlutterScheme()), FlutterPlugin, MethodCallHandler {
    var channel: MethodChannel? = null
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // The Dart side must open a channel with this same name, and all outgoing calls below go
        // through it.
        channel = MethodChannel(flutterPluginBinding.getBinaryMessenger(), "za_flutter_protocol")
        channel?.setMethodCallHandler(this)
        // Registering the platform lets routed targets reach this plugin's resolve and matches,
        // and lets "/flutter" paths select it.
        ZARootProtocol.updatePlatforms(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the handler is cleared, so later Dart calls no longer reach onMethodCall while the
        // channel field stays set.
        channel?.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method.equals("start")) {
            val url = call.argument<String>("url")
            // A missing url routes nothing, yet Dart still gets a success reply.
            url?.let {
                ZARootProtocol.routeUrl(it, platform)
            }
            result.success(null)
        } else if (call.method.equals("register")) {
            val jsonString = call.arguments
            // Only a raw string argument is dispatched, and any other argument type is dropped
            // silently before the same success reply.
            if (jsonString is String){
                ZARootProtocol.dispatchJson(jsonString, platform)
            }
            result.success(null)
        } else {
            // Any other method name tells Dart this side does not handle it.
            result.notImplemented()
        }
    }

    override fun resolve(platform: Platform, callbackId: String?): PromiseCallbacks? {
        // A null callbackId yields null, so no callbacks exist to report back to Dart.
        return callbackId?.let {
            val resolveCallback: (String?) -> Unit = { result: String? ->
                GlobalScope.launch(Dispatchers.Main) {
                    channel?.invokeMethod(
                        "resolveCallback",
                        mapOf(
                            Pair("result", result),
                            Pair("callbackId", callbackId)
                        )
                    )
                }
            }
            val rejectCallback: (String?, String?) -> Unit = {code:String?, message: String? ->
                GlobalScope.launch(Dispatchers.Main) {
                    channel?.invokeMethod(
                        "rejectCallback",
                        mapOf(
                            Pair("code", code),
                            Pair("message", message),
                            Pair("callbackId", callbackId)
                        )
                    )
                }
            }
            val cancelAction: () -> Unit = {
                GlobalScope.launch(Dispatchers.Main) {
                    // Tells Dart to drop its pending callback for this id.
                    channel?.invokeMethod("disposeCallback", callbackId)
                }
            }
            PromiseCallbacks(resolveCallback, rejectCallback, cancelAction, callbackId)
        }
    }

    override fun matches(targetInfo: TargetInfo): Boolean {
        // Only targets whose order is named "action" are claimed, and true returns at once, before
        // Dart has run the action.
        return if (targetInfo.order?.name == "action") {
            GlobalScope.launch(Dispatchers.Main) {
                val callback = targetInfo.callback
                // The payload is sent as JSON text rather than a map, with the callback's reason
                // as its callbackId.
                channel?.invokeMethod("runAction", JsonMap().also {
                    it.put("path", targetInfo.path)
                    it.put("callbackId", callback?.reason)
                    it.put("content", targetInfo.content)
                }.toString(), object : Result {
                    override fun success(result: Any?) {
                        // A null reply becomes an empty string, and the cancel action then
                        // disposes the Dart callback.
                        callback?.resolve?.invoke(result as String? ?: "")
                        callback?.cancelAction?.invoke()
                    }

                    override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
                        // Null code or message become empty strings, and disposal follows as it
                        // does on success.
                        callback?.reject?.invoke(errorCode ?: "", errorMessage ?: "")
                        callback?.cancelAction?.invoke()
                    }

                    // Leaves the callback neither resolved, rejected nor disposed.
                    override fun notImplemented() {}
                })
            }
            true
        } else {
            false
        }
    }
}
