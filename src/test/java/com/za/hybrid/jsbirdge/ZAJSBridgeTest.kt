/*
 * Tests the JS bridge under Robolectric. Binding a WebView installs a JsBridge interface, and the
 * page's start requests reach the injected executor tagged with that WebView's session. The
 * navigationBar actions act on the session's toolbar through a target whose alias carries the tag.
 * Answers to the page come back as javascript callback scripts loaded into the WebView once the
 * main Looper runs. Further tests cover unbinding, which drops the session and completes its
 * listeners, and the domain filter's host matching.
 */
package com.za.hybrid.jsbirdge

import android.os.Looper
import android.webkit.WebView
import app.link.scheme.H5Scheme
import app.route.base.TargetInfo
import callbackinfo.CallbackInfo
import com.minofen.bloom.module.h5export.WebViewNavigationBarConfig
import domainfilter.DomainFilter
import jsbridge.JsBridge
import jsexec.JsExecutor
import navbar.NavigationBar
import navbar.NavigationBarMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import webview.WebViewSession

/**
 * Robolectric supplies the WebView, the main Looper and the shadows used to read back the
 * registered interface and the last loaded URL; the test runs under a plain Application.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZAJSBridgeTest {
    /** the page's toolbar as the handlers see it */
    class Toolbar : NavigationBar {
        /**
         * The last title a handler set, read back after setNavigationBarTitle runs.
         */
        var shownTitle: String? = null
        /**
         * The click handler passed to setBackButton; the test invokes it to play a tap on the back
         * button.
         */
        var backClick: (() -> Unit)? = null
        override fun setTitle(text: String) { shownTitle = text }
        override fun setBackButton(text: String?, iconPath: String?, onClick: (() -> Unit)?) { backClick = onClick }
        override fun setRightButton(text: String?, iconPath: String?, onClick: (() -> Unit)?) {}
        override fun setBackButtonVisibility(isShowBackButton: Boolean) {}
        override fun setRightVisibility(isShowRightMenu: Boolean) {}
        override fun setStyle(backgroundColor: Int?, titleColor: Int?, buttonColor: Int?, iconColor: Int?) {}
        override fun hide() {}
        override fun setStatusBarStyle(style: String) {}
        override fun resetStatusBarStyle() {}
        override fun resetStyle() {}
        override fun showRightMenu(menus: List<NavigationBarMenu>) {}
    }

    /**
     * Every script handed to the executor, as (session tag, script) pairs in call order.
     */
    private val calls = mutableListOf<Pair<String, String>>()
    private val webView = WebView(RuntimeEnvironment.getApplication())
    private val toolbar = Toolbar()

    /**
     * Swaps in an executor that records into calls, then binds the WebView with a session holding
     * the fake toolbar; the returned tag is how later calls find this session.
     */
    private fun bind(): String {
        ZAJSBridge.jsExecutor = object : JsExecutor {
            override fun execute(tag: String, js: String) { calls.add(tag to js) }
        }
        return ZAJSBridge.onBind(webView, WebViewSession(webView, navigationBar = toolbar))
    }

    /**
     * The alias of the H5Scheme carries the session tag and content carries the action's JSON
     * parameters; the other fields stay empty or null.
     */
    private fun target(tag: String, content: String) = TargetInfo(
        originUrl = "", path = "", order = null, fromPlatform = H5Scheme(alias = tag),
        targetRegisterInfo = null, targetPlatforms = null, validPlatform = null, content = content
    )

    @Test
    fun pageCallReachesHandlerOfItsWebViewAndAnswerComesBack() {
        val tag = bind()
        assertTrue(webView.settings.javaScriptEnabled)
        // The cast fails the test if anything other than a JsBridge is registered under
        // interfaceName.
        val bridge = shadowOf(webView).getJavascriptInterface(ZAJSBridge.interfaceName) as JsBridge

        // the page calls window.ZAJSBridge.start(...)
        bridge.start("bloomhk://setNavigationBarBackButton.navigationBar.action?text=Back#cb7")
        // The request string reaches the executor unchanged and tagged with this session; single()
        // also fails if more than one call was recorded.
        assertEquals(tag to "bloomhk://setNavigationBarBackButton.navigationBar.action?text=Back#cb7", calls.single())

        // the navigationBar module's actions, as the router finds them by name
        val actions = WebViewNavigationBarConfig().actions
        // getValue throws if no action has this name; the title from the JSON ends up on the
        // toolbar.
        actions.getValue("setNavigationBarTitle")(target(tag, """{"title":"Statement"}"""), null, null, null)
        assertEquals("Statement", toolbar.shownTitle)

        // Binds callback id cb7 to this session; the !! fails the test if no promise is made.
        val promise = ZAJSBridge.webViewInfoManager.geneCallback("cb7", tag)!!
        actions.getValue("setNavigationBarBackButton")(target(tag, """{"text":"Back"}"""), promise.resolve, null, null)
        // the tap on the back button answers the page, from a non-main thread as a bridge call would
        Thread { toolbar.backClick!!.invoke() }.apply { start(); join() }
        // Runs the work the callback posted to the main thread, so the script is loaded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        val js = shadowOf(webView).lastLoadedUrl
        // For cb7 the page receives callback('cb7', '', '', 'false'); after an unbind the last
        // argument is 'true'.
        assertTrue(js, js.contains("window.ZAJSBridge.callback('cb7', '', '', 'false')"))
    }

    @Test
    fun unbindDropsSessionAndCompletesItsListeners() {
        val tag = bind()
        val listener = CallbackInfo(tag, "cb9")
        // Subscribes a listener for login under this session's tag with callback id cb9, as a page
        // would.
        ZAJSBridge.nativeEventManager.singleEventListeners.getOrPut("login") { mutableSetOf() }.add(listener)

        ZAJSBridge.onUnbind(webView)

        assertNull(ZAJSBridge.webViewInfoManager.getWebViewInfo(tag))
        // The listener leaves the login set but the set itself stays, otherwise the !! would fail.
        assertFalse(ZAJSBridge.nativeEventManager.singleEventListeners["login"]!!.contains(listener))
        assertTrue(shadowOf(webView).lastLoadedUrl.contains("callback('cb9', '', '', 'true')"))
    }

    @Test
    fun domainFilterAllowsOnlyListedDomainsOverHttp() {
        // With the flag true, a listed domain admits its subdomains (m.example.com) but not a
        // longer name ending in it (badexample.com), a leading dot admits only subdomains
        // (partner.org fails), and non-http schemes such as file are refused.
        val filter = DomainFilter(mutableListOf("example.com", ".partner.org"), true)
        assertTrue(filter.isUrlAllowed("https://m.example.com/page"))
        assertFalse(filter.isUrlAllowed("https://badexample.com/page"))
        assertFalse(filter.isUrlAllowed("https://partner.org/page"))
        assertFalse(filter.isUrlAllowed("file:///sdcard/page.html"))
        // An empty list with the flag false lets any host through.
        assertTrue(DomainFilter(mutableListOf(), false).isUrlAllowed("https://any.host/"))
    }
}
