/*
 * Applies a color scheme sent by an H5 page to that page's navigation bar. The request's source
 * alias locates the page's navigation bar through the bridge, the request content is read as JSON,
 * and four colors are set on the bar. Nothing is styled when the source is not H5 or no bar is
 * found.
 */
package com.minofen.bloom.module.h5export

import android.graphics.Color
import app.route.base.TargetInfo
import app.core.lib.common.ProcessState.JsonUtils
import com.za.hybrid.jsbirdge.ZAJSBridge
import org.json.JSONObject

object NavigationBarStyleHandler : (TargetInfo?, ((String) -> Unit)?, ((String, String) -> Unit)?, (() -> Unit)?) -> Unit? {

    override fun invoke(
        targetInfo: TargetInfo?,
        onResolve: ((String) -> Unit)?,
        onReject: ((String, String) -> Unit)?,
        onComplete: (() -> Unit)?
    ): Unit? {
        // Only requests coming from an H5 page are applied to that page's navigation bar
        targetInfo?.fromPlatform
            ?.takeIf { it.name == "h5" }
            ?.alias
            ?.let { alias ->
                ZAJSBridge.webViewInfoManager.getWebViewInfo(alias)?.navigationBar
            }
            ?.let { navigationBar ->
                val json = targetInfo?.content?.let { runCatching { JsonUtils.parseJsonObject(it) }.getOrNull() } ?: JSONObject()
                // Colors that cannot be parsed fall back to white
                val backButtonTextColor = runCatching { Color.parseColor(json.optString("backButtonTextColor")) }.getOrDefault(Color.WHITE)
                // A missing key reads as an empty string, which parseColor rejects, so it also
                // becomes white. For example, content {"textColor":"#FF0000"} gives red text and
                // leaves the other three colors white.
                val textColor = runCatching { Color.parseColor(json.optString("textColor")) }.getOrDefault(Color.WHITE)
                val backgroundColor = runCatching { Color.parseColor(json.optString("backgroundColor")) }.getOrDefault(Color.WHITE)
                val rightButtonTextColor = runCatching { Color.parseColor(json.optString("rightButtonTextColor")) }.getOrDefault(Color.WHITE)
                // The arguments go in the order background, text, back button, right button, which
                // differs from the order they are parsed in.
                navigationBar.setStyle(backgroundColor, textColor, backButtonTextColor, rightButtonTextColor)
            }
        // Runs whether or not a bar was styled. Returns null when no completion callback is given.
        return onComplete?.invoke()
    }
}
