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
        // Only the Messenger channel is passed at init.
        ZAShareManager.instance.init(
            mContext,
            "group.za.bloom",
            "YOUR_WECHAT_APP_ID",
            arrayOf(ZAShareManager.SHARE_CHANNEL_MESSENGER)
        )
        setupShareConfig()
        // decodeResource returns null when the drawable cannot be decoded, and that null becomes
        // the thumbnail.
        val bitmap = BitmapFactory.decodeResource(
            mContext.resources,
            R.drawable.logo_thumb
        )
        ZAShareManager.instance.setWeChatThumb(bitmap)

        SeagullManager.forceInit(ShareConfigCallback(this))
    }

    fun setupShareConfig() {
        // Labels are read through i18n when this runs, so they follow the language active at that
        // moment.
        val builder = ShareConfig.Builder()
            .setParamsErrorStr("config_2".i18n())
            .setShareTo("config_3".i18n())
            .setCopyLink("config_4".i18n())
            .setMore("config_5".i18n())
            .setWeChatUninstall("config_6".i18n())
            .setFacebookUninstall("config_8".i18n())
            .setWhatsAppUninstall("config_9".i18n())
            .setMessengerUninstall("config_10".i18n())
            .setCopyLinkSuccess("config_12".i18n())

        ZAShareManager.instance.setConfig(builder.build())
    }
}
