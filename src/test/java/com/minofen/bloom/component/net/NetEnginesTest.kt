/*
 * Tests the request engines (IVRequest, ZARequest, BloomRequest, IVDownload, IVUpload) and
 * DidCreator against TestServer. The tests cover the headers each engine adds, the nonce and
 * signature, the current language, failure envelopes, forced logout and refusal behind a proxy.
 * Each test starts with the store key set up again and a login saved with tokens sso-1 and inv-1,
 * which the engines send as headers. Most requests run in TestServer.run, and the recorded request
 * is then fetched with take to check exactly what went out.
 */
package com.minofen.bloom.component.net

import app.user.UserSession
import com.minofen.bloom.component.net.base.Failure
import com.minofen.bloom.component.net.base.Success
import com.minofen.bloom.component.net.base.ZARequest
import com.minofen.bloom.component.net.did.DidCreator
import com.minofen.bloom.component.net.base.toBloomBusiness
import com.minofen.bloom.component.net.base.toBusiness
import com.minofen.bloom.component.net.bloom.BloomRequest
import com.minofen.bloom.component.net.invest.IVDownload
import com.minofen.bloom.component.net.invest.IVRequest
import com.minofen.bloom.component.net.invest.IVUpload
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import com.minofen.bloom.module.usercenter.bean.LoginBean
import com.za.seagull.SeagullManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetEnginesTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { TestServer.server }
    }

    @Before
    fun signIn() {
        TestServer.prepare()
        // Both tokens are expected back as request headers: sso-1 as token and inv-1 as invtoken.
        UserSession.sharedInstance.saveLoginBean(LoginBean(ssoToken = "sso-1", invToken = "inv-1"))
    }

    @Test
    fun investRequestCarriesHeadersNonceAndSessionTokens() {
        // toBusiness turns the server's envelope into Success or Failure. Success.data holds the
        // data object as JSON text.
        val result = TestServer.run { IVRequest("/user/info/queryBaseMsg").fetch().response().toBusiness() }
        assertEquals("Ann", JSONObject((result as Success).data).getString("name"))
        val request = TestServer.take("/user/info/queryBaseMsg")
        assertEquals("ZAOne", request.getHeader("appkey"))
        assertEquals("sso-1", request.getHeader("token"))
        assertEquals("inv-1", request.getHeader("invtoken"))
        assertTrue(request.getHeader("reqid")!!.isNotEmpty())
        assertTrue(JSONObject(request.body.readUtf8()).has("nonce"))
    }

    @Test
    fun everyEngineSendsTheCurrentLanguage() {
        // The language switch only works after SeagullManager has finished starting up.
        TestServer.idleUntil { SeagullManager.isInitialized }
        var switched = false
        // After switching to "zh", the invest engine is expected to send "CN_zh", while zafam and
        // bloom send "zh_CN".
        SeagullManager.switchLanguage("zh") { switched = true }
        TestServer.idleUntil { switched }
        TestServer.run { IVRequest("/test/language").fetch().response() }
        assertEquals("CN_zh", TestServer.take("/test/language").getHeader("language"))
        TestServer.run { ZARequest("/test/language", host = "zafam").fetch().response() }
        assertEquals("zh_CN", TestServer.take("/test/language").getHeader("language"))
        TestServer.run { BloomRequest("/test/language").fetch().response() }
        assertEquals("zh_CN", TestServer.take("/test/language").getHeader("language"))
    }

    @Test
    fun serverFailureKeepsItsCodeAndMessage() {
        // The path falls to the server's fallback answer, code E404 with message "no such api".
        val result = TestServer.run { IVRequest("/no/such/api").fetch().response().toBusiness() } as Failure
        assertEquals("E404", result.code)
        assertEquals("no such api", result.message)
    }

    @Test
    fun forcedLogoutCodeSignsTheUserOut() {
        // a code that only holds a logout code (300) is another failure
        TestServer.run { IVRequest("/trade/limit").fetch().response() }
        // /trade/limit answers code 13001, an ordinary failure, so the user stays signed in.
        assertTrue(UserSession.sharedInstance.isLoggedIn())
        // /session/expired answers code 30006, which must sign the user out.
        TestServer.run { IVRequest("/session/expired").fetch().response() }
        assertFalse(UserSession.sharedInstance.isLoggedIn())
    }

    @Test
    fun zafamRequestIsSignedWithTheHeaderTimestamp() {
        // The server answers "tt-" plus the transPwd it receives, so "1234" gives "tt-1234".
        val params = JSONObject().put("transPwd", "1234")
        val result = TestServer.run {
            ZARequest("/cps-uic/account/v2/lyuh6b/check-trans-pwd", params, host = "zafam").fetch().response().toBusiness()
        }
        assertEquals("tt-1234", JSONObject((result as Success).data).getString("transToken"))
        val request = TestServer.take("/cps-uic/account/v2/lyuh6b/check-trans-pwd")
        val body = JSONObject(request.body.readUtf8())
        assertEquals("15", request.getHeader("bizType"))
        assertEquals("sso-1", request.getHeader("token"))
        // the device id that the server gave (did-<digest of the device's attributes>)
        assertTrue(request.getHeader("did")!!.matches(Regex("did-[0-9a-f]{16}")))
        // The timestamp in the body must equal the one in the header.
        assertEquals(request.getHeader("timestamp"), body.getString("timestamp"))
        assertEquals("V1", body.getString("signVersion"))
        // 64 hex characters is the length of a SHA-256 digest written in hex.
        assertTrue(body.getString("sign").matches(Regex("[0-9a-f]{64}")))
    }

    @Test
    fun deviceIdRequestFailsWithTheServersStatus() {
        // The callback may come on any thread, so its answers go into a blocking queue.
        val answers = java.util.concurrent.LinkedBlockingQueue<String>()
        // While down is set, every request gets 503. The finally block resets it so later tests
        // reach the server.
        TestServer.down = true
        try {
            DidCreator.getInstance().getDid { ok, did, error -> answers.add("$ok $did $error") }
            // Expected as "ok did error": no did and the HTTP status line text. poll returns null
            // after 10 s, which also fails the assertion.
            assertEquals("false null 503 Server Error", answers.poll(10, java.util.concurrent.TimeUnit.SECONDS))
        } finally {
            TestServer.down = false
        }
    }

    @Test
    fun zafamRequestsAreRefusedBehindAProxy() {
        // These JVM-wide proxy properties are cleared in finally, so they do not leak into other
        // tests.
        System.setProperty("http.proxyHost", "proxy.example")
        System.setProperty("http.proxyPort", "8080")
        try {
            val result = TestServer.run { ZARequest("/user/info/queryBaseMsg", host = "zafam").fetch().response() }
            // A zafam request behind a proxy must fail with code "504".
            assertEquals("504", (result as Failure).code)
        } finally {
            System.clearProperty("http.proxyHost")
            System.clearProperty("http.proxyPort")
        }
    }

    @Test
    fun bloomRequestIsSignedAndReadAsBloomBusiness() {
        // The bloom server answers code 200 instead of "0000", so its reply is read with
        // toBloomBusiness.
        val result = TestServer.run { toBloomBusiness(BloomRequest("/api/sys/app/dynamic/get").fetch().response()) }
        assertEquals("on", JSONObject((result as Success).data).getString("feature"))
        val request = TestServer.take("/api/sys/app/dynamic/get")
        val body = JSONObject(request.body.readUtf8())
        assertEquals("bloom", request.getHeader("appName"))
        assertTrue(body.has("nonce") && body.has("timestamp"))
        assertTrue(body.getString("sign").matches(Regex("[0-9a-f]{64}")))
    }

    @Test
    fun otherChannelsGoThroughTheDefaultEngineUnsigned() {
        // Host "bank" has no engine of its own and goes through the default engine.
        TestServer.run { ZARequest("/user/info/queryBaseMsg", JSONObject().put("a", 1), host = "bank").fetch().response() }
        val request = TestServer.take("/user/info/queryBaseMsg")
        assertEquals(null, request.getHeader("appkey"))
        // The body is exactly the params, with no nonce or sign added.
        assertEquals("""{"a":1}""", request.body.readUtf8())
    }

    @Test
    fun filesAreDownloadedIntoTheAppAndUploadedAsParts() {
        val saved = TestServer.run {
            // The server answers "file " plus the objectKey. saveFile writes that into k1.txt and
            // returns its path in Success.data.
            IVDownload("/filegw/file/baseFile/fileDownload", mapOf("objectKey" to "k1")).fetch().saveFile("k1.txt")
        } as Success
        assertEquals("file k1", File(saved.data).readText())
        assertEquals("sso-1", TestServer.take("/filegw/file/baseFile/fileDownload").getHeader("token"))

        val progress = mutableListOf<Long>()
        // The progress callback records the byte count it is given.
        val upload = IVUpload("/filegw/file/baseFile/fileUpload", mapOf("fileType" to "1"), null, listOf(saved.data)) { num, _ -> progress.add(num) }
        val code = TestServer.run {
            // suspendCoroutine waits for OkHttp's enqueue callback so that run returns the status,
            // or -1 on an I/O failure.
            suspendCoroutine<Int> { done ->
                upload.fetch().call!!.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) = done.resume(-1)
                    override fun onResponse(call: Call, response: Response) = done.resume(response.code)
                })
            }
        }
        assertEquals(200, code)
        // One progress call with 7, the byte length of "file k1", the file being uploaded.
        assertEquals(listOf(7L), progress)
        val request = TestServer.take("/filegw/file/baseFile/fileUpload")
        assertEquals("sso-1", request.getHeader("token"))
        // The multipart body must contain the uploaded file's contents.
        assertTrue(request.body.readUtf8().contains("file k1"))
    }
}
