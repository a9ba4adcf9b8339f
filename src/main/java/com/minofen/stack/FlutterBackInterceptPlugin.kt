/*
 * Singleton Flutter plugin that opens a method channel when attached to an engine and lets native
 * code ask the Dart side whether a back press should be intercepted. onAttachedToEngine must run
 * before backIntercept, since methodChannel is lateinit.
 */
package com.minofen.stack

import app.stack.StackPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object FlutterBackInterceptPlugin : MethodChannel.MethodCallHandler,
    FlutterPlugin {

    private val tag = StackPlugin::class.java.simpleName

    lateinit var methodChannel: MethodChannel

    /**
     * Calls arriving from Dart are accepted but never answered.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel = MethodChannel(binding.binaryMessenger, "com.minofen.stack/BackInterceptPlugin")
        methodChannel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel.setMethodCallHandler(null)
    }

    fun backIntercept(callback: (Boolean) -> Unit) {
        // Channel calls are made on the main thread, which Flutter platform channels expect.
        GlobalScope.launch(Dispatchers.Main) {
            methodChannel.invokeMethod("backIntercept", "", object : MethodChannel.Result {
                override fun notImplemented() {
                    // A missing Dart handler or an error counts as no interception, so the
                    // callback gets false.
                    callback.invoke(false)
                }

                override fun success(result: Any?) {
                    callback.invoke(result as Boolean)
                }

                override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
                    callback.invoke(false)
                }
            })
        }
    }
}
