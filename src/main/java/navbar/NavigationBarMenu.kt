/*
 * Describes one menu item for showRightMenu: its text, an optional icon path and a click handler.
 */
package navbar

data class NavigationBarMenu(
    val text: String, // 文本
    val iconPath: String? = null, // 图标址
    val onItemClick: ((Int) -> Unit)? = null // 点击事件
)
