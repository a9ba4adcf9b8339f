/*
 * For POST requests, parses the JSON body, adds a fresh nonce field and swaps in the re-serialised
 * body before proceeding. GET and every other method pass through unchanged.
 */
package com.minofen.bloom.component.net.invest.interceptor

import com.minofen.bloom.component.net.invest.IVNetUtil
import com.minofen.bloom.component.net.invest.bodyToString
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.log.android.LogFacade
import app.core.lib.common.ProcessState.JsonUtils

class NonceInterceptor : Interceptor {

    private val tag = NonceInterceptor::class.java.simpleName

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        LogFacade.debug(tag, "intercept ${request}.method")

        when (request.method) {
            "GET" -> {

            }
            "POST" -> {
                // Each POST gets its own nonce from IVNetUtil.createNonce().
                val jsonObject = JsonUtils.parseJsonObjectOrEmpty(request.body?.bodyToString())
                jsonObject.put("nonce", IVNetUtil.createNonce())
                // The rebuilt body is always labelled JSON UTF-8, whatever the original body
                // declared.
                val body = jsonObject.toString()?.toRequestBody("application/json; charset=utf-8".toMediaType())
                if (body != null) {
                    // Only the body is replaced; the URL and headers are carried over by
                    // newBuilder.
                    request = request.newBuilder().post(body).build()
                }
            }
            else -> {

            }
        }

        return chain.proceed(request)
    }
}
