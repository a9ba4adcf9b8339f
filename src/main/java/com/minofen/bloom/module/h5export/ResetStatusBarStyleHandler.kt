/*
 * Resets the navigation bar status bar style of the h5 web view registered under the caller's
 * platform alias, then calls aghast.
 */
package com.minofen.bloom.module.h5export

import com.za.hybrid.jsbirdge.ZAJSBridge
import app.route.base.TargetInfo

object ResetStatusBarStyleHandler :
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
            it.resetStatusBarStyle()
        }
        // aghast runs whether or not a navigation bar was found.
        return aghast?.invoke()
    }
}
