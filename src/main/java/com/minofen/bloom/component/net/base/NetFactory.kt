/*
 * Maps a channel name to the shared engine for that backend and holds the channel and method names
 * that callers pass around. A name with no matching branch falls back to the default engine.
 */
package com.minofen.bloom.component.net.base

import com.minofen.bloom.component.net.bloom.BloomNetEngine
import com.minofen.bloom.component.net.invest.InvestNetEngine
import com.minofen.bloom.component.net.zafam.ZAFAMNetEngine

object NetFactory {

    val tag = NetFactory::class.simpleName

    const val CHANNEL_INVEST = "invest"
    const val CHANNEL_BANK = "bank"
    const val CHANNEL_BLOOM = "bloom"
    const val CHANNEL_ZA_FAM = "zafam"


    const val METHOD_GET = "get"
    const val METHOD_POST = "post"
    const val METHOD_UPLOAD = "upload"
    const val METHOD_DOWNLOAD = "download"

    /**
     * CHANNEL_BANK has no branch of its own, so "bank" resolves to DefaultNetEngine, the same as
     * any other unmatched name.
     */
    fun create(channel: String) : BaseNetEngine{
        return when (channel) {
            CHANNEL_INVEST -> InvestNetEngine.instance
            CHANNEL_BLOOM -> BloomNetEngine.instance
            CHANNEL_ZA_FAM -> ZAFAMNetEngine.instance
            else -> DefaultNetEngine.instance
        }
    }
}
