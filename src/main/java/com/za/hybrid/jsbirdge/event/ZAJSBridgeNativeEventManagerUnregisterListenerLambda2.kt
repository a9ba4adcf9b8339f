/*
 * A removal predicate keyed on callbackId, matching the first variant. A listener with that
 * callbackId has its promise completed and returns true, while instanceId stays null.
 */
package com.za.hybrid.jsbirdge.event

import callbackinfo.CallbackInfo

class ZAJSBridgeNativeEventManagerUnregisterListenerLambda2(
    private val manager: ZAJSBridgeNativeEventManager,
    private val callbackId: String
) : (CallbackInfo) -> Boolean {
    override fun invoke(info: CallbackInfo): Boolean {
        return ZAJSBridgeNativeEventManager.handleMatchingListener(
            manager = manager,
            info = info,
            callbackId = callbackId
        )
    }
}
