/*
 * Turns a request from an h5 page into text items on the right side of that page's navigation bar.
 * The page is found through the platform alias. Each entry in the request's menu list becomes a
 * NavigationBarMenu whose click goes to a MenuItemClickHandler built from the first callback. The
 * result is null when no h5 navigation bar is found and Unit once the menu has been handed to
 * showRightMenu.
 */
package com.minofen.bloom.module.h5export

import com.za.hybrid.jsbirdge.ZAJSBridge
import app.json.model.JsonList as JsonArray
import app.json.model.JsonMap
import navbar.NavigationBarMenu
import app.route.base.TargetInfo
import app.core.lib.common.ProcessState.JsonUtils

object ShowNavigationBarMenuCallback :
    (TargetInfo?, ((String) -> Unit)?, ((String, String) -> Unit)?, (() -> Unit)?) -> Unit? {
    override fun invoke(
        targetInfo: TargetInfo?,
        callback: ((String) -> Unit)?,
        callback2: ((String, String) -> Unit)?,
        callback3: (() -> Unit)?
    ): Unit? {
        val platform = targetInfo?.fromPlatform?.takeIf { it.name == "h5" }
        val alias = platform?.alias

        // Without a navigation bar there is nowhere to show items, so the call returns null here,
        // before any content is parsed.
        val navigationBar = alias?.let {
            ZAJSBridge.webViewInfoManager.getWebViewInfo(alias)?.navigationBar
        } ?: return null

        // The content carries a "menu" array; each entry's "text" becomes a right-side menu item.
        val jsonMap = targetInfo?.content?.let { content ->
            kotlin.runCatching { JsonUtils.parseJsonObject(content) }.getOrNull()
        } ?: JsonMap()
        // A parse failure at either level falls back to an empty container, so missing or
        // malformed content passes an empty list to showRightMenu.
        val menuArray: JsonArray = kotlin.runCatching { JsonArray(jsonMap.optString("menu")) }.getOrElse { JsonArray() }
        val menus = mutableListOf<NavigationBarMenu>()
        for (i: Int in 0 until menuArray.length()) {
            val text = menuArray.getJSONObject(i).optString("text")
            menus.add(
                NavigationBarMenu(
                    text = text,
                    onItemClick = MenuItemClickHandler(callback)
                )
            )
        }
        navigationBar.showRightMenu(menus)
        return Unit
    }
}
