/*
 * Verifies a trade password. On Success it reads transToken from the response JSON, caches it on
 * the session and hands it to success.
 */
package com.minofen.bloom.module.usercenter

import app.core.lib.common.ProcessState.JsonUtils
import app.user.UserSession
import com.minofen.bloom.component.net.base.Failure
import com.minofen.bloom.component.net.base.Success
import com.minofen.bloom.module.usercenter.net.UserNet

suspend fun UserSession.getTradePasswordToken(transPwd: String, success: (String) -> Unit, failed: (code: String, msg: String) -> Unit) {
    when (val result = UserNet.checkTradePassword(transPwd)) {
        is Success -> {
            val json = JsonUtils.parseJsonObject(result.data)
            val token = json.optString("transToken")
            // The token is cached before the callback runs, so success handlers can already read
            // it from cachedToken.
            cachedToken = token
            success.invoke(token)
        }
        is Failure -> {
            failed.invoke(result.code, result.message)
        }
    }
}
