/*
 * Supplies the fallback engine, a single shared instance whose client gets certificate pinning for
 * its server URL only in release builds.
 */
package com.minofen.bloom.component.net.base

import okhttp3.OkHttpClient

class DefaultNetEngine : BaseNetEngine() {

    /**
     * This is a getter, so each read builds a new OkHttpClient with the pins for the current
     * serverUrl.
     */
    override val okHttpClient: OkHttpClient get() {
        val builder = OkHttpClient.Builder()
        if (BuildConfig.BUILD_TYPE == "release") {
            builder.certificatePinner(CertificateManager.instance.getCertConfig(serverUrl))
        }
        return builder.build()
    }

    // The setting "bloom.url.default".
    override val serverUrl: String
        get() = System.getProperty("bloom.url.default", "https://app-gateway.example")

    companion object {
        const val CONNECT_TIME_OUT: Long = 30
        const val READ_TIME_OUT: Long = 30
        const val WRITE_TIME_OUT: Long = 30
        val tag = DefaultNetEngine::class.simpleName

        // Every caller gets the one object created in SingletonHolder.
        val instance: DefaultNetEngine = SingletonHolder.holder
    }

    object SingletonHolder {
        val holder = DefaultNetEngine()
    }
}
