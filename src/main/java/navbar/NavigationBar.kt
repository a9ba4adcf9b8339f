package navbar

import androidx.annotation.ColorInt

// 导航栏
interface NavigationBar {
	// 设置标题
	fun setTitle(text: String)

	// 设置返回按钮 iconPath或text 任一种
	fun setBackButton(text:String?, iconPath: String?, onClick: (() -> Unit)? = null)

	// 设置右按钮 iconPath或text 任一种
	fun setRightButton(text:String?, iconPath: String?, onClick: (() -> Unit)? = null)

	// 设置返回按钮的可见性
	fun setBackButtonVisibility(isShowBackButton: Boolean)

	// 设置右按钮的可见性
	fun setRightVisibility(isShowRightMenu: Boolean)

	// 设置风格
    fun setStyle(
        @ColorInt backgroundColor: Int? = null,
        @ColorInt titleColor: Int? = null,
        @ColorInt buttonColor: Int? = null,
        @ColorInt iconColor: Int? = null,
    )

	// 隐藏
	fun hide()

	// 设置状态栏风格
	///[style] 状态栏风格
	fun setStatusBarStyle(style: String)

	// 重置状态栏样式
	fun resetStatusBarStyle()

	// 重置
	fun resetStyle();

	///[menus] 菜单列表
	fun showRightMenu(menus: List<NavigationBarMenu>)
}
