/*
 * Reads the JSON "code" field of every response and reacts to session failures. Login codes log
 * the user out, close all screens and reopen login. Trade codes drop the cached trade token and
 * reopen the trade-password prompt. Reading the body consumes it, so the text is kept and a new
 * response is built from it, which lets callers still read the body.
 */
package com.minofen.bloom.component.net.invest.interceptor

import com.minofen.bloom.component.controller.IVAppController
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.MediaType.Companion.toMediaType
import app.stack.StackHelper
import app.core.lib.common.ProcessState.JsonUtils
import app.user.UserSession

class LoginInterceptor : Interceptor {

    val tag = LoginInterceptor::class.java.simpleName

    val LOGIN_STATUS_ERROR = "300" // 服务器返回的登录错误

    val LOGIN_NO_TOKEN = "301" // 服务器返回的登录验证错误

    val TRADE_INVAILD = "600" // 服务器返回的交易密码验证错误

    val TRADE_ABNORMAL = "601" // 服务器返回的异常码

    val TRADE_TOKEN_ABNORMAL = "460" // Token異常,请重新输入交易密码

    val LOGIN_INVAILD = "004" // 服务器返回的登录验证错误

    val LOGIN_INVAILD_ = "30006" // 服务器返回的登录验证错误

    override fun intercept(chain: Interceptor.Chain): Response {
        val response: Response = chain.proceed(chain.request())
        val respJS = response.body?.string()
        // When code is empty or any other value, neither branch matches and the response is only
        // rebuilt.
        val respJO = JsonUtils.parseJsonObjectOrEmpty(respJS)
        val code = respJO.optString("code")

        // Codes are compared whole, not as substrings. The login check runs
        // first, so a code that matches both groups only gets the login handling.
        when {
            // 未登录判定为ssotoken失效或者invtoken失效
            code == LOGIN_STATUS_ERROR || code == LOGIN_NO_TOKEN || code ==
                    LOGIN_INVAILD || code == LOGIN_INVAILD_ -> {
                // Teardown happens only while isLoggedIn reports true, so further failing
                // responses do not repeat the logout and redirect once that check turns false.
                if (UserSession.sharedInstance.isLoggedIn()) {
                    UserSession.sharedInstance.logout()

                    StackHelper.defaultInstance.finishAll()

                    // The redirect runs in a coroutine after a 300 ms delay, so intercept returns
                    // without waiting for it. It passes forceLogin=1 to the login action.
                    GlobalScope.launch {
                        delay(300)

                        IVAppController.action("login.zafam", null, hashMapOf("forceLogin" to "1"), null)
                        //跳登录页
                    }
                }
            }
            // Trade failures do not depend on login state. The trade token is cleared and the
            // prompt is requested with needShow=1 on every matching response.
            code == TRADE_INVAILD || code == TRADE_ABNORMAL || code ==
                    TRADE_TOKEN_ABNORMAL -> { // 清除交易token，并且回到交易密码弹窗
                //清除缓存token
                UserSession.sharedInstance.cachedToken = null

                //跳到再次验证交易密码弹窗
                IVAppController.action("verify_tran_pass.zafam", null, hashMapOf("needShow" to "1"), null)
            }
        }

        val builder: Response.Builder = response.newBuilder()
        // A body is attached only when text was read. The media type is always JSON UTF-8,
        // whatever the original content type was.
        respJS?.run {
            builder.body(this.toResponseBody("application/json; charset=utf-8".toMediaType()))
        }
        builder.headers(response.headers)
        return builder.build()
    }
}
