package com.minofen.bloom.component.net.invest

import com.minofen.bloom.component.net.base.BaseRequest
import com.minofen.bloom.component.net.base.CountingFileRequestBody
import com.minofen.bloom.component.net.invest.interceptor.HeaderInterceptor
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request

/**
 * A multipart upload to the invest server, with the invest headers: the fields as form parts and each file as a "file" part.
 */
class IVUpload(
    val url: String,
    val fields: Map<String, String>? = null,
    val headers: Map<String, String>? = null,
    val files: List<String> = emptyList(),
    val listener: BaseRequest.ProgressListener? = null
) : BaseRequest() {

    override fun fetch(): IVUpload {
        val engine = InvestNetEngine.instance
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        fields?.forEach { body.addFormDataPart(it.key, it.value) }
        files.map { File(it) }.forEach {
            body.addFormDataPart("file", it.name, CountingFileRequestBody(it, "application/octet-stream".toMediaTypeOrNull(), listener))
        }
        val builder = Request.Builder().url(fullUrl(engine.serverUrl, url)).post(body.build())
        headers?.forEach { builder.addHeader(it.key, it.value) }
        // Headers only: NonceInterceptor would replace a multipart body with JSON.
        val client = engine.emptyClient.newBuilder().addInterceptor(HeaderInterceptor()).build()
        mCall = client.newCall(builder.build())
        return this
    }
}
