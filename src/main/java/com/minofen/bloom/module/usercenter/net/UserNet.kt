/*
 * Wraps user-account endpoints as suspend calls, so callers must be in a coroutine. Each call
 * builds an optional JsonMap of parameters, sends it through IVRequest or ZARequest, awaits the
 * response and converts it with toBusiness into the returned Result. The object holds no state, so
 * calls need no fixed order.
 */
package com.minofen.bloom.module.usercenter.net

import com.minofen.bloom.component.net.base.Result
import com.minofen.bloom.component.net.base.ZARequest
import com.minofen.bloom.component.net.base.toBusiness
import com.minofen.bloom.component.net.invest.IVRequest
import com.minofen.bloom.component.utils.Security
import app.json.model.JsonMap

object UserNet {

    suspend fun doLogin(ssoToken: String, deviceRam: String): Result {

        val params = JsonMap()
        // Both arguments go into the request body under their own keys.
        params.put("deviceRam", deviceRam)
        params.put("ssoToken", ssoToken)

        val result = IVRequest("/user/base/login", params).fetch().response()
        return result.toBusiness()
    }

    suspend fun getUserInfo(): Result {
        val result = IVRequest("/user/info/queryBaseMsg").fetch().response()
        return result.toBusiness()
    }

    suspend fun doLoginOut(): Result {
        val result = IVRequest("/user/base/logout").fetch().response()
        return result.toBusiness()
    }

    /**
     * 交易密码登录
     */
    @Deprecated("接口已经废弃", ReplaceWith("checkTradePassword"))
    suspend fun tradePasswordLogin(password: String): Result {
        val params = JsonMap()
        // The password is passed through Security.encryptHmacSHA before sending, so the raw text
        // never enters the params.
        params.put("passwordEncry", Security.encryptHmacSHA(password))
        val result = IVRequest("/user/valid/trade/pass/login", params).fetch().response()
        return result.toBusiness()
    }

    /**
     * 交易密码状态查询
     */
    suspend fun queryPasswordStatus(): Result {
        val result = IVRequest("/user/valid/query/pass/status").fetch().response()
        return result.toBusiness()
    }

    /**
     * 交易密码校验
     */
    suspend fun checkTradePassword(transPwd: String): Result {
        val params = JsonMap()
        // Unlike the deprecated login, transPwd is put into the params as given, without
        // Security.encryptHmacSHA.
        params.put("transPwd", transPwd)
        // This is the only call here that uses ZARequest, with host "zafam", rather than
        // IVRequest.
        val result = ZARequest("/cps-uic/account/v2/lyuh6b/check-trans-pwd", params, host = "zafam").fetch().response()
        return result.toBusiness()
    }
}
