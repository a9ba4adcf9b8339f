package com.minofen.bloom.component.net.invest

import com.minofen.bloom.component.net.base.BaseNetEngine
import com.minofen.bloom.component.net.invest.interceptor.HeaderInterceptor
import com.minofen.bloom.component.net.invest.interceptor.LoginInterceptor
import com.minofen.bloom.component.net.invest.interceptor.NonceInterceptor
import okhttp3.OkHttpClient

/**
 * The invest channel: headers, then the POST nonce, then the login/trade-password checks on the reply.
 * The server URL is the setting "bloom.url.invest".
 */
class InvestNetEngine : BaseNetEngine() {

    override val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(NonceInterceptor())
            .addInterceptor(LoginInterceptor())
            .build()
    }

    override val serverUrl: String
        get() = System.getProperty("bloom.url.invest", "https://app-gateway.example")

    companion object {
        val instance: InvestNetEngine by lazy { InvestNetEngine() }
    }
}
