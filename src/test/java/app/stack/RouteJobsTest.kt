/*
 * Runs the whole app under Robolectric. Each test launches SplashActivity, lets 2.5 s of
 * main-looper time pass, builds the IVMainActivity that the splash asked for, and takes the
 * DartExecutor of the engine cached under "Bloom". Routes arrive from native code through
 * IVAppController and from Dart over the protocol and stack channels. Results come back through
 * PromiseCallbacks into answers, and native calls to Dart are read from dart.invocations. Stack,
 * result callbacks and registered protocols live in singletons, so @After empties them between
 * tests.
 */
package app.stack

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import app.plugin.model.analytics.PromiseCallbacks
import app.route.registry.RouteRegistry
import com.minofen.bloom.component.controller.IVAppController
import com.minofen.bloom.component.net.TestServer
import com.minofen.bloom.module.start.IVMainActivity
import com.minofen.bloom.module.start.SplashActivity
import com.minofen.stack.IVStackManager
import com.za.h5.protocol.ZAH5Protocol
import group.za.bloom.views
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.MessageDigest
import java.time.Duration

/** The routing jobs on the started app: routes from native code and from Dart, the three stacks, links. */
@RunWith(RobolectricTestRunner::class)
class RouteJobsTest {
    companion object {
        /**
         * Reads TestServer.server once, before any test, so it exists before the app first starts.
         */
        @BeforeClass @JvmStatic fun device() { TestServer.server }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var dart: DartExecutor
    /**
     * Resolved values are stored as they come and rejections as "code:msg", so one list shows
     * either outcome.
     */
    private val answers = mutableListOf<String>()
    private val callback = PromiseCallbacks({ answers += it }, { code, msg -> answers += "$code:$msg" })
    private val stackChannel = "com.minofen.stack/StackPlugin"
    private val protocol = "za_flutter_protocol"

    /** The process ends: the next test's app starts with an empty stack and registry. */
    @After
    fun end() {
        // These singletons outlive the activities of a test, so an entry left here would change
        // what the next test's app starts with.
        IVStackManager.sharedInstance.stack.clear()
        IVStackManager.sharedInstance.resultCallbacks.clear()
        RouteRegistry.protocols.clear()
    }

    /** The app from the launcher: the splash, then the home page it asks for. */
    @Before
    fun start() {
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        // 2500 ms of looper time lets the splash's delayed start of the home page run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        // The splash may start more than one activity; the test builds the last one aimed at
        // IVMainActivity.
        val home = started().last { it.component?.className == IVMainActivity::class.java.name }
        Robolectric.buildActivity(IVMainActivity::class.java, home).setup()
        idle()
        // The home page must have put an engine in the cache under "Bloom", or this fails on the
        // non-null assertion.
        dart = FlutterEngineCache.getInstance().get("Bloom")!!.dartExecutor
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The activities the app asked for since the last look, oldest first. */
    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()

    /**
     * Idles after each call so the reply and any follow-up work settle before the reply is turned
     * into text.
     */
    private fun call(channel: String, method: String, args: Any? = null) = dart.dartCall(channel, method, args).also { idle() }.toString()

    /** The last n calls native code made to Dart. */
    private fun toDart(n: Int = 1) = dart.invocations.takeLast(n).map { "${it.method} ${it.arguments}" }

    @Test
    fun nativeActionByRouteAnswersItsCaller() {
        // The host names an action and the fragment c1 is its callback id. The action resolves
        // with home.tabs, the home page's route.
        call(protocol, "start", mapOf("url" to "bloomhk://topPage.app.action#c1"))
        assertEquals(listOf("resolveCallback {result=home.tabs, callbackId=c1}"), toDart())
    }

    @Test
    fun pagesOpenOnTheirStacksAndAResultReachesTheCaller() {
        // Registering fund.detail as a Dart page makes the native push go over the navigation
        // channel as JSON with type push.
        call(protocol, "register", """{"page":[{"path":"fund.detail"}]}""")
        IVAppController.push("fund.detail", params = mapOf("id" to "3"), callback = callback)
        idle()
        val pushed = JSONObject(FlutterEngineCache.getInstance().get("Bloom")!!.navigationChannel.routes.last())
        assertEquals(listOf("push", "fund.detail"), listOf(pushed["type"], pushed["route"]))
        // The result is stored first, and the pop that follows delivers it to the native caller's
        // callback.
        call(stackChannel, "setCallBackResult", mapOf("isSuccess" to true, "resultData" to """{"v":2}""", "msg" to ""))
        call(stackChannel, "pop")
        assertEquals(listOf("""{"v":2}"""), answers)

        // an H5 page that no module registers opens the url it is given
        IVAppController.push("news.h5", params = mapOf("url" to "https://www.site-one.example/news"))
        idle()
        // Without a registered module, the h5 route starts a page activity that loads the url
        // parameter into its WebView.
        val intent = started().last()
        @Suppress("UNCHECKED_CAST")
        val page = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        idle()
        assertEquals("https://www.site-one.example/news", shadowOf(views(page.window.decorView).filterIsInstance<WebView>().first()).lastLoadedUrl)
    }

    @Test
    fun stackChannelAnswersDart() {
        assertEquals("Reply(success, flutter)", call(stackChannel, "topPlatform"))
        assertEquals("Reply(success, null)", call(stackChannel, "push", mapOf("stackType" to "h5", "route" to "news.h5", "params" to "{}")))
        assertEquals("Reply(success, news.h5)", call(stackChannel, "topPage"))
        assertEquals("Reply(success, null)", call(stackChannel, "pop"))
        assertEquals("Reply(success, home.tabs)", call(stackChannel, "topPage"))
        // Popping back to home.tabs makes native code tell Dart with addLifeChange.
        assertEquals("addLifeChange", dart.invocations.last().method)
    }

    @Test
    fun flutterProtocolTakesDartRoutesAndRunsDartActions() {
        call(protocol, "register", """{"action":[{"path":"greet.dart"}]}""")
        // A Dart-registered action is run by calling runAction in Dart, and the native callback
        // then receives an empty string.
        IVAppController.action("greet.dart", params = mapOf("x" to "1"), callback = callback)
        idle()
        assertEquals("runAction", dart.invocations.last().method)
        assertEquals(listOf(""), answers)

        call(protocol, "start", mapOf("url" to "bloomhk://selectFile.app.action#d2"))
        // selectFile with no extension list is rejected with code -1, then its callback is
        // disposed. An unknown action is only disposed.
        assertEquals(listOf("rejectCallback {code=-1, message=extensionList is null or empty, callbackId=d2}", "disposeCallback d2"), toDart(2))
        call(protocol, "start", mapOf("url" to "bloomhk://missing.app.action#d3"))
        assertEquals(listOf("disposeCallback d3"), toDart())
    }

    @Test
    fun webLinksOpenAsH5PagesAndOtherSchemesGoToTheSystem() {
        val url = "https://www.site-one.example/page"
        IVAppController.start(url)
        idle()
        // An H5 page id is the lowercase hex MD5 of the url plus ".h5". It becomes the top stack's
        // initial route and maps back to the url in runningRegisterPages.
        val id = MessageDigest.getInstance("MD5").digest(url.toByteArray()).joinToString("") { "%02x".format(it) } + ".h5"
        assertEquals(id, StackHelper.defaultInstance.topStack()?.stackInfo?.mInitialRoute)
        assertEquals(url, ZAH5Protocol.runningRegisterPages[id])

        // A non-web scheme leaves the app's stacks: the system gets an ACTION_VIEW intent with the
        // url as its data.
        IVAppController.start("market://details?id=x")
        idle()
        val view = started().last()
        assertEquals(Intent.ACTION_VIEW to "market://details?id=x", view.action to view.dataString)
    }
}
