/*
 * Tests the Seagull text manager end to end against a MockWebServer. Init loads the bundled texts,
 * requests an increment from the server, merges it on top and stores it with the server's version.
 * Then the Flutter plugin channel lists languages, switches language, pushes the new texts to Dart
 * and fetches CMS content. SeagullManager is shared state, so serverUrl is set before init.
 * Polling with waitFor is needed because loading, storing and replies happen off the test thread.
 * A second test drives the Room word repository and settings DAO directly.
 */
package com.za.seagull

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import app.data.dao.WordRepository
import app.words.entity.LanguageVersion
import com.minofen.bloom.component.i18n.ZAI18nManager
import com.minofen.bloom.component.i18n.i18n
import com.za.seagull.database.SeagullDatabase
import com.za.seagull.support.SeagullLanguage
import com.za.seagull.support.SeagullMode
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import android.os.Looper
import com.za.flutter.za_seagull.ZASeagullPlugin
import io.flutter.embedding.engine.FlutterEngine
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SeagullManagerTest {

    /**
     * Checks every 20 ms for up to 10 s, failing with the given description once the deadline
     * passes.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    // Room refuses the main thread, which the test runs on
    private fun <T> offMain(block: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().submit(block).get()

    /**
     * Builds {"data":{"version":v,"contentMap":{...}}}; increment("1") gives an empty contentMap.
     */
    private fun increment(version: String, vararg pairs: Pair<String, String>) = MockResponse().setBody(
        JSONObject().put("data", JSONObject().put("version", version).put("contentMap", JSONObject(pairs.toMap()))).toString()
    )

    @Test
    fun startLoadsAssetTextsMergesTheIncrementAndSwitchesLanguage() {
        val server = MockWebServer()
        // MockWebServer answers in queue order, so the first request made receives the version 2
        // increment.
        server.enqueue(increment("2", "net_1" to "Offline", "greet" to "Hi {{name}}, {{count}} new"))
        server.enqueue(increment("1"))
        server.start()
        // The trailing slash is dropped so the appended paths come out as /seagull/...; this must
        // be set before init.
        SeagullManager.serverUrl = server.url("/").toString().trimEnd('/')
        val context = RuntimeEnvironment.getApplication()

        SeagullManager.init(context, SeagullMode.PRD, "1.0.0", "IF", "space", true, "if",
            language = SeagullLanguage.EN)
        ZAI18nManager.instance.registerI18nListener()
        // runCatching treats a lookup that throws as not ready yet.
        waitFor("merged texts") { runCatching { "greet".i18n() }.getOrDefault("").isNotEmpty() }

        // language from the init argument, asset texts with the server's increment on top
        assertEquals("en", SeagullManager.languageFlag)
        // config_3 comes from the bundled texts, while net_1 exists only in the increment.
        assertEquals("Share to", "config_3".i18n())
        assertEquals("Offline", "net_1".i18n())
        // Arguments fill the placeholders in order: name takes Ann and count takes 3.
        assertEquals("Hi Ann, 3 new", "greet".i18n("Ann", "3"))
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/seagull/increment/i18n-request", request.requestUrl!!.encodedPath)
        // The request carries en_US and version 1, the local version before the merge.
        assertEquals("en_US", request.requestUrl!!.queryParameter("languageType"))
        assertEquals("1", request.requestUrl!!.queryParameter("version"))
        // the increment is stored with the server's version
        waitFor("stored increment") { offMain { SeagullManager.getLanguageVersion(SeagullLanguage.EN)?.dataVersion } == "2" }
        assertEquals("Offline", offMain { SeagullManager.wordDao.loadWords(SeagullLanguage.EN).optString("net_1") })

        // the channel: switching hands the new language's texts to listeners and Dart, and stores the choice
        val engine = FlutterEngine(context)
        engine.plugins.add(ZASeagullPlugin())
        val dart = engine.dartExecutor
        val channel = "com.za.flutter/ZASeagullPlugin"
        // The plugin lists languages in the order zh, ca, en.
        assertEquals(listOf("zh", "ca", "en"), dart.dartCall(channel, "getSupportLanguages", null).value)
        // Dart's int arrives as an Integer
        assertEquals(true, dart.dartCall(channel, "init", mapOf("updateTime" to 5)).value)
        val switched = dart.dartCall(channel, "switchLanguage", "zh")
        // switchLanguage answers later, so the test waits for the reply before reading texts.
        waitFor("switch answered") { switched.replied }
        assertEquals("分享到", "config_3".i18n())
        // The choice is stored as the current language in the settings table.
        assertEquals("zh", offMain { SeagullManager.wordDao.db.settingsDao().getCurrentLanguage()?.language })
        assertEquals("zh", dart.dartCall(channel, "getCurrentLanguage", null).value)
        // Each round idles the main Looper so posted calls reach Dart; the wait ends once a
        // setI18nData carries the zh text.
        waitFor("texts pushed to Dart") {
            shadowOf(Looper.getMainLooper()).idle()
            dart.invocations.any { it.method == "setI18nData" && (it.arguments as String).contains("分享到") }
        }
        server.enqueue(MockResponse().setBody("<p>terms</p>"))
        val cms = dart.dartCall(channel, "getCMSContent", mapOf("cmsUniqueStr" to "terms", "cmsName" to "t"))
        waitFor("cms answered") {
            shadowOf(Looper.getMainLooper()).idle()
            cms.replied
        }
        assertEquals("<p>terms</p>", cms.value)
        // Skips earlier increment requests; when takeRequest times out it returns null, the
        // sequence ends, and first throws.
        val cmsUrl = generateSequence { server.takeRequest(5, TimeUnit.SECONDS) }.first { "cms" in it.path!! }.requestUrl!!
        assertEquals("/seagull/cms/content", cmsUrl.encodedPath)
        // The zh language goes to the CMS endpoint as lang=cn.
        assertEquals("cn", cmsUrl.queryParameter("lang"))
        server.shutdown()
    }

    @Test
    fun wordsAndVersionsRoundTripThroughTheDatabase() {
        val context = RuntimeEnvironment.getApplication()
        // A separate file-backed database, built directly rather than through the manager.
        val db = Room.databaseBuilder(context, SeagullDatabase::class.java, "roundtrip.db").build()
        offMain {
            val words = WordRepository(db, SeagullLanguage.CA)
            words.insertWords(JSONObject().put("a", "一").put("b", "二"), SeagullLanguage.CA)
            // A second insert replaces b and keeps a, so words merge per key.
            words.insertWords(JSONObject().put("b", "貳"), SeagullLanguage.CA)
            assertEquals(JSONObject().put("a", "一").put("b", "貳").toString(), words.loadWords(SeagullLanguage.CA).toString())
            // A language with no rows loads as an empty object, not null.
            assertEquals(0, words.loadWords(SeagullLanguage.ZH).length())

            val settings = db.settingsDao()
            // The row inserted with true is the one getCurrentLanguage returns.
            settings.insert(LanguageVersion("ca", "3", "1.0.0", true))
            settings.insert(LanguageVersion("en", "5", "1.0.0", false))
            assertEquals("ca", settings.getCurrentLanguage()?.language)
            // updateCurrent moves the current mark to en and leaves ca's stored version as it was.
            settings.updateCurrent("en")
            assertEquals("en", settings.getCurrentLanguage()?.language)
            assertEquals("3", settings.getVersion("ca")?.dataVersion)
            // A language with no row leaves no current language, so the lookup returns null.
            settings.updateCurrent("")
            assertEquals(null, settings.getCurrentLanguage())
        }
    }
}
