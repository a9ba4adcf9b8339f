/*
 * Runs the protocol router under Robolectric, wired by wireRouter with one login authority. setUp
 * registers two native pages on a real Activity, an echo action, and a route table that also lists
 * ghost.test, a route no action runs, and secure.test, a page behind login. IVAppController calls
 * go through the router, so tests drain the main looper with idle() before checking answers. The
 * shared PromiseCallbacks records each settle as a string, so a test can assert both the value and
 * that only one answer came. The login handler keeps each resolve in loginChecks, so a test can
 * let a held target through later.
 */
package protocol.router

import android.app.Activity
import android.net.Uri
import android.os.Looper
import app.plugin.model.analytics.ActionInfo
import app.plugin.model.analytics.ActionRegistry
import app.plugin.model.analytics.Failure
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import app.plugin.model.analytics.PromiseCallbacks
import app.route.base.TargetInfo
import app.route.base.router.authority.AuthorityHandler
import app.route.base.router.authority.AuthorityName
import app.route.base.router.interceptor.InterceptorChain
import app.route.pages.PushRoute
import app.route.registry.RouteRegistry
import app.route.table.RouteTable
import app.stack.RouteResult
import app.stack.StackHelper
import com.minofen.bloom.component.controller.IVAppController
import com.minofen.bloom.component.protocol.ZAProtocolExecutor
import com.minofen.bloom.component.stack.NativeStackPlugin
import com.minofen.stack.IVStackManager
import com.minofen.stack.StackType
import com.za.app.protocol.ZANativeProtocol
import com.za.protocol.ZARootProtocol
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The router as BridgeSetupTask wires it, with the native platform registered. */
internal fun wireRouter(authorities: List<AuthorityHandler> = emptyList()) {
    ProtocolRouter.schema = "bloomhk"
    ProtocolRouter.platformGenerator = ZARootProtocol.platformGenerator
    // Only the handlers passed here can be matched by name, and the default is an empty list.
    ProtocolRouter.authorityGenerator = RouteTable(authorities)
    ProtocolRouter.orderGenerator = ZARootProtocol.defaultOrderGenerator
    ProtocolRouter.targetManagerFactor = ZARootProtocol.defaultTargetManagerFactor
    ProtocolRouter.callbackParser = ZARootProtocol.defaultCallbackParser
    ProtocolRouter.executor = ZAProtocolExecutor()
    ProtocolRouter.contentParser = ZARootProtocol.defaultContentParser
    ProtocolRouter.interceptorManager = InterceptorChain()
    // Registered protocols are cleared before the native platform is added, so routes from an
    // earlier test do not carry over.
    RouteRegistry.protocols.clear()
    ZARootProtocol.updatePlatforms(ZANativeProtocol)
}

@OptIn(ExperimentalCoroutinesApi::class, kotlinx.coroutines.DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RoutingTest {
    private val answers = mutableListOf<String>()
    /**
     * Resolve records "resolve:<value>", and reject records "reject:<code>:<msg>".
     */
    private val callback = PromiseCallbacks({ answers += "resolve:$it" }, { code, msg -> answers += "reject:$code:$msg" })
    private val loginChecks = mutableListOf<(String) -> Unit>()
    private var loggedIn = false
    private lateinit var activity: Activity

    /** Stands for the login check: takes the target while logged out. */
    private val login = object : AuthorityHandler(AuthorityName("login")) {
        // Returning true holds the target until the stored resolve is called, while returning
        // false lets it pass once loggedIn is set.
        override fun process(data: TargetInfo, resolve: (String) -> Unit, reject: (String, String) -> Unit): Boolean {
            if (loggedIn) return false
            loginChecks += resolve
            return true
        }
    }

    @Before
    fun setUp() {
        wireRouter(listOf(login))

        val native = NativeStackPlugin(RuntimeEnvironment.getApplication())
        native.addPage("detail.test", "android.app.Activity")
        native.addPage("secure.test", "android.app.Activity")
        // This activity becomes the current one, so pages started from it are recorded on its
        // shadow, which is read back as nextStartedActivity.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // sharedInstance outlives each test, so its stack and result callbacks are emptied and its
        // handler, context and activity set again.
        IVStackManager.sharedInstance.apply {
            stack.clear()
            resultCallbacks.clear()
            handlers = listOf(native)
            context = RuntimeEnvironment.getApplication()
            mCurrencyActivity = activity
        }

        ActionRegistry.actions.clear()
        // The action answers its target's content, or "" when there is none, then calls finish.
        ActionRegistry.actions["echo.test"] = ActionInfo("echo.test") { target, success, _, finish ->
            success?.invoke(target?.content ?: "")
            finish?.invoke()
        }
        // ghost.test has no ActionInfo, and secure.test lists the login authority, which resolves
        // only because wireRouter was given that handler.
        ZARootProtocol.dispatchJson(
            """{"action":[{"path":"echo.test"},{"path":"ghost.test"}],"page":[{"path":"detail.test"},{"path":"secure.test","auths":["login"]}]}""",
            ZANativeProtocol.platform
        )
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun nativeActionByRouteAnswersItsCallerOnce() {
        // The route is written ECHO.test, yet the echo.test action answers, and the params map
        // reaches it as the JSON {"name":"toRoot"}.
        IVAppController.action("ECHO.test", params = mapOf("name" to "toRoot"), callback = callback)
        idle()
        // finish after success does not answer a second time
        assertEquals(listOf("resolve:{\"name\":\"toRoot\"}"), answers)
    }

    @Test
    fun unknownRouteStillSettlesItsCallback() {
        IVAppController.action("missing.test", callback = callback)
        idle()
        // A route with no registration is rejected with code -1 and message cancel.
        assertEquals(listOf("reject:-1:cancel"), answers)
    }

    @Test
    fun suspendedCallerResumesWhenNoHandlerTakesTheTarget() {
        // registered with the router, but no action runs it
        val result = GlobalScope.async { IVAppController.suspendAction("ghost.test") }
        // The caller suspends on another thread, so the test drains the looper and sleeps 10 ms up
        // to 200 times, about two seconds, until it completes.
        repeat(200) { if (!result.isCompleted) { idle(); Thread.sleep(10) } }
        assertEquals(Failure("-1", "cancel"), result.getCompleted())
    }

    @Test
    fun orderIsTheLastHostSegment() {
        val router = ZARootProtocol.defaultOrderGenerator
        // The host home.tabs.push ends in push, which gives PushRoute, while push.home.tabs ends
        // in tabs and gives null.
        assertEquals(PushRoute(), router.resolveKey(Uri.parse("bloomhk://home.tabs.push/flutter")))
        assertNull(router.resolveKey(Uri.parse("bloomhk://push.home.tabs")))
    }

    @Test
    fun nativePageResultReachesTheCallerWhenItIsOnTopAgain() {
        // A root page is pushed first so that detail.test lands above it and the result has a
        // caller to return to.
        StackHelper.defaultInstance.push(StackType.NATIVE, "root.test", activityName = "android.app.Activity")
        IVAppController.push("detail.test", params = mapOf("id" to "7"), callback = callback)
        idle()
        assertEquals(listOf("root.test", "detail.test"), IVStackManager.sharedInstance.stack.map { it.stackInfo.mInitialRoute })
        val started = shadowOf(activity).nextStartedActivity
        // The params map reaches the started activity as the JSON string {"id":"7"} in
        // mInitialParams.
        assertEquals("{\"id\":\"7\"}", started.getParcelableExtra<com.minofen.stack.info.BaseStackInfo>("data")!!.mInitialParams)

        RouteResult.sendResult(resultData = JSONObject().put("ok", 1))
        // The result is sent while detail.test is still on top, so nothing is answered yet.
        assertEquals(listOf<String>(), answers)
        StackHelper.defaultInstance.clearStacks()
        idle()
        assertEquals(listOf("root.test"), IVStackManager.sharedInstance.stack.map { it.stackInfo.mInitialRoute })
        // Only after the stack is back to root.test does the caller receive {"ok":1}.
        assertEquals(listOf("resolve:{\"ok\":1}"), answers)
    }

    @Test
    fun pageBehindAnAuthorityOpensOnlyAfterItLetsThrough() {
        StackHelper.defaultInstance.push(StackType.NATIVE, "root.test", activityName = "android.app.Activity")
        IVAppController.navigate("secure.test")
        idle()
        assertEquals(1, loginChecks.size)
        // The login handler held the target, so only the root page is on the stack.
        assertEquals(1, IVStackManager.sharedInstance.stack.size)

        loggedIn = true
        // The stored resolve is called with an empty string to let the held navigation go on.
        loginChecks[0]("")
        // The sleep and the idle give the released navigation time to reach the stack before the
        // top page is read.
        Thread.sleep(600)
        idle()
        assertEquals("secure.test", StackHelper.defaultInstance.topStack()?.stackInfo?.mInitialRoute)
    }
}
