/*
 * Before each test, attaches six plugin objects to a fresh FlutterEngine and sends them calls with
 * DartExecutor.dartCall. The calls pass the same arguments a Dart caller would. Replies that need
 * the network come back asynchronously, so call turns the main looper until the reply arrives.
 * Requests go to TestServer, whose answers depend on path and body, and the tests read back what
 * was sent with TestServer.take. The fetch channel picks a request engine from its "channel"
 * argument, and each engine signs or decorates the request in its own way.
 */
package com.minofen.bloom.bridge.flutter

import app.bridge.plugins.SecurityPlugin
import app.bridge.plugins.StorePlugin
import app.user.UserSession
import com.minofen.bloom.component.net.TestServer
import com.minofen.bloom.module.remoteconfig.RemoteConfig
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.plugins.FlutterPlugin
import com.minofen.bloom.module.usercenter.bean.LoginBean
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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

    /**
     * Set in attach, so each test talks to its own engine.
     */
    private lateinit var dart: DartExecutor

    @Before
    fun attach() {
        // Runs first so the requests left over from earlier tests are dropped and take only sees
        // this test's requests.
        TestServer.prepare()
        val engine = FlutterEngine(RuntimeEnvironment.getApplication())
        dart = engine.dartExecutor
        val binding = FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), engine, dart)
        // The plugins are singletons, so each test attaches the same objects to that test's new
        // engine and binding.
        listOf(FetchPlugin, IVLoginPlugin, IVUserInfoPlugin, StorePlugin, RemoteConfigPlugin, SecurityPlugin).forEach { it.onAttachedToEngine(binding) }
    }

    /**
     * idleUntil gives up after 10 s without failing. An unanswered Reply is then returned as is,
     * and the caller's assertion on its value fails.
     */
    private fun call(channel: String, method: String, arguments: Any?): DartExecutor.Reply {
        val reply = dart.dartCall(channel, method, arguments)
        TestServer.idleUntil { reply.replied }
        return reply
    }

    @Test
    fun fetchChannelPostsThroughEachEngineAndRepliesInOneEnvelope() {
        // Builds the argument map the fetch channel expects. Only the engine channel and the URL
        // change between calls.
        fun post(channel: String, url: String) = call("com.minofen.invest/IVFetchPlugin", "post", mapOf(
            "url" to url, "params" to mapOf("a" to 1), "addHeaders" to mapOf("x-extra" to "1"), "ext" to mapOf<String, Any>(), "channel" to channel
        )).value
        val path = "/user/info/queryBaseMsg"

        // The server's envelope (success, code "0000", data) comes back reshaped as code, body and
        // success.
        assertEquals(mapOf("code" to "0000", "body" to mapOf("name" to "Ann"), "success" to true), post("invest", path))
        val invest = TestServer.take(path)
        // The invest engine adds its appkey, keeps the caller's extra header and puts a nonce into
        // the JSON body.
        assertEquals("ZAOne", invest.getHeader("appkey"))
        assertEquals("1", invest.getHeader("x-extra"))
        assertTrue(JSONObject(invest.body.readUtf8()).has("nonce"))

        // The zafam and bloom engines both add a sign field to the body.
        post("zafam", path)
        assertTrue(JSONObject(TestServer.take(path).body.readUtf8()).has("sign"))
        post("bloom", path)
        assertTrue(JSONObject(TestServer.take(path).body.readUtf8()).has("sign"))
        // An unknown channel name goes out without the invest appkey header.
        post("other", path)
        assertNull(TestServer.take(path).getHeader("appkey"))

        // The server's fallback answer for unknown paths; code and message must come through, with
        // success false.
        assertEquals(mapOf("code" to "E404", "message" to "no such api", "success" to false), post("invest", "/no/such/api"))
    }

    @Test
    fun userChannelAnswersUserInfoAndKeepsTheTradePasswordToken() {
        // A saved login gives the user channel tokens to send and an invToken to report.
        UserSession.sharedInstance.saveLoginBean(LoginBean(ssoToken = "s2", invToken = "i2"))
        val channel = "com.minofen.invest/IVUser"
        assertEquals("Ann", JSONObject(call(channel, "getUserInfo", null).value as String).getString("name"))
        assertTrue(JSONObject(call(channel, "getTranPassStatus", null).value as String).getBoolean("hasTradePassword"))
        assertEquals("i2", JSONObject(call(channel, "getLoginInfo", null).value as String).getString("invToken"))
        // checkTranPass sends the password to the server's check and gets back "tt-1357".
        // getTranPassToken then returns that same cached token without any argument.
        assertEquals("tt-1357", call(channel, "checkTranPass", mapOf("transPwd" to "1357")).value)
        assertEquals("tt-1357", call(channel, "getTranPassToken", null).value)
    }

    @Test
    fun loginChannelSignsInAndOut() {
        // Signs out first so the first getIsLogin sees no login left over from another test.
        UserSession.sharedInstance.logout()
        assertEquals(false, call("com.minofen.invest/ZALogin", "getIsLogin", null).value)
        assertEquals(true, call("com.minofen.invest/ZALogin", "doLogin", mapOf("ssoToken" to "s1", "deviceRam" to "2GB")).value)
        assertEquals(true, call("com.minofen.invest/ZALogin", "getIsLogin", null).value)
        // The server accepts only a passwordEncry equal to the shared-key HMAC of TRADE_PASSWORD.
        // The channel answers the string "true" on success, and a wrong password ("0000") keeps
        // the server's E401 code.
        assertEquals("true", call("com.minofen.invest/ZALogin", "doLoginTradePassword", TestServer.TRADE_PASSWORD).value)
        assertEquals("E401", call("com.minofen.invest/ZALogin", "doLoginTradePassword", "0000").code)
        assertEquals(true, call("com.minofen.invest/ZALogin", "doLogOut", null).value)
        assertEquals(false, call("com.minofen.invest/ZALogin", "getIsLogin", null).value)
    }

    @Test
    fun storeChannelPutsGetsAndRemoves() {
        val channel = "com.minofen.invest/IVStoreManager"
        call(channel, "putString", mapOf("key" to "languageKey", "value" to "en"))
        assertEquals("en", call(channel, "getString", mapOf("key" to "languageKey")).value)
        call(channel, "remove", mapOf("key" to "languageKey"))
        // A removed key reads back as the empty string, not null.
        assertEquals("", call(channel, "getString", mapOf("key" to "languageKey")).value)
    }

    @Test
    fun remoteConfigChannelFetches() {
        // Points remote config at the server root. trimEnd drops the trailing slash so that joined
        // paths get a single one. The only route that answers {feature: on} is the dynamic-config
        // path.
        RemoteConfig.instance.config = Box.Content().host(TestServer.server.url("").toString().trimEnd('/')).build()
        assertEquals(mapOf("feature" to "on"), call("com.minofen.bloom/RemoteConfigPlugin", "freshFetch", null).value)
        assertEquals(mapOf("feature" to "on"), call("com.minofen.bloom/RemoteConfigPlugin", "fetch", null).value)
    }

    @Test
    fun securityChannelOutputCanBeDecryptedAndCheckedByTheServer() {
        val channel = "com.minofen.invest/IVNativeSecurity"
        // Sends params through the invest fetch engine to /security/check and returns the body map
        // of the reply.
        fun check(params: Map<String, Any?>) = (call("com.minofen.invest/IVFetchPlugin", "post", mapOf(
            "url" to "/security/check", "params" to params, "addHeaders" to mapOf<String, Any>(), "ext" to mapOf<String, Any>(), "channel" to "invest"
        )).value as Map<*, *>)["body"] as Map<*, *>
        // The server decrypts the cipher with its RSA private key (PKCS1 padding), so getting the
        // plain text back shows the channel encrypted with the matching public key.
        assertEquals("pwd 123", check(mapOf("cipher" to call(channel, "encryptWithPublicKey", "pwd 123").value))["text"])
        // hmacOk is true only when the channel's HMAC equals the server's HMAC-SHA256 of the text
        // under the shared key.
        assertEquals(true, check(mapOf("text" to "pwd 123", "hmac" to call(channel, "hmac", "pwd 123").value))["hmacOk"])
    }
}
