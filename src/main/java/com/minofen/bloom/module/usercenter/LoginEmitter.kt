/*
 * Sends the login request with ssoToken and deviceRam and emits its Result into the collecting
 * flow.
 */
package com.minofen.bloom.module.usercenter

import com.minofen.bloom.component.net.base.Result
import com.minofen.bloom.module.usercenter.net.UserNet
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result>.emitLogin(ssoToken: String, deviceRam: String) =
    emit(UserNet.doLogin(ssoToken, deviceRam))
