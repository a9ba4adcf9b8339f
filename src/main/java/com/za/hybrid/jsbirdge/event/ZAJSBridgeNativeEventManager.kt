/*
 * Holds the native-event listener registries, which are sets of CallbackInfo per event name plus
 * one catch-all set. handleMatchingListener tests a listener against a callbackId or tag and, on a
 * match, completes its promise via webViewInfoManager. This makes it usable as a removeAll
 * predicate.
 */
package com.za.hybrid.jsbirdge.event

import bridge.Promise
import callbackinfo.CallbackInfo
import com.za.hybrid.jsbirdge.info.ZAWebViewInfoManager

/**
 * 事件管理
 */
class ZAJSBridgeNativeEventManager(val webViewInfoManager: ZAWebViewInfoManager) {

    /**
     * 单一事件监听集合：
     * Key -> 事件名称
     * Value -> 监听信息
     */
    val singleEventListeners: MutableMap<String, MutableSet<CallbackInfo>> by lazy { mutableMapOf() }

    /**
     * 监听全部事件的集合
     */
    val allEventListener: MutableSet<CallbackInfo> by lazy { mutableSetOf() }

    companion object {
        /**
         * 若 info 与 callbackId 或 instanceId 匹配，则触发其回调的完成处理并返回 true
         */
        fun handleMatchingListener(
            manager: ZAJSBridgeNativeEventManager,
            info: CallbackInfo,
            callbackId: String? = null,
            instanceId: String? = null
        ): Boolean {
            // Either criterion is enough. For example, callbackId a matches info.callbackId a
            // whatever the tag.
            val targetInfo = if (callbackId == info.callbackId || instanceId == info.tag) info else null
            // A match still returns true when geneCallback yields null or the promise has no
            // completion.
            targetInfo?.let { matchedInfo: CallbackInfo ->
                manager.webViewInfoManager.geneCallback(
                    callbackId = matchedInfo.callbackId,
                    tag = matchedInfo.tag
                ).also { promise: Promise? ->
                    promise?.completion?.invoke()
                }
            }
            return targetInfo != null
        }
    }
}
