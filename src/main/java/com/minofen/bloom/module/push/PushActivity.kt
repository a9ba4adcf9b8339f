/*
 * Handles a tap on a push notification in onResume and then closes the activity. When the activity
 * stack is empty, the link and id are passed as extras to SplashActivity. Otherwise the link is
 * opened through IVAppController and the click is logged to AppsFlyer and IVAnalyticsManager.
 */
package com.minofen.bloom.module.push

import android.app.Activity
import android.content.Intent
import com.appsflyer.AppsFlyerLib
import com.minofen.bloom.component.analytics.IVAnalyticsManager
import com.minofen.bloom.component.controller.IVAppController
import com.minofen.bloom.module.start.SplashActivity
import com.minofen.push.ZAPushManager
import app.stack.StackHelper

class PushActivity : Activity() {

    override fun onResume() {
        super.onResume()
        val urlCache = intent?.extras?.getString(ZAPushManager.KEY_LINK) ?: ""
        // An empty stack means no other screen is open, so the app starts from the splash screen
        // and the push extras go with it.
        if (StackHelper.defaultInstance.isStackEmpty) {
            val it = Intent(this, SplashActivity::class.java)
            startActivity(it.putExtra(ZAPushManager.KEY_LINK, urlCache)
                .putExtra(ZAPushManager.KEY_ID, intent?.extras?.getString(ZAPushManager.KEY_ID) ?: ""))
        } else {
            intent?.extras?.getString(ZAPushManager.KEY_LINK)?.let { url ->
                if (url.isNotEmpty()) {
                    IVAppController.start(url)
                }
            }
            val mid = intent?.extras?.getString("id") ?: ""
            // For an id of 42 the label is PUSH_42_Click, and with no id it is PUSH__Click.
            val pushId = "PUSH_" + mid + "_Click"
            val logValues = linkedMapOf<String, Any?>("dict_desc" to pushId)
            val afEvent = hashMapOf<String, Any>()

            afEvent["id"] = mid
            afEvent[ZAPushManager.KEY_LINK] = urlCache
            AppsFlyerLib.getInstance().logEvent(applicationContext, "app_push_click", afEvent)

            IVAnalyticsManager.logEvent("PUSH_CLICK", logValues)
        }
        // This runs after both branches, so the activity closes whichever path was taken.
        finish()
    }
}
