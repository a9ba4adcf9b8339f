/*
 * Bridges Flutter to RemoteConfig over a method channel. Once the engine attaches, the plugin
 * registers itself as the channel's handler. Each "fetch" or "freshFetch" call then runs the
 * matching RemoteConfig call on the IO dispatcher and replies with its value on the main
 * dispatcher.
 */
package com.minofen.bloom.bridge.flutter

import com.minofen.bloom.module.remoteconfig.RemoteConfig
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

object RemoteConfigPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * Set only in onAttachedToEngine; as a lateinit property, reading it before the engine
     * attaches throws.
     */
    lateinit var channel: MethodChannel

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "com.minofen.bloom/RemoteConfigPlugin")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val method = call.method

        when (method) {
            "fetch" -> {
                // Load the config off the main thread and reply on the main thread
                GlobalScope.launch(Dispatchers.Main) {
                    // The flow emits a single value, so collect calls result.success exactly once
                    // per call.
                    flow {
                        emit(RemoteConfig.instance.fetch())
                    }.flowOn(Dispatchers.IO).collect { reply ->
                        result.success(reply)
                    }
                }
            }
            "freshFetch" -> {
                // Same threading as "fetch", but asks RemoteConfig for fetchFresh instead.
                GlobalScope.launch(Dispatchers.Main) {
                    flow {
                        emit(RemoteConfig.instance.fetchFresh())
                    }.flowOn(Dispatchers.IO).collect { reply ->
                        result.success(reply)
                    }
                }
            }
        }
    }
}
