package com.minofen.bloom.bridge.flutter

import android.util.Base64
import app.bridge.plugins.SecurityPlugin
import app.bridge.plugins.StorePlugin
import app.user.UserSession
import com.minofen.bloom.component.net.TestServer
import com.minofen.bloom.module.remoteconfig.RemoteConfig
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.plugins.FlutterPlugin
import java.security.KeyPairGenerator
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import wrapper.Box

/** The network, store and remote-config channels, called as Dart calls them. */
@RunWith(RobolectricTestRunner::class)
class NetChannelsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { TestServer.server }
    }

    private lateinit var dart: DartExecutor

    @Before
    fun attach() {
        TestServer.prepare()
        val engine = FlutterEngine(RuntimeEnvironment.getApplication())
        dart = engine.dartExecutor
        val binding = FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), engine, dart)
        listOf(IVLoginPlugin, StorePlugin, RemoteConfigPlugin, SecurityPlugin).forEach { it.onAttachedToEngine(binding) }
    }

    private fun call(channel: String, method: String, arguments: Any?): DartExecutor.Reply {
        val reply = dart.dartCall(channel, method, arguments)
        TestServer.idleUntil { reply.replied }
        return reply
    }

    @Test
    fun loginChannelSignsInAndOut() {
        UserSession.sharedInstance.logout()
        assertEquals(false, call("com.minofen.invest/ZALogin", "getIsLogin", null).value)
        assertEquals(true, call("com.minofen.invest/ZALogin", "doLogin", mapOf("ssoToken" to "s1", "deviceRam" to "2GB")).value)
        assertEquals(true, call("com.minofen.invest/ZALogin", "getIsLogin", null).value)
        assertEquals(true, call("com.minofen.invest/ZALogin", "doLogOut", null).value)
        assertEquals(false, call("com.minofen.invest/ZALogin", "getIsLogin", null).value)
    }

    @Test
    fun storeChannelPutsGetsAndRemoves() {
        val channel = "com.minofen.invest/IVStoreManager"
        call(channel, "putString", mapOf("key" to "languageKey", "value" to "en"))
        assertEquals("en", call(channel, "getString", mapOf("key" to "languageKey")).value)
        call(channel, "remove", mapOf("key" to "languageKey"))
        assertEquals("", call(channel, "getString", mapOf("key" to "languageKey")).value)
    }

    @Test
    fun remoteConfigChannelFetches() {
        RemoteConfig.instance.config = Box.Content().host(TestServer.server.url("").toString().trimEnd('/')).build()
        assertEquals(mapOf("feature" to "on"), call("com.minofen.bloom/RemoteConfigPlugin", "freshFetch", null).value)
        assertEquals(mapOf("feature" to "on"), call("com.minofen.bloom/RemoteConfigPlugin", "fetch", null).value)
    }

    @Test
    fun securityChannelOutputCanBeDecryptedAndCheckedByTheServer() {
        val serverKeys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        System.setProperty("bloom.security.publicKey", Base64.encodeToString(serverKeys.public.encoded, Base64.NO_WRAP))
        System.setProperty("bloom.security.hmacKey", "shared-key")
        val channel = "com.minofen.invest/IVNativeSecurity"

        val sealed = Base64.decode(call(channel, "encryptWithPublicKey", "pwd 123").value as String, Base64.NO_WRAP)
        val rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, serverKeys.private) }
        assertEquals("pwd 123", String(rsa.doFinal(sealed)))

        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("shared-key".toByteArray(), "HmacSHA256")) }
        val expected = mac.doFinal("pwd 123".toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals(expected, call(channel, "hmac", "pwd 123").value)
    }
}
