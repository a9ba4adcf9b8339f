package com.za.h5.protocol

import jsexec.JsExecutor
import domainfilter.DomainFilter
import app.route.base.router.promise.PromiseCallbacks
import app.route.base.router.platform.Platform
import app.route.base.TargetInfo
import app.route.registry.PlatformProtocol
import app.link.scheme.H5Scheme
import app.web.js.callback.sender.sendCallback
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
        // Returns null for any other platform, a missing callbackId, or no alias, session or
        // webView.
        if (platform !is H5Scheme || callbackId == null) {
            return null
        }
        val alias = platform.alias ?: return null

        val session = ZAJSBridge.instance.webViewInfoManager.getSession(alias)
        val webView = session?.webView ?: return null

        return PromiseCallbacks(
            resolve = { result ->
                sendCallback(webView, callbackId, result, "", false)
            },
            reject = { code, message ->
                sendCallback(webView, callbackId, "", JsonMap().apply {
                    put("code", code)
                    put("message", message)
                }.toString(), false)
            },
            cancelAction = {
                sendCallback(webView, callbackId, "", "", true)
            },
            reason = callbackId
        )
    }


    /**
     * 派发原生事件到Web侧
     */
    fun dispatchEvent(name: String, data: String) {
        val manager = ZAJSBridge.instance.nativeEventManager

        val singleListeners = manager.singleEventListeners[name]
        singleListeners?.forEach { listener ->
            val promise = manager.webViewInfoManager.findPromise(
                listener.callbackId,
                listener.tag
            )
            // Listeners whose promise is no longer found are skipped silently.
            promise?.resolve?.invoke(data)
        }

        // Listeners here receive every event regardless of name, after the name-specific ones.
        manager.allEventListeners.forEach {
            val promise = manager.webViewInfoManager.findPromise(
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
        val manager = ZAJSBridge.instance.nativeEventManager
        // With a null tag nothing is removed, not even stale listeners.
        if (null != tag) {
            manager.singleEventListeners.values.forEach { listeners ->
                (listeners.removeAll {
                    // Besides entries for this tag, this also prunes any listener whose promise
                    // can no longer be found.
                    manager.webViewInfoManager.findPromise(it.callbackId, it.tag) == null
                            || it.tag == tag
                })
            }
            manager.allEventListeners.removeAll {
                manager.webViewInfoManager.findPromise(it.callbackId, it.tag) == null
                        || it.tag == tag
            }
        }
    }


    /**
     * 触发H5 页面的路由操作
     * url: 路由跳转的url
     */
    override fun start(url: String, platform: Platform?) {
        // The session lookup and URL check run on the main dispatcher.
        GlobalScope.launch(Dispatchers.Main) {
            val session =
                platform?.alias?.let { ZAJSBridge.instance.webViewInfoManager.getSession(it) }
            if (null != session) {
                val webView = session.webView
                if (webView != null) {
                    // A null pageListener yields null, and null != false, so routing proceeds when
                    // no listener is set. Only an explicit false from isUrlAllowed blocks it.
                    if (pageListener?.isUrlAllowed(webView.url) != false) {
                        ZARootProtocol.instance.routeUrl(url, platform)
                    }
                }
            }
        }
    }


    override fun execute(tag: String, request: String) {
        // The tag becomes the H5 alias used to find the session.
        start(request, H5Scheme(alias = tag))
    }
}
