/*
 * Tests ZAVersionUpdatePlugin over its Flutter channel against a JDK HttpServer on a free loopback
 * port. The server records the channelid, apiversion and accept-language headers of each query and
 * replies with the answer field. JUnit builds a new instance per test, so each test gets its own
 * engine, server, answer and record, and @After stops the server. call() pumps the main looper
 * until the channel replies, within a bounded time.
 */
package com.za.flutter.za_version_update

import android.app.Application
import android.content.Intent
import android.os.Looper
import app.config2.UpGradeConfig
import app.config2.UpGradeConfigHolder
import com.sun.net.httpserver.HttpServer
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZAVersionUpdatePluginTest {
    private val app = RuntimeEnvironment.getApplication()
    private val engine = FlutterEngine(app).also { it.plugins.add(ZAVersionUpdatePlugin()) }
    private val channel = "com.za.flutter/ZAVersionUpdatePlugin"
    private val asked = mutableListOf<String>()
    private var answer = """{"data":{"needUpdate":true,"downloadUrl":"https://example.org/app.apk"}}"""
    /**
     * Port 0 lets the system choose a free port, which init reads back through server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/app/queryUpdateInfo") { exchange ->
            asked += "${exchange.requestHeaders.getFirst("channelid")} ${exchange.requestHeaders.getFirst("apiversion")} ${exchange.requestHeaders.getFirst("accept-language")}"
            val body = answer.toByteArray()
            // The declared length is the exact body size, and closing the response body ends the
            // exchange.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    /**
     * Initializers run in declaration order, so the server is already started when its port goes
     * into the config URL.
     */
    init {
        UpGradeConfigHolder.instance.config =
            UpGradeConfig("http://127.0.0.1:${server.address.port}/app/queryUpdateInfo", apiversion = "v2.0.13")
    }

    @After
    fun stop() = server.stop(0)

    private fun call(method: String, args: Any?): DartExecutor.Reply {
        val reply = engine.dartExecutor.dartCall(channel, method, args)
        // Each round returns if the reply has arrived; otherwise it idles the main looper and
        // waits 50 ms, for at most 100 rounds (about 5 s).
        repeat(100) {
            if (reply.replied) return reply
            shadowOf(Looper.getMainLooper()).idle()
            reply.await(50)
        }
        return reply
    }

    @Test
    fun checkVersionAsksTheServerWithTheAppsVersionAndChannel() {
        val reply = call("checkVersion", mapOf("language" to "US_en"))
        // Only the "data" object comes back, re-serialized with slashes escaped as \/, so the
        // exact string is compared.
        assertEquals("""{"needUpdate":true,"downloadUrl":"https:\/\/example.org\/app.apk"}""", reply.value)
        // "google" is the channel the app sends, v2.0.13 comes from the config, and the language
        // argument goes out as accept-language.
        assertEquals(listOf("google v2.0.13 US_en"), asked)
    }

    @Test
    fun checkVersionFailsWithoutDataOrLanguage() {
        answer = "{}"
        // An answer with no "data" gives code "-1"; a call with no language gives "-2".
        assertEquals("-1", call("checkVersion", mapOf("language" to "US_en")).code)
        assertEquals("-2", call("checkVersion", emptyMap<String, Any>()).code)
    }

    @Test
    fun guideInstallAppOpensTheDownloadPage() {
        assertEquals("success", call("guideInstallApp", mapOf("downloadUrl" to "https://example.org/app.apk")).kind)
        // guideInstallApp opens the download URL with ACTION_VIEW instead of downloading it
        // itself.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.org/app.apk", intent.dataString)
    }
}
