/*
 * Exposes navigation-bar and status-bar actions as a module named "navigationBar". Each action is
 * a function taking a TargetInfo, two string callbacks and a completion callback. Most actions
 * delegate to handler objects. The two written inline look up the calling WebView session by the
 * alias of an "h5" source platform and then act on that session's navigation bar. The actions map
 * is rebuilt from these fields on every read.
 */
package com.minofen.bloom.module.h5export

import app.plugin.model.analytics.Module
import app.plugin.model.analytics.PageInfo
import app.route.base.TargetInfo
import com.za.hybrid.jsbirdge.ZAJSBridge

class WebViewNavigationBarConfig : Module {

    /**
     * Each action is served by its handler object, which acts on the calling page's session.
     */
    @JvmField
    val setNavigationBarTitle: (TargetInfo?, ((String) -> Unit)?, ((String, String) -> Unit)?, (() -> Unit)?) -> Unit? = NavigationBarTitleHandler

    @JvmField
    val setNavigationBarBackButton: (TargetInfo?, ((String) -> Unit)?, ((String, String) -> Unit)?, (() -> Unit)?) -> Unit? = SetBackButtonHandler

    @JvmField
    val setNavigationBarRightButton: (TargetInfo?, ((String) -> Unit)?, ((String, String) -> Unit)?, (() -> Unit)?) -> Unit? = SetNavigationBarRightButton

    /**
     * Acts only when the source platform's name is exactly "h5". A null anywhere in the chain
     * skips the reset silently: no target, another platform, no alias, no session or no navigation
     * bar. The error callback is ignored and onComplete still runs, so a failed lookup looks the
     * same to the caller as a success.
     */
    @JvmField
    val resetNavigationBarStyle: (TargetInfo?, ((String) -> Unit)?, ((String, String) -> Unit)?, (() -> Unit)?) -> Unit? =
        { targetInfo, _, _, onComplete ->
            targetInfo?.fromPlatform
                ?.takeIf { it.name == "h5" }
                ?.alias
                ?.let { ZAJSBridge.webViewInfoManager.getWebViewInfo(it) } // 根据tag找到会话
                ?.navigationBar
                ?.resetStyle()
            onComplete?.invoke()
        }

    @JvmField
    val showNavigationBarMenu: (TargetInfo?, ((String) -> Unit)?, ((String, String) -> Unit)?, (() -> Unit)?) -> Unit? = ShowNavigationBarMenuCallback

    /**
     * Uses the same session lookup as resetNavigationBarStyle but ends in hide(). Completion fires
     * whether or not a bar was found and hidden.
     */
    @JvmField
    val hideNavigationBar: (TargetInfo?, ((String) -> Unit)?, ((String, String) -> Unit)?, (() -> Unit)?) -> Unit? =
        { targetInfo, _, _, onComplete ->
            targetInfo?.fromPlatform
                ?.takeIf { it.name == "h5" }
                ?.alias
                ?.let { ZAJSBridge.webViewInfoManager.getWebViewInfo(it) } // 根据tag找到会话
                ?.navigationBar
                ?.hide()
            onComplete?.invoke()
        }

    @JvmField
    val resetStatusBarStyle: (TargetInfo?, ((String) -> Unit)?, ((String, String) -> Unit)?, (() -> Unit)?) -> Unit? = ResetStatusBarStyleHandler

    @JvmField
    val setStatusBarStyle: (TargetInfo?, ((String) -> Unit)?, ((String, String) -> Unit)?, (() -> Unit)?) -> Unit? = StatusBarStyleHandler

    @JvmField
    val setNavigationBarStyle: (TargetInfo?, ((String) -> Unit)?, ((String, String) -> Unit)?, (() -> Unit)?) -> Unit? = NavigationBarStyleHandler
    /**
     * The IsHidden and Visible variants for each button are separate handler objects, each under
     * its own action key.
     */
    @JvmField
    val setNavigationBarBackButtonIsHidden: (TargetInfo?, ((String) -> Unit)?, ((String, String) -> Unit)?, (() -> Unit)?) -> Unit? = SetBackButtonIsHiddenHandler
    @JvmField
    val setNavigationBarBackButtonVisible: (TargetInfo?, ((String) -> Unit)?, ((String, String) -> Unit)?, (() -> Unit)?) -> Unit? = SetBackButtonVisibleHandler
    @JvmField
    val setNavigationBarRightButtonIsHidden: (TargetInfo?, ((String) -> Unit)?, ((String, String) -> Unit)?, (() -> Unit)?) -> Unit? = SetNavigationBarRightButtonIsHidden
    @JvmField
    val setNavigationBarRightButtonVisible: (TargetInfo?, ((String) -> Unit)?, ((String, String) -> Unit)?, (() -> Unit)?) -> Unit? = SetNavigationBarRightButtonVisible

    /**
     * Contributes no pages, and returns a fresh empty list on every read.
     */
    override val pages: List<PageInfo>
        get() = mutableListOf()

    /**
     * Builds a new map from the fields on each read, so edits to a returned map are not kept. A
     * new action field appears here only if it is added to this list.
     */
    override val actions: Map<String, (
        TargetInfo?,
        ((String) -> Unit)?,
        ((String, String) -> Unit)?,
        (() -> Unit)?
    ) -> Unit?>
        get() = mutableMapOf(
            Pair("setNavigationBarTitle", setNavigationBarTitle),
            Pair("setNavigationBarRightButton", setNavigationBarRightButton),
            Pair("showNavigationBarMenu", showNavigationBarMenu),
            Pair("hideNavigationBar", hideNavigationBar),
            Pair("setStatusBarStyle", setStatusBarStyle),
            Pair("setNavigationBarStyle", setNavigationBarStyle),
            Pair("resetNavigationBarStyle", resetNavigationBarStyle),
            Pair("resetStatusBarStyle", resetStatusBarStyle),
            Pair("setNavigationBarBackButton", setNavigationBarBackButton),
            Pair("setNavigationBarBackButtonIsHidden", setNavigationBarBackButtonIsHidden),
            Pair("setNavigationBarBackButtonVisible", setNavigationBarBackButtonVisible),
            Pair("setNavigationBarRightButtonIsHidden", setNavigationBarRightButtonIsHidden),
            Pair("setNavigationBarRightButtonVisible", setNavigationBarRightButtonVisible)
        )

    /**
     * Fixed when the module is constructed, unlike pages and actions, which are computed on each
     * read.
     */
    override val name: String = "navigationBar"

}
