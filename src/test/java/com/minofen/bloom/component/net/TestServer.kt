package com.minofen.bloom.component.net

import android.os.Looper
import android.util.Base64
import com.minofen.bloom.component.store.StoreCipherHelper
import keystore.AndroidKeyStoreStandIn
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/**
 * The app's servers for the tests: one local server whose answers are computed from the request, in
 * the envelopes the engines expect. The app's base URLs (settings) point at it.
 */
object TestServer {
    /** Also installs the device's key store, before the app starts (the tests touch this in @BeforeClass). */
    val server: MockWebServer by lazy {
        AndroidKeyStoreStandIn.install()
        MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
            }
            start()
            val url = url("").toString().trimEnd('/')
            listOf("invest", "zafam", "bloom", "default", "config").forEach { System.setProperty("bloom.url.$it", url) }
            System.setProperty("bloom.security.publicKey", Base64.encodeToString(keys.public.encoded, Base64.NO_WRAP))
            System.setProperty("bloom.security.hmacKey", HMAC_KEY)
        }
    }

    /** The server's RSA key pair (the app holds the public key) and the key it shares with the app for HMACs. */
    val keys: KeyPair by lazy { KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair() }
    const val HMAC_KEY = "shared-key"
    /** The signed-in user's trade password, as the server knows it. */
    const val TRADE_PASSWORD = "1357"

    fun hmac(text: String): String = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(HMAC_KEY.toByteArray(), "HmacSHA256")) }
        .doFinal(text.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun decrypt(sealed: String): String = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, keys.private) }
        .doFinal(Base64.decode(sealed, Base64.NO_WRAP)).toString(Charsets.UTF_8)

    private fun failure(code: String, message: String) = JSONObject().put("success", false).put("code", code).put("message", message)

    private fun ok(data: Any) = JSONObject().put("success", true).put("code", "0000").put("data", data).put("message", "")

    private fun answer(request: RecordedRequest): MockResponse {
        if (request.path == "/filegw/file/baseFile/fileDownload") {
            return MockResponse().setBody("file " + JSONObject(request.body.clone().readUtf8()).optString("objectKey"))
        }
        if (request.path == "/filegw/file/baseFile/fileUpload") {
            return MockResponse().setBody(ok(request.body.clone().readUtf8().length).toString())
        }
        val body = runCatching { JSONObject(request.body.clone().readUtf8()) }.getOrElse { JSONObject() }
        val reply: JSONObject = when (request.path) {
            "/user/base/login" -> ok(JSONObject().put("ssoToken", body.optString("ssoToken")).put("invToken", "inv-" + body.optString("ssoToken")).put("memberNo", "m1"))
            "/user/base/logout", "/user/info/queryBaseMsg" -> ok(JSONObject().put("name", "Ann"))
            "/cps-uic/account/v2/lyuh6b/check-trans-pwd" -> ok(JSONObject().put("transToken", "tt-" + body.optString("transPwd")))
            "/api/sys/app/dynamic/get" -> JSONObject().put("code", 200).put("data", JSONObject().put("feature", "on"))
            "/user/valid/query/pass/status" -> ok(JSONObject().put("hasTradePassword", true))
            "/user/valid/trade/pass/login" -> if (body.optString("passwordEncry") == hmac(TRADE_PASSWORD)) ok(true) else failure("E401", "wrong trade password")
            // What the app sealed with the server's public key, opened; an HMAC checked against the text.
            "/security/check" -> ok(JSONObject().put("text", body.optString("cipher").takeIf { it.isNotEmpty() }?.let(::decrypt) ?: body.optString("text"))
                .put("hmacOk", body.optString("hmac") == hmac(body.optString("text"))))
            "/session/expired" -> JSONObject().put("success", false).put("code", "30006").put("message", "expired")
            else -> JSONObject().put("success", false).put("code", "E404").put("message", "no such api")
        }
        return MockResponse().setBody(reply.toString())
    }

    /** The next request to path (requests of the app's own start are skipped). */
    fun take(path: String): RecordedRequest {
        while (true) {
            val request = server.takeRequest(10, TimeUnit.SECONDS) ?: error("no request to $path")
            if (request.path == path) return request
        }
    }

    /** The device's key store and the store's key, as the start sets them up; earlier requests are dropped. */
    fun prepare() {
        while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) Unit
        AndroidKeyStoreStandIn.install()
        StoreCipherHelper.instance.initAESKey()
    }

    /** Runs block off the main thread while the main looper turns, as the app's main thread would. */
    fun <T> run(block: suspend () -> T): T {
        val deferred = GlobalScope.async(Dispatchers.IO) { block() }
        idleUntil { deferred.isCompleted }
        @Suppress("OPT_IN_USAGE")
        return deferred.getCompleted()
    }

    /** Turns the main looper until done() holds (at most 10 s). */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
