/*
 * Bridges a Flutter method channel to the native networking layer. A Dart "post" call is unpacked
 * into a url, headers, params and a channel id, then sent off the main thread. The reply is a map
 * holding the code, a success flag, and either the parsed body or a translated message.
 * onAttachedToEngine must run first, because it creates the shared channel field and registers the
 * handler. Calls with any other method name get no reply.
 */
package com.minofen.bloom.bridge.flutter

import com.minofen.bloom.component.net.base.Failure
import com.minofen.bloom.component.net.base.Success
import com.minofen.bloom.component.net.base.ZARequest
import com.minofen.bloom.component.net.base.toBusiness
import com.minofen.bloom.component.net.base.translateMessage
import app.core.lib.common.ProcessState.JsonUtils
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Because this is an object, one instance serves every engine, and a later attach overwrites
 * channel with the newer engine's channel.
 */
object FetchPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    lateinit var channel: MethodChannel

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "com.minofen.invest/IVFetchPlugin")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "post") {
            // The arguments are round-tripped through JSON into a JSONObject, so the bracket reads
            // below throw if "url", "addHeaders" or "params" is absent.
            val map = JsonUtils.parseJsonObject(JsonUtils.toJson(call.arguments))
            val url = map["url"] as String
            val headers = map["addHeaders"]
            val params = map["params"] as JSONObject
            // JSONObject.get throws when "ext" is missing
            map["ext"]
            val headersMap = JsonUtils.fromJsonToMap(headers.toString(), String::class.java)

            // 读取channelId
            var channel = map.optString("channel", "invest")

            // The local channel id shadows the MethodChannel field. The request runs on IO through
            // flowOn, while collection and the reply happen on Main.
            GlobalScope.launch(Dispatchers.Main) {
                flow {
                    // The channel id is lowercased, so "Invest" and "invest" select the same
                    // channel.
                    val response = ZARequest(url, params, headersMap, channel.lowercase()).fetch().response()
                    emit(response.toBusiness())
                }.flowOn(Dispatchers.IO).collect { response ->
                    when (response){
                        is Success -> {
                            result.success(hashMapOf(
                                "code" to response.code,
                                "body" to JsonUtils.parseMap(response.data),
                                "success" to true,
                            ))
                        }
                        is Failure -> response.translateMessage().let {
                            // Failures are also sent through result.success, so Dart tells them
                            // apart by the success flag rather than by an error.
                            result.success(hashMapOf(
                                "code" to it.code,
                                "message" to it.message,
                                "success" to false,
                            ))
                        }
                    }
                }
            }
        }
    }

    /**
     * The method call handler stays registered after detach.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // do nothing
    }

}
