/*
 * Native handlers that share one lambda shape: a TargetInfo whose content string carries the input
 * (parsed as JSON by several handlers), a result callback, an error callback and a finish
 * callback. They post a string to the event bus, report the route or platform of the top stack
 * entry, check for or open the store page of another package, write and read the shared
 * body-encryption flag, and open mail or share screens. Handlers differ in which callbacks they
 * use; some never call finish. The flag in ZANetConstant is the only state written here and read
 * back by another handler.
 */
package com.minofen.bloom.module.app

import android.content.Intent
import android.net.Uri
import app.permission.util.ActivityLauncher
import app.core.lib.common.ProcessState.JsonUtils
import app.stack.StackHelper
import app.route.base.TargetInfo
import com.minofen.bloom.component.eventbus.BaseEvents
import com.minofen.bloom.component.net.invest.ZANetConstant
import com.minofen.bloom.component.views.toast.ZAToastUtil
import com.minofen.bloom.component.views.webview.WebViewHelper
import com.minofen.bloom.module.start.InvestApplication
import com.minofen.share.ZAShareBean
import com.minofen.share.ZAShareManager
import com.minofen.share.ZAShareResult
import com.minofen.stack.StackType
import java.io.File
import app.json.model.JsonMap

object NativeExportActions {

    /**
     * A null target or content is posted as an empty string; callback receives "success" even when
     * no String relay matched and nothing was dispatched.
     */
    @JvmField
    val event = { targetInfo: TargetInfo?, callback: ((String?) -> Unit)?, errorCallback: ((String, String) -> Unit)?, finish: (() -> Unit)? ->
        val eventBus = BaseEvents.eventBus
        val target = targetInfo?.content ?: ""
        // Registers a relay for String when none exists yet, then dispatches to the String relay
        if (eventBus.relays.isEmpty()) {
            val subject = eventBus.createRelay(eventBus.relayType)
            eventBus.relays[String::class.java] = subject
        }
        for (key in eventBus.relays.keys) {
            // Keys are compared by class name, and break stops after the first match, so at most
            // one relay receives the target.
            if (key.name == String::class.java.name) {
                eventBus.relays[key]?.accept(target)
                break
            }
        }
        callback?.invoke("success")
    }

    /**
     * An empty stack reports code "-1" through errorCallback; otherwise the top entry's initial
     * route, which may be null, goes to callback. Without a callback nothing is sent.
     */
    @JvmField
    val topPage = { targetInfo: TargetInfo?, callback: ((String?) -> Unit)?, errorCallback: ((String, String) -> Unit)?, finish: (() -> Unit)? ->
        if (StackHelper.defaultInstance.isStackEmpty) {
            errorCallback?.invoke("-1", "error empty page")
        } else if (callback != null) {
            callback.invoke(StackHelper.defaultInstance.topStack()?.stackInfo?.mInitialRoute)
        } else {
            null
        }
    }

    @JvmField
    val topPlatform = { targetInfo: TargetInfo?, callback: ((String?) -> Unit)?, errorCallback: ((String, String) -> Unit)?, finish: (() -> Unit)? ->
        if (StackHelper.defaultInstance.isStackEmpty) {
            errorCallback?.invoke("-1", "error empty page")
        } else if (callback != null) {
            // A null top stack or an unlisted type maps to "", so callback still fires with an
            // empty platform.
            val platform = when (StackHelper.defaultInstance.topStack()?.stackType) {
                StackType.FLUTTER -> "flutter"
                StackType.REACT_NATIVE -> "rn"
                StackType.H5 -> "h5"
                StackType.NATIVE -> "native"
                else -> ""
            }
            callback.invoke(platform)
        } else {
            null
        }
    }

    @JvmField
    val isInstalledZABank = { targetInfo: TargetInfo?, callback: ((String?) -> Unit)?, errorCallback: ((String, String) -> Unit)?, finish: (() -> Unit)? ->
        try {
            // getPackageInfo throws when the package is absent; the catch turns that into "false".
            // Both paths call callback before finish.
            val packageInfo = InvestApplication.getInstance().applicationContext.packageManager
                .getPackageInfo("com.minofen.ibank", 0)
            callback?.invoke(if (packageInfo == null) "false" else "true")
            finish?.invoke()
        } catch (e: Exception) {
            callback?.invoke("false")
            finish?.invoke()
        }
    }

    /**
     * setPackage limits the view intent to the store app, and FLAG_ACTIVITY_NEW_TASK is needed
     * because the start comes from the application rather than an activity. No callback or finish
     * is called.
     */
    @JvmField
    val guideInstallZABank = { targetInfo: TargetInfo?, callback: ((String?) -> Unit)?, errorCallback: ((String, String) -> Unit)?, finish: (() -> Unit)? ->
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.minofen.ibank")
        intent.data = uri
        intent.setPackage("com.android.vending")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        InvestApplication.getInstance().startActivity(intent)
        Unit
    }

    private val setEncryptFlag = { targetInfo: TargetInfo?, callback: ((String?) -> Unit)?, errorCallback: ((String, String) -> Unit)?, finish: (() -> Unit)? ->
        ZANetConstant.BODY_ENCRYPT_TURN_ON = targetInfo?.content?.let { JsonMap(it).optBoolean("flag") } ?: true
        WebViewHelper.setCrypyCookie()
        finish?.invoke()
    }

    /**
     * Reports the current flag as the string "true" or "false".
     */
    private val getEncryptFlag = { targetInfo: TargetInfo?, callback: ((String?) -> Unit)?, errorCallback: ((String, String) -> Unit)?, finish: (() -> Unit)? ->
        callback?.invoke(ZANetConstant.BODY_ENCRYPT_TURN_ON.toString())
    }

    @JvmField
    val openSystemMail = { targetInfo: TargetInfo?, callback: ((String?) -> Unit)?, errorCallback: ((String, String) -> Unit)?, finish: (() -> Unit)? ->
        try {
            // Content that is missing or fails to parse becomes an empty map, so every field is
            // read through optString with no keys present.
            val json = targetInfo?.content?.let { runCatching { JsonUtils.parseJsonObject(it) }.getOrNull() } ?: JsonMap()
            val to = json.optString("email")
            val cc = json.optString("cc")
            val subject: String? = json.optString("subject")
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to))
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            // 添加抄送地址
            intent.putExtra(Intent.EXTRA_CC, arrayOf(cc))
            ActivityLauncher.launchNewTask(intent)
        } catch (e: Exception) {
            // Any failure, such as no activity handling mailto, ends in a toast shown for 3500 ms;
            // no callback is invoked.
            ZAToastUtil.showToast("No app supports sending email", 3500)
        }
        Unit
    }

    @JvmField
    val openSystemShare = { targetInfo: TargetInfo?, callback: ((String?) -> Unit)?, errorCallback: ((String, String) -> Unit)?, finish: (() -> Unit)? ->
        val json = targetInfo?.content?.let { runCatching { JsonUtils.parseJsonObject(it) }.getOrNull() } ?: JsonMap()
        val title = json.optString("title", "")
        val desc = json.optString("desc", "")
        val imagePath = json.optString("imagePath", "")
        val link = json.optString("link", "")
        val platform = json.optString("platform", "")
        val imageName = json.optString("imageName", "")
        // The caller learns whether something was shared.
        val shared = { result: ZAShareResult -> callback?.invoke(result.success.toString()); finish?.invoke(); Unit }

        if (imagePath.isNotEmpty()) {
            // An existing file is passed by absolute path; a missing one is still passed with the
            // raw path as given.
            val file = File(imagePath)
            if (file.exists()) {
                ZAShareManager.getInstance().start(
                    InvestApplication.getInstance(),
                    ZAShareBean("screenshot", file.absolutePath, imageName, desc, link, "1"), shared
                )
            } else {
                ZAShareManager.getInstance().start(
                    InvestApplication.getInstance(),
                    ZAShareBean("screenshot", imagePath, imageName, desc, link, "1"), shared
                )
            }
        } else {
            // Without an image the "muti" bean carries an empty path and puts title in the slot
            // that imageName fills in the screenshot branches.
            ZAShareManager.getInstance().start(
                InvestApplication.getInstance(),
                ZAShareBean("muti", "", title, desc, link, "1"), shared
            )
        }
        Unit
    }
}
