/*
 * Makes an invest-channel JSON POST. fetch posts params (an empty object when null), adds the
 * extra headers and leaves the unstarted call in mCall for the caller to execute.
 */
package com.minofen.bloom.component.net.invest

import com.minofen.bloom.component.net.base.BaseRequest
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * A JSON POST on the invest engine to serverUrl + path (an absolute URL is used as given).
 */
open class IVRequest(
    val path: String,
    val params: JSONObject? = null,
    val headers: Map<String, String>? = null
) : BaseRequest() {

    override fun fetch(): IVRequest {
        val engine = InvestNetEngine.instance
        val builder = Request.Builder().url(fullUrl(engine.serverUrl, path))
            .post((params ?: JSONObject()).toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
        headers?.forEach { builder.addHeader(it.key, it.value) }
        mCall = engine.okHttpClient.newCall(builder.build())
        return this
    }
}

internal fun fullUrl(serverUrl: String, path: String): String =
    if (path.startsWith("http://") || path.startsWith("https://")) path else serverUrl + path
