package com.minofen.bloom.component.net.zafam

import com.minofen.bloom.component.net.base.BaseNetEngine
import com.minofen.bloom.component.net.zafam.interceptor.DidTokenInterceptor
import com.minofen.bloom.component.net.zafam.interceptor.HeaderInterceptor
import com.minofen.bloom.component.net.zafam.interceptor.NetProxyInterceptor
import com.minofen.bloom.component.net.zafam.interceptor.SignInterceptor
import com.minofen.bloom.component.net.zafam.interceptor.TradeInterceptor
import java.util.UUID
import okhttp3.OkHttpClient

/**
 * The zafam channel. HeaderInterceptor runs before SignInterceptor, which signs with the header's
 * timestamp. The server URL is the setting "bloom.url.zafam".
 */
class ZAFAMNetEngine : BaseNetEngine() {

    override val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(NetProxyInterceptor())
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(DidTokenInterceptor())
            .addInterceptor(SignInterceptor())
            .addInterceptor(TradeInterceptor())
            .build()
    }

    override val serverUrl: String
        get() = System.getProperty("bloom.url.zafam", "https://app-gateway.example")

    /** A new id for each request ("reqSeq"). */
    fun getRequestID(): String = UUID.randomUUID().toString().replace("-", "")

    companion object {
        val instance: ZAFAMNetEngine by lazy { ZAFAMNetEngine() }
    }
}
