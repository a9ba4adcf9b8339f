/*
 * Prepares a WebView for a session tag by enabling JavaScript and marking the user agent. It then
 * exposes a JsBridge built from the executor and tag.
 */
package com.za.hybrid.jsbirdge

import android.webkit.WebView
import jsbridge.JsBridge
import jsexec.JsExecutor
import webview.WebViewSession

/**
 * 绑定时启用 JavaScript，在 UserAgent 末尾追加桥接标识，并以 [ZAJSBridge.interfaceName] 注册桥接接口。
 */
class ZAJSBridgeOnBindLambda(
    private val executor: JsExecutor,
    private val webView: WebView,
    private val webViewInfo: WebViewSession,
) :
    (String) -> Unit {
    override fun invoke(tag: String) {
        webView.settings.javaScriptEnabled = true
        // Each call appends the marker again, so binding one WebView twice adds it twice.
        webView.settings.userAgentString = "${webView.settings.userAgentString} ZAJSBridge_V1.0.5-SNAPSHOT"
        webView.addJavascriptInterface(JsBridge(executor, tag), ZAJSBridge.interfaceName)
    }
}
