package com.minofen.bloom.module.start.task.stage1

import app.push.PushRegistry
import app.push.scheme.PushAction
import app.push.scheme.SchemeData
import app.ui.drag.FloatWindowManager
import app.base.lib.startup.task.BaseWebInitTask
import com.za.seagull.SeagullManager
import com.minofen.bloom.component.controller.IVAppController
import com.minofen.bloom.module.start.InvestApplication
import com.minofen.hairball.HairballInitCallback
import com.minofen.hairball.base.FloatBall
import com.minofen.hairball.base.MenuActivity
import com.minofen.hairball.webview.AnyWhere
import group.za.bloom.R

/**
 * Installs the debug push entries and the "hairball" floating ball.
 */
class InitZAAllTask : BaseWebInitTask() {

    override fun run() {
        // 调试菜单仅在非 release / product 构建中安装
        if ("release" == "release" || "release" == "product") {
            return
        }

        // Needs InvestApplication.instance to be set before run() is called.
        val context = InvestApplication.instance.applicationContext

        // Registers four named groups of debug actions. Each PushAction id is distinct within its
        // group, and its route string goes to IVAppController.
        PushRegistry.initialize(
            context,
            listOf(
                SchemeData(
                    name = "测试",
                    description = "测试",
                    pushActions = listOf(
                        PushAction(
                            id = "test_entry",
                            resId = R.drawable.ic_debug_24dp,
                            title = "测试页面",
                            action = {
                                IVAppController.navigate("entry.test")
                            },
                        ),
                        PushAction(
                            id = "enable_http_proxy",
                            resId = R.drawable.ic_debug_24dp,
                            title = "开启抓包",
                            action = {
                                IVAppController.action("enableHttpProxy.common")
                            },
                        ),
                        PushAction(
                            id = "disable_http_proxy",
                            resId = R.drawable.ic_debug_24dp,
                            title = "关闭抓包",
                            action = {
                                IVAppController.action("disableHttpProxy.common")
                            },
                        ),
                    ),
                ),
                SchemeData(
                    name = "seagull",
                    description = "海鸥",
                    pushActions = listOf(
                        PushAction(
                            id = "turn_i18n",
                            resId = R.drawable.ic_change_circle_24px,
                            title = "翻转文案",
                            action = {
                                IVAppController.action("switchKeyOrValue.common")
                            },
                        ),
                        PushAction(
                            id = "update_i18n",
                            resId = R.drawable.ic_settings_backup_restore_24px,
                            title = "更新文案",
                            action = {
                                SeagullManager.instance.initialized()
                            },
                        ),
                    ),
                ),
                SchemeData(
                    name = "ui",
                    description = "UI",
                    pushActions = listOf(
                        PushAction(
                            id = "base_style",
                            resId = R.drawable.ic_article_24px,
                            title = "UI 基础样式",
                            action = {
                                IVAppController.navigate("theme.common")
                            },
                        ),
                    ),
                ),
                SchemeData(
                    name = "webview",
                    description = "WebView",
                    pushActions = listOf(
                        PushAction(
                            id = "jsbridge",
                            resId = R.drawable.ic_swap_horiz_24px,
                            title = "JSBridge",
                            action = {
                                IVAppController.navigate("WebView.Main")
                            },
                        ),
                        AnyWhere(
                            action = { url ->
                                IVAppController.start(url)
                            },
                        ),
                    ),
                ),
            ),
        )

        // Looking the window up by tag keeps repeated runs from adding a second ball. This tag
        // must match the one passed to the builder below.
        if (null == FloatWindowManager.getFloatWindow("hairball")) {
            // Builds from the application context, so the floating window never holds a reference
            // to an Activity.
            FloatWindowManager.Builder(context.applicationContext)
                .view(FloatBall(context.applicationContext, HairballInitCallback(context)))
                .tag("hairball")
                .duration(300)
                .filterActivities(false, MenuActivity::class.java)
                .build()
        }
    }
}
