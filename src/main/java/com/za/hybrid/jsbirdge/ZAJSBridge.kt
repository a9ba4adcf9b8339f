/*
 * Keeps a shared registry of WebView sessions keyed by random tags. onBind stores the session and,
 * when jsExecutor is set, installs the bridge on the page. onUnbind clears listeners for each
 * matching tag and then drops its session. nativeEventManager reads the same lazy
 * webViewInfoManager.
 */
package com.za.hybrid.jsbirdge

import com.za.hybrid.jsbirdge.event.ZAJSBridgeNativeEventManager
import com.za.hybrid.jsbirdge.info.ZAWebViewInfoManager
import android.webkit.WebView
import appmodule.AppModule
import bridge.NamedModule
import callbackinfo.JsEventModule
import jsexec.JsExecutor
import navbar.NavigationBarModule
import webview.WebViewSession
import java.util.UUID

/**
 * 嵌入在 WebView 中的 JavaScript 桥接。
 */
object ZAJSBridge {

    /**
     * 通过 [android.webkit.WebView.addJavascriptInterface] 注册到 WebView 的接口名称。
     */
    var interfaceName = "ZAJSBridge"

    /**
     * 在执行 JavaScript 时要使用的 JavaScript 执行器。
     */
    var jsExecutor: JsExecutor? = null

    val defaultModules: List<NamedModule> by lazy {
        listOf(
            JsEventModule(),
            NavigationBarModule(),
            AppModule(),
        )
    }

    val webViewInfoManager: ZAWebViewInfoManager by lazy { ZAWebViewInfoManager() }

    // 事件管理器
    val nativeEventManager: ZAJSBridgeNativeEventManager by lazy {
        ZAJSBridgeNativeEventManager(webViewInfoManager)
    }

    /**
     * 绑定 WebView：以新的 tag 保存会话，并向页面注册桥接接口。
     */
    fun onBind(webView: WebView, session: WebViewSession): String {
        val tag = UUID.randomUUID().toString()
        webViewInfoManager.webViews[tag] = session
        // When jsExecutor is null the session is still stored and the tag returned, but the page
        // gets no interface.
        jsExecutor?.let { ZAJSBridgeOnBindLambda(it, webView, session).invoke(tag) }
        return tag
    }

    /**
     * 解绑 WebView：移除其会话及该 tag 下的 JS 事件监听。
     */
    fun onUnbind(webView: WebView) {
        // Keys are copied to a list first so the removals below do not change the map while it is
        // iterated.
        val tags = webViewInfoManager.webViews.filterValues { it.webView == webView }.keys.toList()
        tags.forEach { tag ->
            ZAJSBridgeOnUnbindLambda.invoke(tag)
            // Listeners are cleared before this removal, while the tag is still in webViews.
            webViewInfoManager.webViews.remove(tag)
        }
    }
}
