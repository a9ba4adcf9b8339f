/*
 * Maps upstream login Results to LoginBean values: a Success is parsed and emitted, and a Failure
 * resets the stored login and throws.
 */
package com.minofen.bloom.module.usercenter

import app.core.lib.common.ProcessState.JsonUtils
import app.user.UserSession
import com.minofen.bloom.component.net.base.Failure
import com.minofen.bloom.component.net.base.Result
import com.minofen.bloom.component.net.base.Success
import com.minofen.bloom.module.usercenter.bean.LoginBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginFlow(private val upstream: Flow<Result>, private val manager: UserSession) : Flow<LoginBean> {
    override suspend fun collect(collector: FlowCollector<LoginBean>) {
        upstream.collect {
            when (it) {
                is Success -> {
                    // A null parse result falls back to an empty LoginBean, so collectors always
                    // get a non-null value.
                    val data = JsonUtils.fromJson(it.data, LoginBean::class.java) ?: LoginBean()
                    collector.emit(data)
                }
                is Failure -> {
                    // Clear the stored login before reporting the failure
                    manager.saveLoginBean(LoginBean())
                    // The thrown Error reaches the collector and ends collection, so no later
                    // upstream Results are processed.
                    throw Error(it.message)
                }
            }
        }
    }

}
