/*
 * Adds a fixed set of client-identification headers, device details, a timestamp, a language code,
 * request and trace ids, and any session tokens to each outgoing request, then hands it on down
 * the OkHttp chain. The private language helper supplies the language header. Session tokens are
 * read from UserSession on every call, so a login or logout affects the next request without
 * rebuilding the client.
 */
package com.minofen.bloom.component.net.invest.interceptor

import com.za.seagull.SeagullManager
import com.minofen.bloom.component.net.invest.IVNetUtil
import com.minofen.bloom.component.net.invest.TraceIdHelper
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.core.lib.common.ProcessState.DeviceInfo
import app.user.UserSession
import constants.Constants

class HeaderInterceptor : Interceptor {

    private val tag = HeaderInterceptor::class.java.simpleName

    /**
     * Uses SeagullManager.languageFlag when it is non-empty, otherwise unnamed.defaultLanguage().
     * "zh" maps to CN_zh, "en" maps to US_en, and any other value maps to CN_hk.
     */
    private fun getLanguageString(): String {
        val language = SeagullManager.languageFlag.takeIf {
            it?.isNotEmpty() == true
        } ?: unnamed.defaultLanguage()

        return when (language) {
            "zh" -> "CN_zh"
            "en" -> "US_en"
            else -> "CN_hk"
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // 获取request
        val request: Request = chain.request()

        // addHeader appends rather than replaces, so a header the request already carries under
        // the same name stays next to the new one.
        val builder: Request.Builder = request.newBuilder()
        builder.addHeader("appkey", "ZAOne")
        builder.addHeader("appname", "AAIM")
        builder.addHeader("appversion", "2.0.13")
        builder.addHeader("versioncode", "119")
        builder.addHeader("os", "Android")

        val osVou: String = DeviceInfo.getInstance().getOsVersion()
        builder.addHeader("osversion", osVou)

        val deviceModel: String = DeviceInfo.getInstance().getModel()
        builder.addHeader("devicemodel", deviceModel)

        // The timestamp is taken when the request is intercepted, in epoch milliseconds, so
        // retries through this interceptor get a new value.
        val time = System.currentTimeMillis()
        builder.addHeader("timestamp", time.toString())
        builder.addHeader("language", getLanguageString())
        builder.addHeader("apiversion", "v1.0.0")
        builder.addHeader("channelid", "zaGroup")
        builder.addHeader("reqid", IVNetUtil.getRequestID())
        builder.addHeader("surviveid", TraceIdHelper.getInstance().traceID)
        // 添加session
        if (UserSession.sharedInstance.loginBean.invToken != "") {
            builder.addHeader("invtoken", UserSession.sharedInstance.loginBean.invToken)
        }

        val trdToken = UserSession.sharedInstance.cachedToken
        if (trdToken?.isNotEmpty() == true) { //交易token
            builder.addHeader("transtoken", trdToken)
        }

        if (UserSession.sharedInstance.loginBean.ssoToken != "") {
            builder.addHeader("token", UserSession.sharedInstance.loginBean.ssoToken)
        }
        builder.addHeader("pid", Constants.apiKey)
        builder.addHeader("c", Constants.baseUrl)
        return chain.proceed(builder.build())
    }
}
