package com.minofen.bloom.component.net.invest

import java.util.UUID

/** One trace id for the life of the process, sent with requests and analytics. */
class TraceIdHelper private constructor() {
    val traceID: String = UUID.randomUUID().toString()

    companion object {
        private val shared by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TraceIdHelper() }

        @JvmStatic
        fun getInstance(): TraceIdHelper = shared
    }
}
