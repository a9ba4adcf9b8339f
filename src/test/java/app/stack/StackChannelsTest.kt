/*
 * Tests the stack channels without launching the app, wiring the stack manager by hand in setUp.
 * That setup wires the router, empties the shared stack state, and installs the Flutter, H5 and
 * native handlers with the app context and current activity. Dart calls arrive on the FlutterStack
 * engine over the stack channel and za_flutter_protocol. Each page pushed from Dart or native code
 * starts a container activity from the current activity, and the tests read those back. Clearing
 * has to come before the handlers are set, because the manager is a singleton shared across tests.
 */
package app.stack

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import com.minofen.stack.h5.activity.IVH5Activity1
import app.plugin.model.analytics.ActionInfo
import app.plugin.model.analytics.ActionRegistry
import app.plugin.model.analytics.PromiseCallbacks
import com.minofen.bloom.component.controller.IVAppController
import com.minofen.bloom.component.stack.NativeStackPlugin
import com.minofen.stack.IVStackManager
import com.minofen.stack.StackType
import org.json.JSONObject
import com.za.app.protocol.ZANativeProtocol
import com.za.flutter.protocol.ZAFlutterProtocolPlugin
import com.za.protocol.ZARootProtocol
import io.flutter.embedding.engine.dart.DartExecutor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import protocol.router.wireRouter
import stack.base.h5.H5StackRegister
import stack.base.h5.callback.EmptyActivityDelegate

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StackChannelsTest {
    private lateinit var activity: Activity
    private lateinit var dart: DartExecutor
    private lateinit var flutter: FlutterStack

    @Before
    fun setUp() {
        // Wires the router before any push, so routes such as fund.detail can be resolved.
        wireRouter()
        val app = RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // stack, resultCallbacks and lifeListeners are emptied so nothing from an earlier test is
        // popped, answered or notified.
        IVStackManager.sharedInstance.apply {
            stack.clear()
            resultCallbacks.clear()
            lifeListeners.clear()
        }
        flutter = FlutterStack(app, "Bloom")
        IVStackManager.sharedInstance.apply {
            // One handler for each stack type: Flutter, H5 and native.
            handlers = listOf(flutter, H5StackRegister(app) { EmptyActivityDelegate() }, NativeStackPlugin(app))
            context = app
            // Pages are started from this activity, which is why the tests read its started
            // intents.
            mCurrencyActivity = activity
        }
        // FlutterPluginRegistrant's part: the protocol plugin on the stack's engine
        flutter.flutterEngine.plugins.add(ZAFlutterProtocolPlugin())
        dart = flutter.flutterEngine.dartExecutor
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Idles after the call so the reply, and any Dart calls it causes, settle before they are
     * checked.
     */
    private fun call(channel: String, method: String, args: Any?): String {
        val reply = dart.dartCall(channel, method, args)
        idle()
        return reply.toString()
    }

    private fun stackCall(method: String, args: Any? = null) = call("com.minofen.stack/StackPlugin", method, args)

    @Test
    fun stackPluginAnswersEveryCallAndPoolsH5Activities() {
        // Pushes from Dart answer success with no value.
        assertEquals("Reply(success, null)", stackCall("push", mapOf("stackType" to "h5", "route" to "home.h5", "params" to "{}")))
        assertEquals("Reply(success, null)", stackCall("push", mapOf("stackType" to "h5", "route" to "news.h5", "params" to "{}")))
        // each page takes the first free pooled container
        assertEquals("com.minofen.stack.h5.activity.IVH5Activity2", shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("com.minofen.stack.h5.activity.IVH5Activity1", shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("Reply(success, news.h5)", stackCall("topPage"))
        assertEquals("Reply(success, h5)", stackCall("topPlatform"))

        assertEquals("Reply(success, null)", stackCall("pop"))
        assertEquals("Reply(success, home.h5)", stackCall("topPage"))
        // Dart hears that the page below is shown again
        assertEquals("addLifeChange", dart.invocations.last().method)
        // The addLifeChange call names the page shown again, home.h5.
        assertEquals("home.h5", (dart.invocations.last().arguments as Map<*, *>)["route"])
        // A method the plugin does not know answers notImplemented rather than an error.
        assertEquals("Reply(notImplemented)", stackCall("unknown"))
    }

    @Test
    fun h5PageOpensItsUrlInThePooledContainer() {
        StackHelper.defaultInstance.push(StackType.H5, "news.h5", JSONObject().put("url", "https%3A%2F%2Fh5.test%2Fnews"))
        idle()
        val intent = shadowOf(activity).nextStartedActivity
        val page = Robolectric.buildActivity(IVH5Activity1::class.java, intent).setup().get()
        idle()
        // The WebView is the first child of the content view.
        val webView = page.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        assertEquals("https://h5.test/news", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun flutterPageResultReachesTheNativeCaller() {
        // A Flutter base page, home.tabs, is pushed directly so a Flutter container is on top
        // before the native push.
        StackHelper.defaultInstance.push(StackType.FLUTTER, "home.tabs")
        assertEquals("Reply(success, null)", call("za_flutter_protocol", "register", """{"page":[{"path":"fund.detail"}]}"""))
        val answers = mutableListOf<String>()
        IVAppController.push("fund.detail", params = mapOf("id" to "3"), callback = PromiseCallbacks({ answers += it }, { c, m -> answers += "$c:$m" }))
        idle()
        // the Flutter page goes to the engine in the container already on top
        assertEquals("com.minofen.stack.activity.IVFlutterActivity1", shadowOf(activity).nextStartedActivity.component!!.className)
        val pushed = JSONObject(flutter.flutterEngine.navigationChannel.routes.last())
        // Params reach the engine as a JSON string, so {"id":"3"} arrives serialized.
        assertEquals(listOf("push", "fund.detail", "{\"id\":\"3\"}"), listOf(pushed["type"], pushed["route"], pushed["params"]))

        stackCall("setCallBackResult", mapOf("isSuccess" to true, "resultData" to """{"v":2}""", "msg" to ""))
        assertEquals("Reply(success, null)", stackCall("pop"))
        assertEquals(listOf("""{"v":2}"""), answers)
        assertEquals(1, flutter.flutterEngine.navigationChannel.routes.size)

        stackCall("push", mapOf("stackType" to "h5", "route" to "news.h5", "params" to "{}"))
        // to_root drops every stack above the base Flutter page, so only home.tabs is left, and
        // the engine gets popUntil home.tabs.
        assertEquals("Reply(success, null)", stackCall("to_root"))
        assertEquals(listOf("home.tabs"), IVStackManager.sharedInstance.stack.map { it.stackInfo.mInitialRoute })
        val popUntil = JSONObject(flutter.flutterEngine.navigationChannel.routes.last())
        assertEquals(listOf("popUntil", "home.tabs"), listOf(popUntil["type"], popUntil["route"]))
    }
}
