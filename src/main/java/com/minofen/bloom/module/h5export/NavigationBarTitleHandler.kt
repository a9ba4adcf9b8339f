/*
 * Sets the navigation bar title of an H5 page from the "title" field of the request content. The
 * page is found through the bridge by its source alias. The completion callback runs afterward in
 * every case.
 */
package com.minofen.bloom.module.h5export

import app.route.base.TargetInfo
import app.core.lib.common.ProcessState.JsonUtils
import com.za.hybrid.jsbirdge.ZAJSBridge
import org.json.JSONObject

object NavigationBarTitleHandler : (TargetInfo?, ((String) -> Unit)?, ((String, String) -> Unit)?, (() -> Unit)?) -> Unit? {
    override fun invoke(
        targetInfo: TargetInfo?,
        onResolve: ((String) -> Unit)?,
        onReject: ((String, String) -> Unit)?,
        onComplete: (() -> Unit)?
    ): Unit? {
        // Requests from other platforms, or aliases with no registered bar, skip the update.
        targetInfo?.fromPlatform
                    ?.takeIf { it.name == "h5" }
                    ?.alias
                    ?.let { alias ->
                        ZAJSBridge.webViewInfoManager.getWebViewInfo(alias)?.navigationBar
                    }
                    ?.let { navigationBar ->
                        val json = targetInfo?.content?.let { runCatching { JsonUtils.parseJsonObject(it) }.getOrNull() } ?: JSONObject()
                        // A missing field or unparseable content gives an empty string, so the
                        // title is cleared rather than left unchanged.
                        val title = json.optString("title")
                        navigationBar.setTitle(title)
                    }
        // Reached even when no title was set.
        return onComplete?.invoke()
    }
}
