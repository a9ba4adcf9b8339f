package com.minofen.bloom.component.net.zafam.interceptor

import app.user.UserSession
import app.stack.StackHelper
import app.core.lib.common.ProcessState.JsonUtils
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class TradeInterceptor : Interceptor {
    val tag = TradeInterceptor::class.java.simpleName
    /**
     * Compared as strings with the "code" field of the JSON body.
     */
    val LOGIN_INVAILD_: String = "30006"
    val IP_ERROR_CODE: String = "30034"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response: Response  = chain.proceed(request)

        // string() drains the body, which can be read only once; a null body leaves responseStr
        // null.
        val responseStr = response.body?.string()
        val json = JsonUtils.parseJsonObjectOrEmpty(responseStr)
        val code = json?.optString("code")
        // Invalid login or rejected IP: close every page and log the user out
        if (LOGIN_INVAILD_ == code || IP_ERROR_CODE == code ){
            StackHelper.defaultInstance.finishAll()
            UserSession.sharedInstance.logout()
        }
        // The body was consumed above, so the response is rebuilt with a fresh one
        val builder: Response.Builder = response.newBuilder()
        // With no body there is nothing to replace, so the builder keeps what the original
        // response carried.
        responseStr?.let {
            builder.body(it.toResponseBody("application/json; charset=utf-8".toMediaTypeOrNull()))
        }
        builder.headers(response.headers)
        return builder.build()
    }


}
