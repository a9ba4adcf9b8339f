/*
 * Requests user info from UserNet and routes the result to the callbacks: the data string goes to
 * success, and the code and message go to failed.
 */
package com.minofen.bloom.module.usercenter

import com.minofen.bloom.component.net.base.Failure
import com.minofen.bloom.component.net.base.Success
import com.minofen.bloom.module.usercenter.net.UserNet
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.fetchUserInfo(success: (String) -> Unit, failed: (code: String, msg: String) -> Unit) {
    when (val result = UserNet.getUserInfo()) {
        is Success -> {
            success.invoke(result.data)
        }
        is Failure -> {
            failed.invoke(result.code, result.message)
        }
    }
}
