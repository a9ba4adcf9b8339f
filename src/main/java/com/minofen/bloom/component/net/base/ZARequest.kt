package com.minofen.bloom.component.net.base

import com.minofen.bloom.component.net.invest.fullUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * A JSON POST on the engine of channel host (NetFactory) to url (a path is put after the engine's
 * server URL), with the caller's extra headers.
 */
class ZARequest(
    val url: String,
    val params: JSONObject? = null,
    val headers: Map<String, String>? = null,
    val host: String = NetFactory.CHANNEL_INVEST
) : BaseRequest() {

    override fun fetch(): ZARequest {
        val engine = NetFactory.create(host)
        val builder = Request.Builder().url(fullUrl(engine.serverUrl, url))
            .post((params ?: JSONObject()).toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
        headers?.forEach { builder.addHeader(it.key, it.value) }
        mCall = engine.okHttpClient.newCall(builder.build())
        return this
    }
}
