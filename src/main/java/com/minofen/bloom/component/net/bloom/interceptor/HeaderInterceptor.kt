/*
 * Adds a fixed set of client and device headers to every outgoing OkHttp request, plus
 * Authorization when a stored token exists, then hands the rebuilt request on to the chain. The
 * language header comes from getLanguageString, which maps the chosen or system language code to a
 * locale tag.
 */
package com.minofen.bloom.component.net.bloom.interceptor

import com.za.seagull.SeagullManager
import com.minofen.bloom.component.store.StoreManager
import app.core.lib.common.ProcessState.DeviceInfo
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import unnamed.systemLanguage

class HeaderInterceptor : Interceptor {
    @JvmField
    val tag: String = HeaderInterceptor::class.java.simpleName

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()

        // Starting from the existing headers keeps caller-set ones, and add appends rather than
        // replaces, so a name the caller already set ends up twice.
        val builder: Headers.Builder = request.headers.newBuilder()
        builder.add("appKey", "")
        builder.add("appName", "bloom")
        builder.add("appVersion", "1.0")
        builder.add("os", "Android")

        val token = StoreManager.instance.getString("token")
        // An empty stored token means the request goes out with no Authorization header.
        if (token != "") {
            builder.add("Authorization", token)
        }
        val languageString = getLanguageString()
        builder.add("language", languageString)
        builder.add("versionCode", "2.0.13(119)")
        builder.add("apiVersion", "1.0")

        builder.add("deviceModel", DeviceInfo.getInstance().getModel())
        builder.add("osVersion", DeviceInfo.getInstance().getOsVersion())
        builder.add("channelId", "appstore")

        val newRequest = request.newBuilder()
            .headers(builder.build())
            .build()
        return chain.proceed(newRequest)
    }

    private fun getLanguageString(): String {
        val languageFlag: String = SeagullManager.languageFlag
        // An empty flag falls back to the system language; e.g. system "zh" gives "zh_CN", and an
        // unlisted code such as "fr" gives "en".
        val language = languageFlag.takeIf { it.isNotEmpty() } ?: systemLanguage()
        return when (language) {
            "en" -> "en"
            "ca" -> "zh_HK"
            "zh" -> "zh_CN"
            else -> "en"
        }
    }
}
