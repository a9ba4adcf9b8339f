package com.minofen.bloom.component.views.webview

import android.webkit.WebView

/**
 * Java 和 JS 桥接系统的生命周期监听者
 */
interface JSBridgeLifecycleListener {
    /**
     * 当桥接系统绑定到Activity时
     *
     * @param webView 使用该桥接系统的WebView
     */
    fun onBind(webView: WebView)

    /**
     * 当桥接系统从Activity解绑时
     */
    fun onUnbind()

    /**
     * 当当前的页面URL需要更新时
     */
    fun onUrlChange(url: String?)
}
