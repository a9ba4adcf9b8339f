package com.minofen.bloom.component.net

import android.os.Looper
import com.minofen.bloom.component.store.StoreCipherHelper
import keystore.AndroidKeyStoreStandIn
import java.util.concurrent.TimeUnit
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
            listOf("invest", "zafam", "bloom", "default", "config", "statistic").forEach { System.setProperty("bloom.url.$it", url) }
            System.setProperty("bloom.url.update", "$url/app/queryUpdateInfo")
        }
    }

    private fun ok(data: Any) = JSONObject().put("success", true).put("code", "0000").put("data", data).put("message", "")

    /** While true the server is down: every request gets 503 (the runner's `server down`/`server up`). */
    @Volatile var down = false

    private fun answer(request: RecordedRequest): MockResponse {
        if (down) return MockResponse().setResponseCode(503)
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
            "/app/queryUpdateInfo" -> JSONObject().put("data", JSONObject().put("needUpdate", request.getHeader("apiversion") != "v9.9.9")
                .put("channel", request.getHeader("channelid")).put("downloadUrl", "https://example.org/app.apk"))
            "/mas-monitor/static/inner0/saveChannelMessage", "/mas-monitor/static/inner0/saveChannelMessageList" -> report(request)
            "/session/expired" -> JSONObject().put("success", false).put("code", "30006").put("message", "expired")
            else -> JSONObject().put("success", false).put("code", "E404").put("message", "no such api")
        }
        return MockResponse().setBody(reply.toString())
    }

    /** The statistics server: opens the sealed report (AES/CBC, key = SHA-256 of the app's report seed) and accepts it. */
    private fun report(request: RecordedRequest): JSONObject {
        val key = java.security.MessageDigest.getInstance("SHA-256").digest("<REPORT_KEY_SEED>".toByteArray())
        val iv = byteArrayOf(3, 3, 6, 9, 15, 24, 39, 63, 1, 1, 2, 3, 5, 8, 13, 21)
        val cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, javax.crypto.spec.SecretKeySpec(key, "AES"), javax.crypto.spec.IvParameterSpec(iv))
        val opened = String(cipher.doFinal(java.util.Base64.getDecoder().decode(request.body.clone().readUtf8())))
        println("statistics server: ${request.path} $opened")
        val list = request.path!!.endsWith("List")
        return JSONObject().put("code", "ST0000").put("msg", "").put("success", true)
            .put("value", if (list) org.json.JSONArray() else true)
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
