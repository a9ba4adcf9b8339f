/*
 * Builds the bloom channel's OkHttp client and server URL, and shares one engine that is made on
 * first use.
 */
package com.minofen.bloom.component.net.bloom

import com.minofen.bloom.component.net.base.BaseNetEngine
import com.minofen.bloom.component.net.bloom.interceptor.HeaderInterceptor
import com.minofen.bloom.component.net.bloom.interceptor.SignInterceptor
import okhttp3.OkHttpClient

/**
 * The bloom channel: headers, then the signed body. The server URL is the setting "bloom.url.bloom".
 */
class BloomNetEngine : BaseNetEngine() {

    /**
     * Built on first use. HeaderInterceptor runs first, so SignInterceptor gets the request as
     * HeaderInterceptor passes it on.
     */
    override val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(SignInterceptor())
            .build()
    }

    /**
     * Read on each access, so changing the property affects later requests.
     */
    override val serverUrl: String
        get() = System.getProperty("bloom.url.bloom", "https://config.example")

    companion object {
        val instance: BloomNetEngine by lazy { BloomNetEngine() }
    }
}
