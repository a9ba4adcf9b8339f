package com.minofen.bloom.component.net.invest

import java.util.UUID

/** One trace id for the life of the process ("surviveid", analytics "trace_id"). */
class TraceIdHelper private constructor() {
    val traceID: String = UUID.randomUUID().toString()

    companion object {
        private val instance = TraceIdHelper()

        @JvmStatic
        fun getInstance(): TraceIdHelper = instance
    }
}
