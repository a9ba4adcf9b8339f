package com.minofen.bloom.module.start.task.stage2

import com.minofen.bloom.component.controller.IVAppController
import com.minofen.bloom.component.store.StoreManager
import com.minofen.bloom.module.push.PushActivity
import com.minofen.bloom.module.start.InvestApplication
import com.minofen.push.ZAPushManager
import group.za.bloom.R
import app.push.config.PushConfig
import app.base.lib.startup.task.BaseInitTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class InitPushTask : BaseInitTask() {
    override fun execute() {
        val builder = PushConfig.Builder()
        builder.enabled = false
        builder.receiverPushActivity = PushActivity::class.java
        builder.notificationId = R.drawable.notify_small_logo
        builder.channelId = R.drawable.notify_large_logo_round
        val config = builder.build()

        // Runs on Dispatchers.IO in GlobalScope, keeping storage writes off the callback's thread.
        ZAPushManager.instance.mOnRegisterListener = { sdkType, deviceToken ->
            GlobalScope.launch(Dispatchers.IO) {
                // Map the push channel to the sdkType reported to the app
                val sdkTypeStr = when (sdkType) {
                    // Codes other than 0 and 1 are reported and stored as an empty sdkType rather
                    // than rejected.
                    0 -> {
                        "firebase"
                    }
                    1 -> {
                        "jg"
                    }
                    else -> {
                        ""
                    }
                }

                val params = JSONObject()
                params.put("deviceId", deviceToken)
                params.put("sdkType", sdkTypeStr)

                // Same keys for either channel, so each new token overwrites the last one stored.
                StoreManager.instance.putString("jpushDeviceId", deviceToken)
                StoreManager.instance.putString("jpushSdkType", sdkTypeStr)

                val jsonParam = "{\"deviceId\" : \"$deviceToken\", \"sdkType\": \"$sdkTypeStr\"}"

                IVAppController.action("event.app", null, mapOf(
                    "name" to "updateJpushToken",
                    "data" to jsonParam
                )
                )
            }

        }
        ZAPushManager.instance.notificationListener = { title, content, extra->
            var url = ""
            // A missing link gives an empty string; if reading throws, url stays empty and the
            // receive event is still sent.
            try {
                url = extra.optString(ZAPushManager.KEY_LINK)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // JSONObject.quote escapes and wraps each value, so a title like He said "hi" becomes
            // "He said \"hi\"" and the JSON stays valid.
            val jsonParam = "{\"link\" : ${JSONObject.quote(url)}, \"title\": ${JSONObject.quote(title)}, \"content\": ${JSONObject.quote(content)}}"
            IVAppController.action("event.app", null, mapOf(
                "name" to "app_push_receive",
                "data" to jsonParam
            )
            )
        }
        ZAPushManager.instance.init(InvestApplication.getInstance())
        ZAPushManager.instance.mConfig = config
    }
}
