package com.minofen.bloom.component.utils

import android.util.Base64
import app.core.lib.common.ProcessState.encrypt.CryptoUtils
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import unnamed.toHex

/**
 * Encryption for values sent to the server. The keys are settings: "bloom.security.publicKey" (the
 * server's RSA public key, Base64 X.509) and "bloom.security.hmacKey".
 */
object Security {

    /** RSA (PKCS#1) with the server's public key, as Base64. */
    fun publicEncrypt(text: String): String {
        val keyBytes = Base64.decode(System.getProperty("bloom.security.publicKey", ""), Base64.NO_WRAP)
        val publicKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(keyBytes))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /** HMAC-SHA256 of the text with the shared key, as hex. */
    fun encryptHmacSHA(text: String): String =
        toHex(CryptoUtils.hmacOfString(text, System.getProperty("bloom.security.hmacKey", ""), "HmacSHA256"))
}
