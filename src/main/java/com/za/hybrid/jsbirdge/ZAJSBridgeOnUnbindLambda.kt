/*
 * Clears every listener registered under a tag, in both the per-event sets and the catch-all set.
 * handleMatchingListener completes each match's promise as that listener is removed.
 */
package com.za.hybrid.jsbirdge

import callbackinfo.CallbackInfo
import com.za.hybrid.jsbirdge.event.ZAJSBridgeNativeEventManager

/**
 * 解绑时移除与该 tag 匹配的全部 JS 事件监听
 */
object ZAJSBridgeOnUnbindLambda : (String) -> Unit {
    override fun invoke(tag: String) {
        with(ZAJSBridge.nativeEventManager) {
            // Only the tag decides the match here. Sets left empty stay in the map under their
            // event name.
            singleEventListeners.values.forEach { set ->
                set.removeAll { info: CallbackInfo ->
                    ZAJSBridgeNativeEventManager.handleMatchingListener(
                        manager = this,
                        info = info,
                        instanceId = tag
                    )
                }
            }

            // removeAll drops listeners whose predicate returned true, so each matched listener's
            // completion runs once.
            allEventListener.removeAll { info: CallbackInfo ->
                ZAJSBridgeNativeEventManager.handleMatchingListener(
                    manager = this,
                    info = info,
                    instanceId = tag
                )
            }
        }
    }
}
