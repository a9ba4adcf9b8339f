/*
 * Base for network engines: subclasses supply the configured client and the server URL.
 */
package com.minofen.bloom.component.net.base

import okhttp3.OkHttpClient

abstract class BaseNetEngine {
    abstract val okHttpClient: OkHttpClient
    abstract val serverUrl: String

    val emptyClient: OkHttpClient
        get() {
            val builder = OkHttpClient.Builder()
            return builder.build()
        }
}
