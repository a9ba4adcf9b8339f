/*
 * Handles a download request from a web page. It reads a JSON payload holding a path and a nested
 * params string, then downloads the resource in a coroutine and saves it under a file name taken
 * from params. The result goes back through the optional callbacks: resolve gets a JSON body with
 * the saved path, reject gets a code and message, and dispose runs after either one.
 */
package com.minofen.bloom.module.h5export

import com.minofen.bloom.component.net.base.Failure
import com.minofen.bloom.component.net.base.Success
import com.minofen.bloom.component.net.invest.IVDownload
import app.core.lib.common.ProcessState.JsonUtils.parseJsonObject
import app.route.base.TargetInfo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File

object DownloadHandler :
    (TargetInfo?, ((String) -> Unit)?, ((String, String) -> Unit)?, (() -> Unit)?) -> Unit {

    override fun invoke(
        targetInfo: TargetInfo?,
        resolve: ((String) -> Unit)?,
        reject: ((String, String) -> Unit)?,
        dispose: (() -> Unit)?
    ) {
        // Content that is missing or fails to parse becomes an empty object, so path and params
        // then read as empty strings.
        val content = targetInfo?.content?.let {
            runCatching {
                parseJsonObject(it)
            }.getOrNull()
        } ?: JSONObject()

        val paramStr = content.optString("params")
        val params = parseJsonObject(paramStr)

        val path = content.optString("path")

        // File.name keeps only the last path segment, so a fileName of "docs/a.pdf" is saved as
        // "a.pdf".
        val fileName = File(params.optString("fileName")).name
        val objectKey = params.optString("objectKey")


        GlobalScope.launch {
            // An empty objectKey sends no extras map at all rather than one with an empty value.
            val extras = if (objectKey.isEmpty()) null else mapOf("objectKey" to objectKey)
            val response = IVDownload(path, extras).fetch()

            // The progress callback is deliberately ignored; only the final Success or Failure is
            // reported.
            val result = response.saveFile(fileName) { _, _ -> }
            if (result is Success) {
                val value = JSONObject().apply {
                    put("code", "200")
                    put("message", "")
                    put("data", JSONObject().apply {
                        put("filePath", result.data)
                    })
                }
                resolve?.invoke(value.toString())

                dispose?.invoke()
            } else if (result is Failure) {
                reject?.invoke(result.code, result.message)
                dispose?.invoke()
            }

        }
    }
}
