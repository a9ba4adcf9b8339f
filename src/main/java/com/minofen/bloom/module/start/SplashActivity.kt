/*
 * Shows a splash screen. At 500 ms it opens the Flutter home.tabs page in IVMainActivity and runs
 * a second batch of init tasks. At 2000 ms it finishes itself and forwards any push link or launch
 * URI to IVAppController. All three steps are posted on the decor view, so they run on the main
 * thread in delay order. Back presses are ignored while the splash is shown.
 */
package com.minofen.bloom.module.start

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.minofen.bloom.component.analytics.IVAnalyticsManager
import com.minofen.bloom.component.controller.IVAppController
import com.minofen.bloom.component.utils.screen.setDefault
import com.minofen.bloom.module.start.task.stage2.InitPushTask
import com.minofen.push.ZAPushManager
import com.minofen.stack.StackType
import app.init.tasks.InitAppsFlyerTask
import app.init.tasks.InitStatisticTask
import app.init.tasks.InitShareTask
import app.init.webview.InitWebViewTask
import app.log.android.LogFacade
import app.stack.StackHelper
import app.base.lib.common.dispatch.TaskScheduler
import org.json.JSONObject

class SplashActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.decorView.postDelayed({
            openHome()
            }, 500)

        // This is posted before handleIntentRoute with the same 2000 ms delay, so finish is called
        // first and routing runs after it on the same thread.
        window.decorView.postDelayed({
            finishSplash()
        }, 2000)
        window.decorView.postDelayed({
            handleIntentRoute()
        }, 2000)
    }

    private fun openHome() {
        // setDefault runs before the navigation, which opens home.tabs with an empty JSON object
        // and targets IVMainActivity by class name.
        setDefault(this)
        //打开flutter
        StackHelper.defaultInstance.navigate(StackType.FLUTTER, "home.tabs", JSONObject(), null, "com.minofen.bloom.module.start.IVMainActivity")

        InvestApplication.instance
        // These five tasks are started and awaited inside openHome on the main thread, after the
        // navigation call.
        val scheduler = TaskScheduler.create()
        scheduler.addTask(InitPushTask())
        scheduler.addTask(InitWebViewTask())
        scheduler.addTask(InitAppsFlyerTask())
        scheduler.addTask(InitStatisticTask())
        scheduler.addTask(InitShareTask())

        scheduler.start()
        // 如果首屏依赖某些任务，可以使用 awaitAll 方法
        scheduler.awaitAll()

    }

    /* 禁止返回按钮的关闭
  * */
    override fun onBackPressed() {
    }

    /*关闭页面*/
    private fun finishSplash() {
        finish()
    }

    private fun handleIntentRoute() {
        //传递外部推送路由
        var linkUrl = intent?.extras?.getString(ZAPushManager.KEY_LINK)?: ""
        // A missing intent, extras or link collapses to an empty string, so push-link routing
        // happens only for a non-empty value.
        if (linkUrl.isNotEmpty()) {
            IVAppController.start(linkUrl)
        }
        if(linkUrl.isNotEmpty()) {

            // The link is read again and logged with the push id, which is empty if absent. It
            // goes to AppsFlyer as app_push_click and to analytics as PUSH_<id>_Click, so an id of
            // 42 gives PUSH_42_Click.
            linkUrl = intent?.extras?.getString(ZAPushManager.KEY_LINK)?: ""
            var id = intent?.extras?.getString("id")?:""
            val eventValues = HashMap<String, Any>()
            eventValues["id"] = id
            eventValues[ZAPushManager.KEY_LINK] = linkUrl
            AppsFlyerLib.getInstance().logEvent(applicationContext, "app_push_click", eventValues)
            IVAnalyticsManager.logEvent("PUSH_CLICK", linkedMapOf<String, Any?>(
                "dict_desc" to "PUSH_${id}_Click"
            ))

        }else{
            //传递外部scheme
            if (intent.data != null) {
                LogFacade.debug("Splash", "Scheme Wake Up APP: " + intent.data)

                val uri = Uri.parse(intent.data.toString())
                // For an https URI that carries a url query parameter, only that parameter's value
                // is started, so a url value of abc starts abc. Any other URI is passed whole.
                if(uri.scheme == "https" && uri.getQueryParameter("url") != null){
                    IVAppController.start(uri.getQueryParameter("url")!!)
                }else{
                    IVAppController.start(intent.data.toString())
                }
            }

        }
    }
}
