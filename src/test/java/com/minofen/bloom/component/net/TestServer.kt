package com.minofen.bloom.component.net

import android.os.Looper
import android.util.Base64
import com.minofen.bloom.component.store.StoreCipherHelper
import com.za.seagull.SeagullManager
import io.sigpipe.jbsdiff.Diff
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okio.Buffer
import org.json.JSONArray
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
            listOf("invest", "zafam", "bloom", "default", "config", "statistic").forEach { System.setProperty("bloom.url.$it", url) }
            System.setProperty("bloom.url.update", "$url/app/queryUpdateInfo")
            // the FCM probe: an address on this machine where nothing answers, so the token comes from JPush
            System.setProperty("bloom.url.fcm", "http://127.0.0.1:9/")
            System.setProperty("bloom.security.publicKey", Base64.encodeToString(keys.public.encoded, Base64.NO_WRAP))
            System.setProperty("bloom.security.hmacKey", HMAC_KEY)
            System.setProperty("bloom.h5.baseUrl", "$url/")
            SeagullManager.serverUrl = url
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
        if (request.path!!.startsWith("/h5/")) return h5File(request.path!!.split("/"))
        if (request.requestUrl?.encodedPath == "/seagull/cms/content") {
            val url = request.requestUrl!!
            return MockResponse().setBody("<p>${url.queryParameter("cmsUniqueStr")} (${url.queryParameter("lang")})</p>")
        }
        val body = runCatching { JSONObject(request.body.clone().readUtf8()) }.getOrElse { JSONObject() }
        val reply: JSONObject = when (request.requestUrl?.encodedPath) {
            "/user/base/login" -> ok(JSONObject().put("ssoToken", body.optString("ssoToken")).put("invToken", "inv-" + body.optString("ssoToken")).put("memberNo", "m1"))
            "/user/base/logout", "/user/info/queryBaseMsg" -> ok(JSONObject().put("name", "Ann"))
            "/cps-uic/account/v2/lyuh6b/check-trans-pwd" -> ok(JSONObject().put("transToken", "tt-" + body.optString("transPwd")))
            "/api/sys/app/dynamic/get" -> JSONObject().put("code", 200).put("data", JSONObject().put("feature", "on"))
            "/user/valid/query/pass/status" -> ok(JSONObject().put("hasTradePassword", true))
            "/user/valid/trade/pass/login" -> if (body.optString("passwordEncry") == hmac(TRADE_PASSWORD)) ok(true) else failure("E401", "wrong trade password")
            // What the app sealed with the server's public key, opened; an HMAC checked against the text.
            "/security/check" -> ok(JSONObject().put("text", body.optString("cipher").takeIf { it.isNotEmpty() }?.let(::decrypt) ?: body.optString("text"))
                .put("hmacOk", body.optString("hmac") == hmac(body.optString("text"))))
            "/seagull/increment/i18n-request" -> increment(request.requestUrl!!.queryParameter("languageType"), request.requestUrl!!.queryParameter("version"))
            "/api/h5/getAppH5Info" -> h5List()
            "/api/h5/getAppUpdateInfo", "/api/h5/getAppH5NewInfo" -> h5Updates(body, request.path!!.endsWith("NewInfo"))
            // the device's did: a digest of the attributes it sent
            "/api/v1/m/did" -> ok(JSONObject().put("did", "did-" + md5(body.toString().toByteArray()).take(16)))
            "/test/language" -> ok(JSONObject().put("language", request.getHeader("language")).put("did", request.getHeader("did")))
            "/app/queryUpdateInfo" -> JSONObject().put("data", JSONObject().put("needUpdate", request.getHeader("apiversion") != "v9.9.9")
                .put("channel", request.getHeader("channelid")).put("downloadUrl", "https://example.org/app.apk"))
            "/mas-monitor/static/inner0/saveChannelMessage", "/mas-monitor/static/inner0/saveChannelMessageList" -> report(request)
            "/session/expired" -> JSONObject().put("success", false).put("code", "30006").put("message", "expired")
            "/trade/limit" -> failure("13001", "daily limit reached")
            else -> JSONObject().put("success", false).put("code", "E404").put("message", "no such api")
        }
        return MockResponse().setBody(reply.toString())
    }

    /** The Seagull server's increment since version: its word file server/seagull/<languageType>.json, empty when not newer. */
    private fun increment(languageType: String?, version: String?): JSONObject {
        val words = JSONObject(File(data, "seagull/$languageType.json").readText())
        if ((version?.toIntOrNull() ?: 0) >= words.getString("version").toInt()) words.put("contentMap", JSONObject())
        return JSONObject().put("data", words)
    }

    /** The H5 package server's data: server/h5/<app>/<version>/ holds each version's files. */
    private val data = File("src/test/resources/server")

    /** The version of each H5 app the server offers; the runner's `publish` event publishes another. */
    val h5Published = mutableMapOf("demo" to "1.0.0", "torn" to "1.0.0")

    private fun h5Host(app: String) = File(data, "h5/$app/${h5Published[app]}").list()!!.first { it != "package.json" }

    private fun b64(s: String) = java.util.Base64.getEncoder().encodeToString(s.toByteArray())

    /** The app list: each app's version, its pages' rules (`/<app>/...` on its host, start page `<app>/index.html`) and blacklist. */
    private fun h5List(): JSONObject {
        val list = JSONArray()
        h5Published.forEach { (app, version) ->
            val host = h5Host(app)
            val regexp = JSONObject().put("regexp", b64("/$app/.*"))
            list.put(JSONObject().put("appH5Code", app).put("appH5Name", app).put("packageVersion", version).put("appH5Status", "1")
                .put("blackUrlList", JSONArray().put("https://$host/$app/blocked.html"))
                .put("regRules", JSONObject().put("host", host).put("regexps", JSONArray().put(JSONObject(regexp.toString()).put("res", "$app/index.html"))))
                .put("appRegRules", JSONArray().put(JSONObject().put("host", host).put("regexps", JSONArray().put(regexp)))))
        }
        return JSONObject().put("returnCode", 200).put("data", JSONObject().put("h5OfflineCacheSwitch", "Y").put("list", list))
    }

    /** Update info for the device's packages (appH5UpdateInfo): a patch from the device's version, or the full package of apps it lacks (only for the whole list). */
    private fun h5Updates(body: JSONObject, askedOnly: Boolean): JSONObject {
        val local = body.optJSONArray("appH5UpdateInfo") ?: JSONArray()
        val have = (0 until local.length()).associate { local.getJSONObject(it).getString("appH5Code") to local.getJSONObject(it).getString("packageVersion") }
        val list = JSONArray()
        h5Published.filterKeys { !askedOnly || it in have }.forEach { (app, version) ->
            val from = have[app]
            val info = JSONObject().put("appH5Code", app).put("appH5Name", app).put("packageVersion", version).put("appH5Status", "1")
                .put("needUpdate", if (from == version) "N" else "Y")
            val url = server.url("/h5/$app/" + if (from == null) version else "$from-$version").toString()
            if (from == null) info.put("updateType", "01").put("updateAllUrl", url).put("md5", md5(h5Zip(app, version)))
            else info.put("updateType", "02").put("updateAddUrl", url).put("md5", md5(h5Patch(app, from, version)))
            list.put(info)
        }
        return JSONObject().put("returnCode", 200).put("data", JSONObject().put("h5OfflineCacheSwitch", "Y").put("list", list))
    }

    /** /h5/<app>/<version>: the package zip; /h5/<app>/<from>-<to>: the bsdiff patch. App "torn"'s package comes cut short. */
    private fun h5File(path: List<String>): MockResponse {
        val versions = path[3].split("-")
        val bytes = if (versions.size == 2) h5Patch(path[2], versions[0], versions[1]) else h5Zip(path[2], versions[0])
        return MockResponse().setBody(Buffer().write(if (path[2] == "torn") bytes.copyOf(bytes.size / 2) else bytes))
    }

    private fun h5Patch(app: String, from: String, to: String): ByteArray =
        ByteArrayOutputStream().also { Diff.diff(h5Zip(app, from), h5Zip(app, to), it) }.toByteArray()

    /** The folder of one version as a zip (fixed entry order and times, so it is the same on every call). */
    private fun h5Zip(app: String, version: String): ByteArray {
        val dir = File(data, "h5/$app/$version")
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            dir.walk().filter { it.isFile }.sortedBy { it.path }.forEach {
                zip.putNextEntry(ZipEntry(it.relativeTo(dir).path).apply { time = 0 })
                zip.write(it.readBytes())
            }
        }
        return out.toByteArray()
    }

    private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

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
