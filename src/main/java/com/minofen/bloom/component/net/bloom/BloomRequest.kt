package com.minofen.bloom.component.net.bloom

import com.minofen.bloom.component.net.base.BaseRequest
import com.minofen.bloom.component.net.invest.fullUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * A JSON POST on the bloom engine to url (a path is put after the engine's server URL).
 */
class BloomRequest(val url: String, val body: JSONObject? = null) : BaseRequest() {

    override fun fetch(): BloomRequest {
        val engine = BloomNetEngine.instance
        val request = Request.Builder().url(fullUrl(engine.serverUrl, url))
            .post((body ?: JSONObject()).toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        mCall = engine.okHttpClient.newCall(request)
        return this
    }
}
