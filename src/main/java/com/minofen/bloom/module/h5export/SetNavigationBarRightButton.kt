/*
 * Configures the right-hand button of an H5 page's navigation bar. The source platform's alias
 * selects the bridge session, and the JSON content supplies optional text and iconPath. A click on
 * the button sends an empty string to onCallback.
 */
package com.minofen.bloom.module.h5export

import com.za.hybrid.jsbirdge.ZAJSBridge
import app.route.base.TargetInfo
import app.core.lib.common.ProcessState.JsonUtils
import org.json.JSONObject

/**
 * 描述：设置导航栏右侧按钮
 */
object SetNavigationBarRightButton: Function4<TargetInfo?, Function1<String, Unit>?, Function2<String, String, Unit>?, Function0<Unit>?, Unit?> {
    override fun invoke(
        from: TargetInfo?,
        onCallback: Function1<String, Unit>?,
        onEvent: Function2<String, String, Unit>?,
        onComplete: Function0<Unit>?
    ): Unit? {
        // Only targets opened from an H5 page have a bridge session
        val session = from?.fromPlatform
            ?.takeIf { it.name == "h5" }
            ?.alias
            ?.let { ZAJSBridge.webViewInfoManager.getWebViewInfo(it) }
        val navigationBar = session?.navigationBar
        if (navigationBar != null) {
            val info = from?.content?.let {
                // Bad or missing content yields an empty object, so optString returns null for
                // both text and iconPath; for example, {"text":"Save"} gives text Save and no
                // icon.
                runCatching { JsonUtils.parseJsonObject(it) }.getOrNull()
            } ?: JSONObject()
            navigationBar.setRightButton(info.optString("text", null),
                info.optString("iconPath", null),
                { onCallback?.invoke("") })
            return Unit
        }
        // Null tells the caller the request was not handled, for example a non-H5 source or no bar
        // for the alias, while Unit above signals the button was set.
        return null
    }

}
