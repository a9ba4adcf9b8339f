/*
 * Holds WebView sessions by tag and builds, for a callback id and tag, a Promise whose success,
 * fail and complete handlers each send their outcome to that session's WebView via callback; fail
 * packs code and message into a JSON string.
 */
package com.za.hybrid.jsbirdge.info

import bridge.Promise
import webview.WebViewSession
import com.za.hybrid.jsbirdge.jsInterface.callback
import app.json.model.JsonMap

class ZAWebViewInfoManager {
    val webViews: MutableMap<String, WebViewSession> by lazy { mutableMapOf() }
    fun getWebViewInfo(tag: String): WebViewSession? {
        return webViews[tag]
    }






    fun geneCallback(callbackId: String?, tag: String?): Promise? {
        // A missing id or tag, or no WebView for the tag, yields null.
        if (callbackId == null || tag == null) return null
        val webView = getWebViewInfo(tag)?.webView ?: return null
        // success, fail and complete callbacks, then the callback id
        return Promise(
            { callback(webView, callbackId, it, "", false) },
            { code, message ->
                val map = JsonMap()
                map.put("code", code)
                map.put("message", message)
                callback(webView, callbackId, "", map.toString(), false)
            },
            { callback(webView, callbackId, "", "", true) },
            callbackId
        )
    }

}
