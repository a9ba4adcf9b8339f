/*
 * Runs the H5 offline package flow against a local MockWebServer. The start-up network task
 * fetches the app list and update info, downloads a zip, checks its MD5 and unpacks it, and later
 * applies a bsdiff patch to the kept package. OfflineWebClient serves a page from an unpacked
 * package only when three things hold: the URL matches the Base64 regexp rules, it is not
 * blacklisted, and the local version is not older than the listed one. setUp clears shared
 * singletons and points the base URL property at the server.
 */
package app.h5

import android.util.Base64
import app.common.h5.pkg.util.FileUtils2
import app.network.http.core.transport.JsonParams
import app.bloom.init.NetworkInitTask
import app.web.config.WebConfig
import app.web.config.WebManager
import app.web.config.bridge.H5ConfigCache
import app.web.config.bridge.OfflineWebClient
import app.web.core.AppContextHolder
import app.web.offline.h5.util.H5Utils
import app.web.util.JsonSerializers
import app.json.model.JsonMap
import com.minofen.insurance.web.h5.model.H5AppListRes
import io.sigpipe.jbsdiff.Diff
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = com.base.lib.base.BaseApplication::class)
class H5OfflineTest {
    private val server = MockWebServer()
    private val host = "h5.example.com"

    /**
     * Builds a package: package.json naming demo at the given version, plus the page under
     * host/index.html, where page() and the rules look for it.
     */
    private fun zip(version: String, page: String): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { z ->
            z.putNextEntry(ZipEntry("package.json")); z.write("""{"name":"demo","version":"$version"}""".toByteArray())
            z.putNextEntry(ZipEntry("$host/index.html")); z.write(page.toByteArray())
        }
        return out.toByteArray()
    }

    private fun md5(bytes: ByteArray) =
        MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    /**
     * Rule regexps travel Base64-encoded without line breaks, so each is encoded before it goes
     * into the JSON.
     */
    private fun b64(s: String) = Base64.encodeToString(s.toByteArray(), Base64.NO_WRAP)

    /**
     * One app, demo. Its rules send any /demo/ path on the host to index.html, and its blacklist
     * holds blocked.html. version fills packageVersion, which the local package is compared
     * against.
     */
    private fun appListJson(version: String) = """{"returnCode":200,"data":{"h5OfflineCacheSwitch":"Y","list":[
        {"appH5Code":"demo","appH5Name":"Demo","packageVersion":"$version","appH5Status":"1",
         "blackUrlList":["https://$host/demo/blocked.html"],
         "regRules":{"host":"$host","regexps":[{"regexp":"${b64("/demo/.*")}","res":"index.html"}]},
         "appRegRules":[{"host":"$host","regexps":[{"regexp":"${b64("/demo/.*")}"}]}]}]}}"""

    /**
     * The update answer: the full-package test uses type 01 and the patch uses 02, with needUpdate
     * Y and the MD5 the download must match.
     */
    private fun updateJson(type: String, version: String, md5: String, url: String) =
        """{"returnCode":200,"data":{"h5OfflineCacheSwitch":"Y","list":[{"appH5Code":"demo","appH5Name":"Demo",
        "packageVersion":"$version","md5":"$md5","updateType":"$type","needUpdate":"Y","appH5Status":"1",
        "updateAllUrl":"$url","updateAddUrl":"$url"}]}}"""

    /**
     * Routes the two API paths and the package download, with 404 for anything else; calling it
     * again replaces the dispatcher, so the next round gets new answers.
     */
    private fun serve(version: String, update: String, file: ByteArray) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/h5/getAppH5Info" -> MockResponse().setBody(appListJson(version))
                "/api/h5/getAppUpdateInfo" -> MockResponse().setBody(update)
                "/files/pkg" -> MockResponse().setBody(Buffer().write(file))
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    /**
     * Polls every 50 ms for up to 10 s and returns quietly on timeout, leaving the outcome to the
     * assertions after it.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) Thread.sleep(50)
    }

    private fun page() = File(H5Utils.appDir("demo"), "$host/index.html")

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which the base URL below uses.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        AppContextHolder.appContext = null
        JsonParams.instance = null
        H5AppManager.fetcher = null
        WebManager.instance = null
        System.setProperty("bloom.h5.baseUrl", "http://127.0.0.1:${server.port}/")
    }

    /** the app's start-up step that sets up the web config and fetches the app list */
    private fun start() {
        // Cleared again so a second start() in one test builds a new WebManager and fetches again.
        WebManager.instance = null
        NetworkInitTask().run()
    }

    @After
    fun tearDown() {
        System.clearProperty("bloom.h5.baseUrl")
        server.shutdown()
    }

    @Test
    fun appListDownloadsFullPackageThenAppliesPatch() {
        val v1 = zip("1.0.0", "page one")
        serve("1.0.0", updateJson("01", "1.0.0", md5(v1), "http://127.0.0.1:${server.port}/files/pkg"), v1)
        start()
        waitFor { page().exists() }
        assertEquals("page one", page().readText())
        assertEquals("1.0.0", FileUtils2.getPackageInfo("demo").version)

        val v2 = zip("2.0.0", "page two")
        // The patch turns v1 into v2; the update answer lists the patch's MD5, not v2's.
        val patch = ByteArrayOutputStream().also { Diff.diff(v1, v2, it) }.toByteArray()
        serve("2.0.0", updateJson("02", "2.0.0", md5(patch), "http://127.0.0.1:${server.port}/files/pkg"), patch)
        start()
        waitFor { page().exists() && page().readText() == "page two" }
        assertEquals("page two", page().readText())
        assertEquals("2.0.0", FileUtils2.getPackageInfo("demo").version)
        // the patched package is kept as the base of the next patch
        assertEquals(md5(v2), FileUtils2.md5(H5Utils.offlineDir("demo").path))
    }

    @Test
    fun packageWithWrongMd5IsNotUnpacked() {
        val v1 = zip("1.0.0", "page one")
        // The listed MD5 does not match v1, so the downloaded package must be rejected.
        serve("1.0.0", updateJson("01", "1.0.0", "0".repeat(32), "http://127.0.0.1:${server.port}/files/pkg"), v1)
        start()
        waitFor { H5Utils.offlineDir("demo").exists() }
        // offlineDir appearing shows the download took place; the extra 300 ms leaves time for an
        // unpack that must not happen.
        Thread.sleep(300)
        assertFalse(page().exists())
    }

    @Test
    fun pagesMatchingRulesAreServedFromLocalPackage() {
        // Built directly instead of through start(), so no fetch runs and the rules come only from
        // the cache below.
        WebManager.instance = WebManager(WebConfig.WebConfigBuilder().apply {
            context = RuntimeEnvironment.getApplication()
            baseUrl = "http://127.0.0.1:${server.port}/"
        }.build())
        val dir = H5Utils.appDir("demo")
        File(dir, host).mkdirs()
        File(dir, "package.json").writeText("""{"name":"demo","version":"1.0.0"}""")
        File(dir, "$host/index.html").writeText("<html>local</html>")
        File(dir, "$host/demo").mkdirs()
        File(dir, "$host/demo/app.css").writeText("p{}")
        val cache = H5ConfigCache.getInstance()
        // Marked loaded by hand so the cache counts as ready without a fetch.
        cache.loaded = true
        cache.updateRules(JsonSerializers.serializer.fromJson(appListJson("1.0.0"), H5AppListRes::class.java).data.list)

        val hits = mutableListOf<JsonMap>()
        // Each URL gets its own client, which first goes through shouldOverrideUrlLoading as a
        // page load would; hits collects the report for each local hit.
        fun client() = object : OfflineWebClient() {
            override fun hitOfflinePackage(reqData: JsonMap) { hits.add(reqData) }
            override fun onH5AppUpdate(appId: String, url: String, isStartPage: Boolean) {}
        }

        val url = "https://$host/demo/home"
        val web = client()
        web.shouldOverrideUrlLoading(url)
        // /demo/home matches the regexp, whose res maps it to index.html, so the local file comes
        // back as text/html.
        val response = web.shouldInterceptRequest(url)
        assertNotNull(response)
        assertEquals("<html>local</html>", response.data.readBytes().decodeToString())
        assertEquals("text/html", response.mimeType)
        // The hit report names the app by its code, demo.
        assertEquals("demo", hits.single().getString("offline_app_h_five_code"))
        // A resource under the same path is served from its own file, as text/css.
        val css = web.shouldInterceptRequest("https://$host/demo/app.css")
        assertEquals("text/css", css.mimeType)
        assertEquals("p{}", css.data.readBytes().decodeToString())

        val other = client()
        other.shouldOverrideUrlLoading("https://$host/other/home")
        // /other/ matches no regexp, so there is no local response.
        assertNull(other.shouldInterceptRequest("https://$host/other/home"))

        val blocked = client()
        blocked.shouldOverrideUrlLoading("https://$host/demo/blocked.html")
        // It matches the /demo/ regexp but is on the blacklist, so it is not served locally.
        assertNull(blocked.shouldInterceptRequest("https://$host/demo/blocked.html"))

        // a local package older than the listed version is not used
        cache.updateRules(JsonSerializers.serializer.fromJson(appListJson("2.0.0"), H5AppListRes::class.java).data.list)
        // The rules now list 2.0.0 while the local package.json still says 1.0.0.
        val stale = client()
        stale.shouldOverrideUrlLoading(url)
        assertNull(stale.shouldInterceptRequest(url))
    }
}
