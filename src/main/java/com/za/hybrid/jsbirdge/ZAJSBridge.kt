package com.za.hybrid.jsbirdge

import com.za.hybrid.jsbirdge.event.ZAJSBridgeNativeEventManager
import com.za.hybrid.jsbirdge.info.ZAWebViewInfoManager
import appmodule.AppModule
import bridge.NamedModule
import callbackinfo.JsEventModule
import jsexec.JsExecutor
import navbar.NavigationBarModule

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

    /**
     * Modules are built on first access, and the same list instances are reused for every later
     * read.
     */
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
        // Built from the lazy webViewInfoManager, so both share one instance and reading this
        // property also creates the info manager.
        ZAJSBridgeNativeEventManager(webViewInfoManager)
    }
}
