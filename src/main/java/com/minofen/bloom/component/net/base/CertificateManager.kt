/*
 * Provides a shared instance that builds OkHttp certificate pins for the API hosts.
 */
package com.minofen.bloom.component.net.base

import okhttp3.CertificatePinner

class CertificateManager {
    val TAG = "CertificateManager"

    /**
     * The nested holder object supplies the single shared instance, created on first access.
     */
    object SingletonHolder {
        val holder = CertificateManager()
    }

    companion object {
        val instance: CertificateManager = SingletonHolder.holder
    }


    //证书锁定配置，未使用 host 参数
    fun getCertConfig(host: String):CertificatePinner {
        // Each call builds a new pinner with three SHA-256 pins under the same wildcard pattern.
        // OkHttp accepts a matching host if any pin matches its certificate chain, and the "*."
        // wildcard covers exactly one subdomain level.
        val builder = CertificatePinner.Builder()
        arrayOf(
            "sha256/4zhd06DlK6krX67NqskoUEz9eHjGJeGCL+BU+l/OtSc=").forEach { builder.add("*.api-host.example",it)}

        arrayOf(
            "sha256/4H6OXny7MqJPbCOTpHyS0fSSUeHk/I5nKbIyuQwnfsA=",).forEach { builder.add("*.api-host.example",it)}

        arrayOf(
            "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=").forEach { builder.add("*.api-host.example",it)}
        return builder.build()
    }

}
