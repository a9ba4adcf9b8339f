/*
 * Configures the back button of an h5 web view's navigation bar from JSON content, and links the
 * button's click to the caller's resolve callback through SetBackButtonResolver.
 */
package com.minofen.bloom.module.h5export

import com.za.hybrid.jsbirdge.ZAJSBridge
import app.route.base.TargetInfo
import app.core.lib.common.ProcessState.JsonUtils
import org.json.JSONObject

object SetBackButtonHandler :
    Function4<TargetInfo?, ((String) -> Unit)?, ((String, String) -> Unit)?, (() -> Unit)?, Unit?> {
    override fun invoke(
        targetInfo: TargetInfo?,
        resolve: ((String) -> Unit)?,
        reject: ((String, String) -> Unit)?,
        aghast: (() -> Unit)?
    ): Unit? {
        // Returns setBackButton's result, or null when the platform is not h5 or no navigation bar
        // is found for its alias.
        return (targetInfo?.fromPlatform?.takeIf { it.name == "h5" }?.alias?.let {
            ZAJSBridge.webViewInfoManager.getWebViewInfo(it)?.navigationBar
        })?.let {
            // Unparsable content falls back to an empty object
            val params = targetInfo?.content?.let { content ->
                runCatching { JsonUtils.parseJsonObject(content) }.getOrNull()
            } ?: JSONObject()
            // A missing text or iconPath key passes null, so {"text":"Back"} sets the text with a
            // null iconPath.
            it.setBackButton(
                text = params.optString("text", null),
                iconPath = params.optString("iconPath", null),
                onClick = SetBackButtonResolver(resolve)
            )
        }
    }
}
