/*
 * Sets the visibility of an H5 page's right-hand navigation bar button from a visible flag in the
 * JSON content, using the bridge session named by the source alias.
 */
package com.minofen.bloom.module.h5export

import com.za.hybrid.jsbirdge.ZAJSBridge
import app.route.base.TargetInfo
import app.core.lib.common.ProcessState.JsonUtils
import org.json.JSONObject

/**
 * 描述：设置导航栏右侧按钮是否显示
 */
object SetNavigationBarRightButtonVisible: Function4<TargetInfo?, Function1<String, Unit>?, Function2<String, String, Unit>?, Function0<Unit>?, Unit?> {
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
                runCatching { JsonUtils.parseJsonObject(it) }.getOrNull()
            } ?: JSONObject()
            // Defaults to hidden: a missing key or unparsable content passes false, while
            // {"visible":true} shows the button.
            navigationBar.setRightVisibility(info.optBoolean("visible", false))
        }
        // onComplete runs whether or not a bar was found, and its result is returned, or null if
        // onComplete is absent.
        return onComplete?.invoke()
    }

}
