/*
 * Startup task that prepares the sharing library. It first initializes ZAShareManager with the
 * package name, the WeChat app id and the Messenger channel. It then installs the localized share
 * texts and a WeChat thumbnail, and finally force-initializes SeagullManager with a callback that
 * holds this task.
 */
package app.init.tasks

import android.graphics.BitmapFactory
import app.base.lib.startup.task.BaseInitTask
import com.za.seagull.SeagullManager
import com.minofen.bloom.component.i18n.i18n
import com.minofen.bloom.module.start.task.stage2.ShareConfigCallback
import com.minofen.share.ShareConfig
import com.minofen.share.ZAShareManager
import group.za.bloom.R

class InitShareTask : BaseInitTask() {
    override fun init() {
        // The array enables only the Messenger channel beyond whatever ZAShareManager sets up by
        // default.
        ZAShareManager.instance.init(
            mContext,
            "group.za.bloom",
            "YOUR_WECHAT_APP_ID",
            arrayOf(ZAShareManager.SHARE_CHANNEL_MESSENGER)
        )
        // Runs after init, so the config lands on the initialized manager.
        setupShareConfig()
        // Decodes the bundled logo_thumb drawable into a Bitmap to use as the WeChat share
        // thumbnail.
        val bitmap = BitmapFactory.decodeResource(
            mContext.resources,
            R.drawable.logo_thumb
        )
        ZAShareManager.instance.setWeChatThumb(bitmap)

        // The callback receives this task.
        SeagullManager.forceInit(ShareConfigCallback(this))
    }

    fun setupShareConfig() {
        // Each label comes from an i18n key, resolved at the moment this runs.
        val builder = ShareConfig.Builder()
            .setParamsErrorStr(i18n("config_2"))
            .setShareTo(i18n("config_3"))
            .setCopyLink(i18n("config_4"))
            .setMore(i18n("config_5"))
            .setWeChatUninstall(i18n("config_6"))
            .setFacebookUninstall(i18n("config_8"))
            .setWhatsAppUninstall(i18n("config_9"))
            .setMessengerUninstall(i18n("config_10"))
            .setCopyLinkSuccess(i18n("config_12"))

        ZAShareManager.instance.setConfig(builder.build())
    }
}
