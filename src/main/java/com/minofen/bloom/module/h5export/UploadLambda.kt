/*
 * Builds an upload request from a route target's path and files fields. It enqueues the request
 * through the Firebase performance wrapper for OkHttp, and UploadCallback reports the outcome.
 */
package com.minofen.bloom.module.h5export

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.minofen.bloom.component.net.invest.IVUpload
import app.core.lib.common.ProcessState.JsonUtils
import app.route.base.TargetInfo
import org.json.JSONArray
import org.json.JSONObject

internal object UploadLambda : (TargetInfo?, ((String) -> Unit)?, ((String?, String?) -> Unit)?, (() -> Unit)?) -> Unit {
    override fun invoke(
        target: TargetInfo?,
        resolve: ((String) -> Unit)?,
        reject: ((String?, String?) -> Unit)?,
        dispose: (() -> Unit)?
    ) {
        // Content that is missing or cannot be parsed becomes an empty JSONObject, so the fields
        // below read as empty strings.
        val params = kotlin.runCatching {
            target?.content?.let {
                JsonUtils.parseJsonObject(it)
            }
        }.getOrNull() ?: JSONObject()

        val downloadPath = params.optString("path")
        JsonUtils.parseJsonObject(params.optString("params"))
        // query values arrive as strings: the files are a JSON array in a string
        val filesArray = params.optJSONArray("files") ?: kotlin.runCatching { JSONArray(params.optString("files")) }.getOrNull()
        // If no array can be parsed, the upload goes ahead with an empty file list.
        val files = if (filesArray != null) {
            ArrayList<String>().apply {
                for (i in 0 until filesArray.length()) {
                    add(filesArray.optString(i))
                }
            }
        } else {
            ArrayList()
        }

        // fetch().call may be null, and only then does the reject branch with code -1 run.
        IVUpload(downloadPath, files = files).fetch().call
            ?.let { FirebasePerfOkHttpClient.enqueue(it, UploadCallback(reject, dispose, resolve)) }
            ?: reject?.invoke("-1", "params is null")?.also { dispose?.invoke() }
    }
}
