/*
 * Submits the trade password for login through UserNet and forwards the outcome: the response data
 * string goes to success, and the failure code and message go to failed.
 */
package com.minofen.bloom.module.usercenter

import com.minofen.bloom.component.net.base.Failure
import com.minofen.bloom.component.net.base.Success
import com.minofen.bloom.module.usercenter.net.UserNet
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.tradePasswordLogin(password: String, success: (String) -> Unit, failed: (code: String, msg: String) -> Unit) {
    when (val result = UserNet.tradePasswordLogin(password)) {
        is Success -> {
            success.invoke(result.data)
        }
        is Failure -> {
            failed.invoke(result.code, result.message)
        }
    }
}
