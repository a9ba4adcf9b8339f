/*
 * Exposes a "jsEvent" module whose actions let web pages post events into the app and add or
 * remove native event listeners. Loading the companion subscribes to String events on the shared
 * event bus and passes each one's name and data to ZAH5Protocol.dispatchEvent. Posted events go to
 * the app controller as "event.app". Listeners live in the JS bridge's native event manager,
 * either per event name or in a catch-all set, and are removed by callback id.
 */
package com.minofen.bloom.module.h5export

import app.core.lib.common.ProcessState.JsonUtils
import app.log.android.LogFacade
import app.route.base.TargetInfo
import callbackinfo.CallbackInfo
import app.plugin.model.analytics.Module
import app.plugin.model.analytics.PageInfo
import com.za.h5.protocol.ZAH5Protocol
import com.za.hybrid.jsbirdge.ZAJSBridge
import com.za.hybrid.jsbirdge.event.ZAJSBridgeNativeEventManagerUnregisterListenerLambda1
import com.za.hybrid.jsbirdge.event.ZAJSBridgeNativeEventManagerUnregisterListenerLambda2
import com.minofen.bloom.component.controller.IVAppController
import com.minofen.bloom.component.eventbus.BaseEvents
import com.minofen.bloom.component.views.webview.WebViewHelper
import app.json.model.JsonMap

class JSEventConfig : Module {
    override val pages: List<PageInfo> = arrayListOf()

    override val name = "jsEvent"

    /**
     * A getter, so a fresh map is built on every read; the register/unregister names are aliases
     * for the same two lambdas as add/remove.
     */
    override val actions get() = mapOf(
            "postJSEvent" to postJsEvent,
            "registerNativeEventListener" to addEventListener,
            "unregisterNativeEventListener" to removeEventListener,
            "addEventListener" to addEventListener,
            "removeEventListener" to removeEventListener
    )

    companion object {
        // Runs once, when the class is initialized, so the cookie setup and the bus subscription
        // happen a single time per process.
        init {
            WebViewHelper.initWebViewCookie()
            BaseEvents.eventBus.ofType(String::class.java).subscribe(::dispatchJsEvent)
        }

        private fun dispatchJsEvent(json: String) {
            try {
                val jsonMap = JsonMap(json)
                val name = jsonMap.optString("name")
                val data = jsonMap.optString("data")
                ZAH5Protocol.dispatchEvent(name, data)
                // The token cookie is refreshed only after the login or logout event has been
                // dispatched.
                if (name == "login" || name == "logout") {
                    WebViewHelper.setTokenCookie()
                }
            } catch (e: Throwable) {
                LogFacade.errorDebugOnly("JSEventConfig", e.toString())
            }
        }
    }

    /**
     * Missing or unparsable content becomes an empty map, so the name is an empty string and the
     * data defaults to "{}". Only done is invoked, and only after the action call.
     */
    val postJsEvent = { targetInfo: TargetInfo?, _: ((String) -> Unit)?, _: ((String, String) -> Unit)?, done: (() -> Unit)? ->
        val contentMap = targetInfo?.content?.let {
            try {
                JsonUtils.parseJsonObject(it)
            } catch (e: Throwable) {
                null
            }
        } ?: JsonMap()

        val eventName = contentMap.optString("name")
        val eventData = contentMap.optString("data", "{}")
        IVAppController.action("event.app", params = mapOf("name" to eventName, "data" to eventData))
        done?.invoke()
    }

    val addEventListener = { targetInfo: TargetInfo?, _: ((String) -> Unit)?, _: ((String, String) -> Unit)?, _: (() -> Unit)? ->
        val contentMap = targetInfo?.content?.let {
            try {
                JsonUtils.parseJsonObject(it)
            } catch (e: Throwable) {
                null
            }
        } ?: JsonMap()
        val eventName = contentMap.optString("name")
        val callbackName = targetInfo?.callback?.reason
        val platforms = targetInfo?.fromPlatform
        // Only callers from the "h5" platform get a listener registered
        val platformName = if (platforms?.name == "h5") {
            platforms.alias
        } else {
            null
        }
        val manager = ZAJSBridge.nativeEventManager
        var callbackInfo: CallbackInfo?
        if (callbackName != null && platformName != null) {
            callbackInfo = CallbackInfo(platformName, callbackName)
            if (eventName.isNotEmpty()) {
                val singleEventListeners = manager.singleEventListeners
                // getOrElse does not insert the new set, so it is stored back under the event name
                // below.
                val list = singleEventListeners.getOrElse(eventName) { mutableSetOf() }
                list.add(callbackInfo)
                singleEventListeners[eventName] = list
            } else {
                // An empty event name registers the callback for every event.
                manager.allEventListener.add(callbackInfo)
            }
        }
    }

    val removeEventListener = { targetInfo: TargetInfo?, _: ((String) -> Unit)?, _: ((String, String) -> Unit)?, _: (() -> Unit)? ->
        ZAH5Protocol.unregisterListener(targetInfo?.callback?.reason)
        val contentMap = targetInfo?.content?.let {
            try {
                JsonUtils.parseJsonObject(it)
            } catch (e: Throwable) {
                null
            }
        } ?: JsonMap()
        contentMap.optString("listenerId").takeIf { it.isNotEmpty() }?.let {
            // The listener id is the callback id the page registered it with.
            val manager = ZAJSBridge.nativeEventManager
            // Every event's set is scanned, and sets left empty stay in the map.
            manager.singleEventListeners.values.forEach { set ->
                set.removeAll(ZAJSBridgeNativeEventManagerUnregisterListenerLambda1(manager, it))
            }
            manager.allEventListener.removeAll(ZAJSBridgeNativeEventManagerUnregisterListenerLambda2(manager, it))
        }
    }
}
