/*
 * Passes the "theme" field of an H5 request's content to that page's navigation bar as its status
 * bar style. The bar is found by the source alias, and the completion callback always runs.
 */
package com.minofen.bloom.module.h5export

import app.route.base.TargetInfo
import app.core.lib.common.ProcessState.JsonUtils
import com.za.hybrid.jsbirdge.ZAJSBridge
import org.json.JSONObject

object StatusBarStyleHandler : (TargetInfo?, ((String) -> Unit)?, ((String, String) -> Unit)?, (() -> Unit)?) -> Unit? {

    override fun invoke(
        targetInfo: TargetInfo?,
        onResolve: ((String) -> Unit)?,
        onReject: ((String, String) -> Unit)?,
        onComplete: (() -> Unit)?
    ): Unit? {
        targetInfo?.fromPlatform
            ?.takeIf { it.name == "h5" }
            ?.alias
            ?.let { alias ->
                ZAJSBridge.webViewInfoManager.getWebViewInfo(alias)?.navigationBar
            }
            ?.let { navigationBar ->
                val json = targetInfo?.content?.let { runCatching { JsonUtils.parseJsonObject(it) }.getOrNull() } ?: JSONObject()
                // When content is absent or not valid JSON, an empty JSONObject is used, so an
                // empty theme string is passed.
                navigationBar.setStatusBarStyle(json.optString("theme"))
            }
        // Returns null when no completion callback is given.
        return onComplete?.invoke()
    }
}
