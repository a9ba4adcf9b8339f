/*
 * Forwards a web page's network request. The JSON payload supplies a path, a params object and a
 * header object whose entries become string headers. The request runs in a coroutine, so invoke
 * returns before any callback fires. A Success is resolved as JSON carrying its code and data, a
 * Failure is rejected with its code and message, and dispose follows either one.
 */
package com.minofen.bloom.module.h5export

import com.minofen.bloom.component.net.base.Failure
import com.minofen.bloom.component.net.base.Success
import com.minofen.bloom.component.net.base.toBusiness
import com.minofen.bloom.component.net.invest.IVRequest
import app.core.lib.common.ProcessState.JsonUtils.parseJsonObject
import app.core.lib.common.ProcessState.JsonUtils.parseMap
import app.route.base.TargetInfo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

object FetchHandler :
    (TargetInfo?, ((String) -> Unit)?, ((String, String) -> Unit)?, (() -> Unit)?) -> Unit {
    override fun invoke(
        targetInfo: TargetInfo?,
        resolve: ((String) -> Unit)?,
        reject: ((String, String) -> Unit)?,
        dispose: (() -> Unit)?
    ) {

        // Content that is missing or fails to parse becomes an empty object, so path, params and
        // header all read as empty strings.
        val content = targetInfo?.content?.let {
            runCatching {
                parseJsonObject(it)
            }.getOrNull()
        } ?: JSONObject()
        val path = content.optString("path")
        val paramsStr = content.optString("params")
        val params = parseJsonObject(paramsStr)

        // Query values arrive as strings: the header is the JSON object that its string holds.
        val header = parseJsonObject(content.optString("header"))
        // optString turns each header value into text, so a numeric value such as 3 is sent as
        // "3".
        val headers = mutableMapOf<String, String>()
        header.keys().forEach { key ->
            headers[key] = header.optString(key)
        }

        // call request
        GlobalScope.launch {
            val response = IVRequest(path, params, headers).fetch()
            val result = response.response().toBusiness()
            if (result is Success) {
                val value = JSONObject().apply {
                    // Here the code is the one carried by the result, whereas the download reply
                    // always reports "200".
                    put("code", result.code)
                    put("message", "")
                    // JSONObject.wrap nests the data parsed by parseMap as JSON inside the reply,
                    // rather than adding it as a quoted string.
                    put("data", JSONObject.wrap(parseMap(result.data)))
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
