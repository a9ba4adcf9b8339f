package com.minofen.bloom.component.utils

import android.util.Base64
import java.security.KeyPairGenerator
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SecurityTest {
    @Test
    fun theServerCanDecryptAndCheckWhatTheAppProduced() {
        val serverKeys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        System.setProperty("bloom.security.publicKey", Base64.encodeToString(serverKeys.public.encoded, Base64.NO_WRAP))
        System.setProperty("bloom.security.hmacKey", "shared-key")

        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, serverKeys.private) }
        val sealed = Base64.decode(Security.publicEncrypt("pwd 123"), Base64.NO_WRAP)
        assertEquals("pwd 123", String(cipher.doFinal(sealed)))

        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("shared-key".toByteArray(), "HmacSHA256")) }
        val expected = mac.doFinal("pwd 123".toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals(expected, Security.encryptHmacSHA("pwd 123"))
    }
}
