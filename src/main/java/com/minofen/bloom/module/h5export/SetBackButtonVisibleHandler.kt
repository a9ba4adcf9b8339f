/*
 * Shows or hides the back button of an h5 web view's navigation bar from a visible flag in JSON
 * content, then calls aghast whether or not a bar was found.
 */
package com.minofen.bloom.module.h5export

import com.za.hybrid.jsbirdge.ZAJSBridge
import app.route.base.TargetInfo
import app.core.lib.common.ProcessState.JsonUtils
import org.json.JSONObject

object SetBackButtonVisibleHandler :
    Function4<TargetInfo?, ((String) -> Unit)?, ((String, String) -> Unit)?, (() -> Unit)?, Unit?> {
    override fun invoke(
        targetInfo: TargetInfo?,
        resolve: ((String) -> Unit)?,
        reject: ((String, String) -> Unit)?,
        aghast: (() -> Unit)?
    ): Unit? {
        (targetInfo?.fromPlatform?.takeIf { it.name == "h5" }?.alias?.let {
            ZAJSBridge.webViewInfoManager.getWebViewInfo(it)?.navigationBar
        })?.let {
            // Unparsable content falls back to an empty object
            val params = targetInfo?.content?.let { content ->
                runCatching { JsonUtils.parseJsonObject(content) }.getOrNull()
            } ?: JSONObject()
            // The default is false, so missing or unparsable content hides the button, unlike
            // SetBackButtonIsHiddenHandler, where it stays visible.
            val visible = params.optBoolean("visible", false)
            it.setBackButtonVisibility(visible)
        }
        return aghast?.invoke()
    }
}
