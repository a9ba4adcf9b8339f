package com.minofen.bloom.component.net.invest

import java.util.UUID
import kotlin.random.Random

object IVNetUtil {
    /** A new id for each request ("reqid"). */
    @JvmStatic
    fun getRequestID(): String = UUID.randomUUID().toString().replace("-", "")

    /** A random number sent as "nonce" in POST bodies. */
    @JvmStatic
    fun createNonce(): String = Random.nextInt(0, 9999999).toString()
}
