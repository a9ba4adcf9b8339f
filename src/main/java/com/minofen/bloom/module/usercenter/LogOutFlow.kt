package com.minofen.bloom.module.usercenter

import com.minofen.bloom.component.net.base.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream Result to true, so a collector never receives false.
 */
class LogOutFlow(private val upstream: Flow<Result>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Every logout response counts as logged out, whatever its outcome
        upstream.collect {
            collector.emit(true)
        }
    }
}
