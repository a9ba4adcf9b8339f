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
                    schemeKey = "测试",
                    title = "测试",
                    actions = listOf(
                        PushAction(
                            actionKey = "test_entry",
                            actionId = R.drawable.ic_debug_24dp,
                            text = "测试页面",
                            click = {
                                IVAppController.navigate("entry.test")
                            },
                        ),
                        PushAction(
                            actionKey = "enable_http_proxy",
                            actionId = R.drawable.ic_debug_24dp,
                            text = "开启抓包",
                            click = {
                                IVAppController.action("enableHttpProxy.common")
                            },
                        ),
                        PushAction(
                            actionKey = "disable_http_proxy",
                            actionId = R.drawable.ic_debug_24dp,
                            text = "关闭抓包",
                            click = {
                                IVAppController.action("disableHttpProxy.common")
                            },
                        ),
                    ),
                ),
                SchemeData(
                    schemeKey = "seagull",
                    title = "海鸥",
                    actions = listOf(
                        PushAction(
                            actionKey = "turn_i18n",
                            actionId = R.drawable.ic_change_circle_24px,
                            text = "翻转文案",
                            click = {
                                IVAppController.action("switchKeyOrValue.common")
                            },
                        ),
                        PushAction(
                            actionKey = "update_i18n",
                            actionId = R.drawable.ic_settings_backup_restore_24px,
                            text = "更新文案",
                            click = {
                                SeagullManager.instance.initialized()
                            },
                        ),
                    ),
                ),
                SchemeData(
                    schemeKey = "ui",
                    title = "UI",
                    actions = listOf(
                        PushAction(
                            actionKey = "base_style",
                            actionId = R.drawable.ic_article_24px,
                            text = "UI 基础样式",
                            click = {
                                IVAppController.navigate("theme.common")
                            },
                        ),
                    ),
                ),
                SchemeData(
                    schemeKey = "webview",
                    title = "WebView",
                    actions = listOf(
                        PushAction(
                            actionKey = "jsbridge",
                            actionId = R.drawable.ic_swap_horiz_24px,
                            text = "JSBridge",
                            click = {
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
