/*
 * Queries password status through UserNet and passes the outcome to the callbacks: the data string
 * on Success, or the code and message on Failure. Both callbacks run inside the caller's
 * coroutine.
 */
package com.minofen.bloom.module.usercenter

import com.minofen.bloom.component.net.base.Failure
import com.minofen.bloom.component.net.base.Success
import com.minofen.bloom.module.usercenter.net.UserNet
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.queryPasswordStatus(success: (String) -> Unit, failed: (code: String, msg: String) -> Unit) {
    when (val result = UserNet.queryPasswordStatus()) {
        is Success -> {
            success.invoke(result.data)
        }
        is Failure -> {
            failed.invoke(result.code, result.message)
        }
    }
}
