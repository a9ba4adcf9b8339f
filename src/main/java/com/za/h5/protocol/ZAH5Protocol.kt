/*
 * Connects native routing and events to H5 WebViews, each found by a platform alias. resolve
 * builds promise callbacks that send a result, an error or a cancellation back to that WebView.
 * dispatchEvent sends an event first to listeners for its name, then to catch-all listeners, and
 * unregisterListener removes listeners by tag. execute and start route a URL only when a WebView
 * session exists and the page filter allows it.
 */
package com.za.h5.protocol

import jsexec.JsExecutor
import domainfilter.DomainFilter
import app.route.base.router.promise.PromiseCallbacks
import app.route.base.router.platform.Platform
import app.route.base.TargetInfo
import app.route.registry.PlatformProtocol
import app.link.scheme.H5Scheme
import com.za.hybrid.jsbirdge.jsInterface.callback
import com.za.hybrid.jsbirdge.ZAJSBridge
import com.za.protocol.ZARootProtocol
import app.json.model.JsonMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ZAH5Protocol : PlatformProtocol(platform = H5Scheme()), JsExecutor {
    val preRegisterPages by lazy { mutableMapOf<String, String>() }
    val runningRegisterPages by lazy { mutableMapOf<String, String>() }
    var pageListener: DomainFilter? = null


    /**
     * Returns false for every target.
     */
    override fun matches(targetInfo: TargetInfo): Boolean {
        return false
    }

    /**
     * 生成回调协议。参数:
     * - platform: 目标平台
     * - callbackId: 回调ID
     * 返回值: 将结果、错误或取消回传到对应 WebView 的回调协议，无法处理时为 null
     */
    override fun resolve(platform: Platform, callbackId: String?): PromiseCallbacks? {
        if (platform !is H5Scheme || callbackId == null) {
            return null
        }
        // A scheme without an alias cannot name a WebView, so no callbacks are built.
        val alias = platform.alias ?: return null

        val session = ZAJSBridge.webViewInfoManager.getWebViewInfo(alias)
        val webView = session?.webView ?: return null

        return PromiseCallbacks(
            resolve = { result ->
                callback(webView, callbackId, result, "", false)
            },
            reject = { code, message ->
                callback(webView, callbackId, "", JsonMap().apply {
                    // A rejection sends an empty result plus a JSON object with code and message,
                    // while a cancellation sends both empty with the cancel flag set to true.
                    put("code", code)
                    put("message", message)
                }.toString(), false)
            },
            cancelAction = {
                callback(webView, callbackId, "", "", true)
            },
            reason = callbackId
        )
    }


    /**
     * 派发原生事件到Web侧
     */
    fun dispatchEvent(name: String, data: String) {
        val manager = ZAJSBridge.nativeEventManager

        val singleListeners = manager.singleEventListeners[name]
        singleListeners?.forEach { listener ->
            val promise = manager.webViewInfoManager.geneCallback(
                listener.callbackId,
                listener.tag
            )
            // When geneCallback yields null for a listener, that listener is skipped without
            // error.
            promise?.resolve?.invoke(data)
        }

        // Catch-all listeners run after the per-name ones, so a listener on both lists receives
        // the data twice.
        manager.allEventListener.forEach {
            val promise = manager.webViewInfoManager.geneCallback(
                it.callbackId,
                it.tag
            )
            promise?.resolve?.invoke(data)
        }

    }

    /**
     * 注销Web侧的监听器
     */
    fun unregisterListener(
        tag: String?
    ) {
        val manager = ZAJSBridge.nativeEventManager
        // A null tag removes nothing, not even listeners whose callback is gone.
        if (null != tag) {
            manager.singleEventListeners.values.forEach { listeners ->
                (listeners.removeAll {
                    // Also removes any listener whose callback can no longer be generated,
                    // whatever its tag.
                    manager.webViewInfoManager.geneCallback(it.callbackId, it.tag) == null
                            || it.tag == tag
                })
            }
            manager.allEventListener.removeAll {
                manager.webViewInfoManager.geneCallback(it.callbackId, it.tag) == null
                        || it.tag == tag
            }
        }
    }


    /**
     * 触发H5 页面的路由操作
     * url: 路由跳转的url
     */
    fun start(url: String, platform: Platform?) {
        // start returns at once, because the lookup and routing run later on the main dispatcher.
        GlobalScope.launch(Dispatchers.Main) {
            val session =
                platform?.alias?.let { ZAJSBridge.webViewInfoManager.getWebViewInfo(it) }
            if (null != session && platform != null) {
                val webView = session.webView
                if (webView != null) {
                    // The check passes when pageListener is null or allows the WebView's current
                    // URL.
                    if (pageListener?.isUrlAllowed(webView.url) != false) {
                        ZARootProtocol.routeUrl(url, platform)
                    }
                }
            }
        }
    }


    override fun execute(tag: String, request: String) {
        // The tag becomes the H5 alias that picks the WebView session.
        start(request, H5Scheme(alias = tag))
    }
}
