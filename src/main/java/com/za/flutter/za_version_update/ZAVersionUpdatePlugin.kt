/*
 * Exposes a Flutter method channel with two calls: a version check and opening a download link.
 * The version check builds a POST from the shared upgrade config, runs it on the IO dispatcher,
 * and answers with the response's "data" object as a JSON string or an error code. Opening a link
 * hands the URL to an activity that can view it, using the context saved on attach.
 */
package com.za.flutter.za_version_update

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import app.config2.UpGradeConfigHolder
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class ZAVersionUpdatePlugin: FlutterPlugin, MethodChannel.MethodCallHandler {

    lateinit var applicationContext: Context

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val channel = MethodChannel(binding.binaryMessenger, "com.za.flutter/ZAVersionUpdatePlugin")
        channel.setMethodCallHandler(this)
        applicationContext = binding.applicationContext
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "checkVersion") {
            // The flow is cold, so the empty collect at the end is what actually starts the
            // request.
            GlobalScope.launch {
                // Request runs on IO; any failure while requesting or parsing is reported as "-2"
                flow {
                    // A missing "language" argument throws here and is reported as "-2".
                    val language: String = call.argument("language")!!
                    val config = UpGradeConfigHolder.instance.config
                    val formBody: RequestBody =
                        "{}".toRequestBody("application/json; charset=utf-8".toMediaType())
                    val requestBuilder = Request.Builder()
                        .url(config.url)
                        .header("channelid", config.channelid)
                        .header("accept-language", language)
                        .header("os", config.os)
                        .header("apiversion", config.apiversion)
                        .post(formBody)
                    val request = requestBuilder.build()
                    // Blocks until the response arrives; flowOn below keeps this call on the IO
                    // dispatcher.
                    val response = FirebasePerfOkHttpClient.execute(OkHttpClient().newCall(request))
                    emit(response)
                }.flowOn(Dispatchers.IO).map {
                    // A null body becomes "{}", which has no "data" key and is answered with "-1";
                    // a body that isn't JSON makes the constructor throw and ends in "-2".
                    val dataString: String? = if (it.body != null) it.body?.string() else "{}"
                    val data = JSONObject(dataString)
                    if (data.has("data")) {
                        // If "data" holds a non-object value, optJSONObject gives null and the
                        // reply is "{}".
                        result.successOnUI((data.optJSONObject("data") ?: JSONObject()).toString())
                    }else{
                        result.errorOnUI("-1", "error", null)
                    }
                }.catch {
                    result.errorOnUI("-2", "error", null)
                }.collect { }
            }

        } else if (call.method == "guideInstallApp") {
            try {
                val i = Intent(Intent.ACTION_VIEW)
                i.addCategory(Intent.CATEGORY_BROWSABLE)
                val downloadUrl: String = call.argument("downloadUrl")!!
                val uri = Uri.parse(downloadUrl)
                i.data = uri
                // Needed because the activity is started from the application context, not an
                // activity.
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                applicationContext.startActivity(i)
                result.success(null)
            } catch (e: java.lang.Exception) {
                // Reached on a missing "downloadUrl" argument or when no activity can handle the
                // URI.
                result.error("-1", "error", null)
            }

        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

    }
}
