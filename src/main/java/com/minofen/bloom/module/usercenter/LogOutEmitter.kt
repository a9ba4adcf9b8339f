/*
 * Runs the logout request and emits its Result, success or failure, downstream.
 */
package com.minofen.bloom.module.usercenter

import com.minofen.bloom.component.net.base.Result
import com.minofen.bloom.module.usercenter.net.UserNet
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result>.emitLogOut() = emit(UserNet.doLoginOut())
