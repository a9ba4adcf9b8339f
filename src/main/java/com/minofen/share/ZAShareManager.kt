/*
 * Shares one ZAShareBean to Facebook, WhatsApp, Messenger, LinkedIn, WeChat, SMS, email, the
 * clipboard or the system chooser, from a single process-wide instance. init must run before any
 * share: it stores the application context, the FileProvider authority prefix, the temp directory
 * and the WeChat app id, and registers with WeChat once. Each share method checks that the target
 * app is installed, then branches on bean.shareType: "screenshot" and "pdf" go through
 * processFile, which copies the file into the temp directory and exposes it as a content Uri,
 * while "muti" builds text with mergeMuti and its per-channel link suffix. start stores a one-shot
 * listener and opens ZAShareActivity, and setShareResult hands that listener the first result
 * reported back.
 */
package com.minofen.share

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import androidx.core.content.FileProvider
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File
import com.facebook.FacebookSdk

/**
 * The constructor is private, so every caller reaches the same object through instance or
 * getInstance, and the fields below keep their values from one share to the next.
 */
class ZAShareManager private constructor() {
    /**
     * Stays null until regToWx runs; shareUrlToWX calls it with ?. and so sends nothing while it
     * is null.
     */
    private var wxapi: IWXAPI? = null
    /**
     * Holds the application context from init; processFile, showToast and shareEmail depend on it,
     * and shareEmail dereferences it with !!, so init must come first.
     */
    private var mContext: Context? = null
    private var mShareConfig: ShareConfig? = null
    /**
     * Starts as a placeholder, and init overwrites it before regToWx reads it.
     */
    var mWeixinAppId: String = "YOUR_WECHAT_APP_ID"
    /**
     * Used as the prefix of the FileProvider authority, giving
     * "<application_id>.share.fileProvider".
     */
    private var mApplicationId: String = ""
    private var mIgnoreChannel = arrayOf<Int>()
    /**
     * Never sent as is: shareUrlToWX copies it on each call and scales or recycles only the copy.
     */
    private var mWeChatThumb: Bitmap? = null
    /**
     * Makes later init calls skip WeChat registration, so a new weixinAppId passed later updates
     * mWeixinAppId but is not registered.
     */
    private var isInitWX = false

    internal val config: ShareConfig?
        get() = mShareConfig

    internal val ignoreChannel: Array<Int>
        get() = mIgnoreChannel

    /**
     * Set by start and cleared by setShareResult, so each start gets at most one callback.
     */
    private var mResultListener: ((ZAShareResult) -> Unit)? = null

    /**
     * The first result of a share sheet reaches the listener given to start(); later ones (the
     * sheet's destroy) are dropped.
     */
    internal fun setShareResult(result: ZAShareResult) {
        // The field is cleared before the listener runs, so a listener that calls start again
        // keeps the new listener it just installed.
        val listener = mResultListener
        mResultListener = null
        listener?.invoke(result)
    }

    internal fun setClosedResult() {
        // A closed sheet reports ZAShareResult(false) through the same one-shot path.
        setShareResult(ZAShareResult(false))
    }

    /**
     * Builds a query string from the item's two fields, with "?" before the first one present and
     * "&" before the second; for example sourceType "fb" and userShareId "42" give
     * "?sourceType=fb&userShareId=42", userShareId alone gives "?userShareId=42", and a null item
     * or two empty fields give "". Values are appended without URL encoding.
     */
    private fun getShareLinkSuffix(item: ZAShareLinkSuffixItem?): String {
        val sb = StringBuffer()
        // isEmpty turns true once sourceType is written, and that flag picks "&" or "?" for
        // userShareId.
        var isEmpty = false
        if (null != item) {
            if (!TextUtils.isEmpty(item.sourceType)) {
                isEmpty = true
                sb.append("?")
                sb.append("sourceType")
                sb.append("=")
                sb.append(item.sourceType)
            }
            if (!TextUtils.isEmpty(item.userShareId)) {
                if (isEmpty) {
                    sb.append("&")
                    sb.append("userShareId")
                    sb.append("=")
                    sb.append(item.userShareId)
                } else {
                    sb.append("?")
                    sb.append("userShareId")
                    sb.append("=")
                    sb.append(item.userShareId)
                }
            }
        }
        return sb.toString()
    }


    private fun mergeMuti(bean: ZAShareBean, shareChannel: Int, addLink: Boolean = true): String {
        val sb = StringBuilder()
        if (!TextUtils.isEmpty(bean.shareTitle)) {
            sb.append(bean.shareTitle)
        }
        if (!TextUtils.isEmpty(bean.shareContent)) {
            if (sb.isNotEmpty()) sb.append("\n")
            sb.append(bean.shareContent)
        }
        if (addLink && !TextUtils.isEmpty(bean.shareLink)) {
            if (sb.isNotEmpty()) sb.append("\n")
            sb.append(bean.shareLink)
        }
        //给各个渠道分别加上后缀，
        if (addLink && !TextUtils.isEmpty(bean.shareLink)) {
            val shareLinkSuffix = bean.shareLinkSuffix
            if (null != shareLinkSuffix) {
                when (shareChannel) {
                    SHARE_CHANNEL_FACEBOOK -> sb.append(getShareLinkSuffix(shareLinkSuffix.facebook_share)) //facebook
                    SHARE_CHANNEL_WHATSAPP -> sb.append(getShareLinkSuffix(shareLinkSuffix.whatsapp_share)) //whatsapp
                    SHARE_CHANNEL_MESSENGER -> sb.append(getShareLinkSuffix(shareLinkSuffix.messenger_share)) //messenger
                    SHARE_CHANNEL_WECHAT -> sb.append(getShareLinkSuffix(shareLinkSuffix.wechat_share)) //wechat
                    SHARE_CHANNEL_MOMENT -> sb.append(getShareLinkSuffix(shareLinkSuffix.moment_share)) //moment
                    SHARE_CHANNEL_SMS -> sb.append(getShareLinkSuffix(shareLinkSuffix.sms_send)) //message
                    SHARE_CHANNEL_EMAIL -> sb.append(getShareLinkSuffix(shareLinkSuffix.email_send)) //email
                    SHARE_CHANNEL_COPY_LINK -> sb.append(getShareLinkSuffix(shareLinkSuffix.copy_link)) //copyLink
                    SHARE_CHANNEL_LINKEDIN -> sb.append(getShareLinkSuffix(shareLinkSuffix.linkedin)) //linkedin
                }
            }
        }
        return sb.toString()
    }

    /**
     * Copies the source file into the temp directory under fileName, the callers pass
     * bean.shareTitle, and returns its MIME type, the copy's path and a FileProvider Uri. Any
     * exception is caught after the FileResult exists, so on failure the result comes back with
     * only the fields set before the failure, such as a null uri.
     */
    private fun processFile(filePathStr: String?, fileName: String?): FileResult? {
        var fileResult: FileResult? = null
        try {
            fileResult = FileResult()
            // The MIME type comes from the original path, before the copy is made.
            fileResult.mimeType = FileUtil.getMimeType(filePathStr!!)
            var filePath: String? = filePathStr
            if (filePathStr.indexOf("file://") == 0) {
                filePath = Uri.parse(filePathStr).path
            }
            val copyFilePath = SHARE_TEMP_FILE_PATH + fileName
            // Called on the whole temp directory path before each copy.
            FileUtil.deleteFile(SHARE_TEMP_FILE_PATH)
            FileUtil.copyFile(filePath, copyFilePath)
            fileResult.path = copyFilePath
            val file = File(copyFilePath)
            // FileProvider.getUriForFile throws if no provider is registered under this authority
            // or if its paths do not cover the temp directory; the catch below then leaves uri
            // null.
            val pathUri = FileProvider.getUriForFile(mContext!!, mApplicationId + ".share.fileProvider", file)
            fileResult.uri = pathUri
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return fileResult
    }
    inner class FileResult {
        var mimeType: String? = null
        var path: String? = null
        var uri: Uri? = null
    }

    /**
     * Must run before any share; ignoreChannel defaults to an empty array and is only stored here
     * for ignoreChannel to expose.
     */
    fun init(context: Context, application_id: String, weixinAppId: String, ignoreChannel: Array<Int> = arrayOf()) {
        mContext = context.applicationContext
        mApplicationId = application_id
        // The temp path sits under the app's external cache directory; processFile copies every
        // shared file there.
        SHARE_TEMP_FILE_PATH = mContext?.externalCacheDir.toString() + "/share/temp/"
        mWeixinAppId = weixinAppId
        mIgnoreChannel = ignoreChannel
        // Registration happens once per process, however many times init is called.
        if (!isInitWX) {
            regToWx()
            isInitWX = true
        }
    }

    /**
     * Public, so calling it again builds a new IWXAPI for the current mWeixinAppId and replaces
     * the old one.
     */
    fun regToWx() {
        wxapi = WXAPIFactory.createWXAPI(mContext, mWeixinAppId, false)
        wxapi?.registerApp(mWeixinAppId)
    }

    /**
     * Always sends text, whatever the shareType; the "smsto:" Uri has no recipient, so the user
     * picks one in the messaging app.
     */
    fun sendSms(activity: Activity?, bean: ZAShareBean?) {
        if (activity == null || bean == null) return
        val uri = Uri.parse("smsto:")
        val intent = Intent(Intent.ACTION_SENDTO, uri)
        intent.putExtra("sms_body", mergeMuti(bean, SHARE_CHANNEL_SMS))
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }

    }

    fun setConfig(config: ShareConfig) {
        this.mShareConfig = config
    }

    fun setWeChatThumb(thumb: Bitmap) {
        this.mWeChatThumb = thumb
    }

    /**
     * Goes through a chooser with type "text/plain" even when a file is attached. For "muti" the
     * title becomes the subject and the body is content, a space, then the link with its email
     * suffix, rather than mergeMuti output; any other shareType opens the chooser with an empty
     * intent.
     */
    fun shareEmail(activity: Activity?, bean: ZAShareBean?) {
        if (activity == null || bean == null){
            return
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        if ("screenshot" == bean.shareType) {
            val fileResult = processFile(bean.sharePath, bean.shareTitle) ?: return
            intent.putExtra(Intent.EXTRA_STREAM, fileResult.uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else if ("pdf" == bean.shareType) {
            val fileResult = processFile(bean.sharePath, bean.shareTitle) ?: return
            intent.putExtra(Intent.EXTRA_STREAM, fileResult.uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else if ("muti" == bean.shareType) {
            var content = bean.shareContent + " " + bean.shareLink
            //加后缀
            val shareLinkSuffix = bean.shareLinkSuffix
            if (null != shareLinkSuffix) {
                if (null != shareLinkSuffix.email_send) {
                    content += getShareLinkSuffix(shareLinkSuffix.email_send) //email
                }
            }
            intent.putExtra(Intent.EXTRA_SUBJECT, bean.shareTitle) // email主题
            intent.putExtra(Intent.EXTRA_TEXT, content)
        }
        try {
            // The chooser title comes from a string resource and needs mContext, set by init.
            activity.startActivity(Intent.createChooser(intent, mContext!!.resources.getString(R.string.dict_476_1006670)))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }

    }

    /**
     * Uses the Facebook SDK's ShareDialog instead of an intent; only "screenshot" and "muti" are
     * handled, so any other shareType does nothing after the install check.
     */
    fun shareFacebook(activity: Activity?, bean: ZAShareBean?) {
        if (activity == null || bean == null) return
        if (!Util.isPackageAvilible(activity, FACEBOOK_PACKAGE_NAME)) {
            showToast(mShareConfig?.facebookUninstall ?: "no facebook app")
            return
        }
        // The SDK is initialized with the application context before any dialog is built.
        FacebookSdk.sdkInitialize(mContext)
        if ("screenshot" == bean.shareType) {
            val fileResult = processFile(bean.sharePath, bean.shareTitle) ?: return
            // The photo share is built from a Bitmap decoded from the temp copy, not from its Uri.
            val bitmap = BitmapFactory.decodeFile(fileResult.path)
            val sharePhoto = SharePhoto.Builder() //facebook
                    .setBitmap(bitmap).build()

            val content = SharePhotoContent.Builder()
                    .addPhoto(sharePhoto)
                    .build()
            val shareDialog = ShareDialog(activity)
            shareDialog.show(content, ShareDialog.Mode.AUTOMATIC)
        } else if ("muti" == bean.shareType) {
            // The link plus its Facebook suffix becomes the content URL, while mergeMuti with
            // addLink false supplies only title and content as the quote, so the link is not
            // repeated.
            var content = bean.shareLink
            //加后缀
            val shareLinkSuffix = bean.shareLinkSuffix
            if (null != shareLinkSuffix) {
                if (null != shareLinkSuffix.facebook_share) {
                    content += getShareLinkSuffix(shareLinkSuffix.facebook_share) //facebook
                }
            }
            val shareQuote = mergeMuti(bean, -1, false)// 分享文本

            val shareContent = ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(content))
                    .setQuote(shareQuote)
                    .build()

            val shareDialog = ShareDialog(activity)
            shareDialog.show(shareContent, ShareDialog.Mode.AUTOMATIC)
        }
    }

    /**
     * The intent is bound to the LinkedIn package with no chooser, and "pdf" returns without
     * sharing.
     */
    fun shareLinkedIn(activity: Activity?, bean: ZAShareBean?) {
        if (activity == null || bean == null) return
        if (!Util.isPackageAvilible(activity, LINKEDIN_PACKAGE_NAME)) {
            showToast(mShareConfig?.linkedUninstall ?: "no linkedIn app")
            return
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.setPackage(LINKEDIN_PACKAGE_NAME)
        if ("screenshot" == bean.shareType) {
            val fileResult = processFile(bean.sharePath, bean.shareTitle) ?: return
            intent.putExtra(Intent.EXTRA_STREAM, fileResult.uri)
            intent.type = fileResult.mimeType
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else if ("pdf" == bean.shareType) {
            return
        } else if ("muti" == bean.shareType) {
            // Text shares carry the LinkedIn suffix through mergeMuti.
            val shareQuote = mergeMuti(bean, SHARE_CHANNEL_LINKEDIN)
            intent.putExtra(Intent.EXTRA_TEXT, shareQuote)
            intent.type = "text/plain"
        }
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            showToast(mShareConfig?.shareFailure ?: "share failure")
        }
    }

    fun shareMessenger(activity: Activity?, bean: ZAShareBean?) {
        if (activity == null || bean == null) return
        if (!Util.isPackageAvilible(activity, MESSENGER_PACKAGE_NAME)) {
            showToast(mShareConfig?.messengerUninstall ?: "no messenger app")
            return
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.`package` = MESSENGER_PACKAGE_NAME
        if ("screenshot" == bean.shareType) {
            val fileResult = processFile(bean.sharePath, bean.shareTitle) ?: return
            intent.type = fileResult.mimeType
            intent.putExtra(Intent.EXTRA_STREAM, fileResult.uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else if ("pdf" == bean.shareType) {
            val fileResult = processFile(bean.sharePath, bean.shareTitle) ?: return
            intent.putExtra(Intent.EXTRA_STREAM, fileResult.uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.type = "*/*"
        } else if ("muti" == bean.shareType) {
            intent.putExtra(Intent.EXTRA_TEXT, mergeMuti(bean, SHARE_CHANNEL_MESSENGER)) // messenger还是可以分享文字跟链接
            intent.type = "text/*"
        }
        try {
            activity.startActivity(Intent.createChooser(intent, ""))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            val messengerUninstall = mShareConfig?.messengerUninstall ?: ""
            // Falls back to a built-in message when no messengerUninstall text is configured.
            showToast(if (messengerUninstall.isEmpty()) "on messenger app" else messengerUninstall)
        }

    }

    /**
     * Copies mergeMuti output with channel -1, so the link goes in without any suffix, and the
     * shareType is ignored. The toast uses the configured copyLinkSuccess text, or a string
     * resource when that is null or empty.
     */
    fun shareToClipboard(activity: Activity?, bean: ZAShareBean?) {
        if (activity == null || bean == null) return
        val content = mergeMuti(bean, -1)
        val cmb = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val cd = ClipData.newPlainText("", content)
        cmb.setPrimaryClip(cd)
        var hinkMsg = mShareConfig?.copyLinkSuccess ?: ""
        if (hinkMsg.isEmpty()) {
            hinkMsg = mContext?.resources?.getString(R.string.dict_335_1006669) ?: "" //链接复制成功
        }
        showToast(hinkMsg)
    }

    /**
     * Opens an untargeted chooser, so any app accepting ACTION_SEND can receive the share.
     */
    fun shareToSystemIntent(activity: Activity?, bean: ZAShareBean?) {
        if (activity == null || bean == null) return
        val intent = Intent(Intent.ACTION_SEND)
        if ("screenshot" == bean.shareType || "pdf" == bean.shareType) {
            val fileResult = processFile(bean.sharePath, bean.shareTitle) ?: return
            intent.type = fileResult.mimeType
            intent.putExtra(Intent.EXTRA_STREAM, fileResult.uri)
            intent.type = fileResult.mimeType
            // Assigning flags replaces any earlier flags, so it must come before addFlags or the
            // read-permission grant would be lost.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else if ("muti" == bean.shareType) {
            val content = mergeMuti(bean, -1)
            intent.putExtra(Intent.EXTRA_TEXT, content)
            intent.type = "text/plain"
        }
        try {
            activity.startActivity(Intent.createChooser(intent, ""))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }

    }

    /**
     * After the install check, only "muti" is shared, as a web page to the timeline scene; other
     * share types do nothing.
     */
    fun shareWXMoments(activity: Activity?, bean: ZAShareBean?) {
        if (activity == null || bean == null) return
        val packageName = WX_PACKAGE_NAME
        if (!Util.isPackageAvilible(activity, packageName)) {
            showToast(mShareConfig?.weChatUninstall ?: "no weichat moments")
            return
        }
        if ("muti" == bean.shareType) {
            val scene = SendMessageToWX.Req.WXSceneTimeline
            shareUrlToWX(activity, bean, scene)
        }

    }

    /**
     * Files go straight to WeChat's ShareImgUI component by intent, while "muti" links go through
     * the SDK with scene 0, which takes the title and description branch in shareUrlToWX.
     */
    fun shareWeiXin(activity: Activity?, bean: ZAShareBean?) {
        if (activity == null || bean == null) return

        if (!Util.isPackageAvilible(activity, WX_PACKAGE_NAME)) {
            showToast(mShareConfig?.weChatUninstall ?: "no weichat app")
            return
        }

        val intent = Intent(Intent.ACTION_SEND)
        intent.setClassName(WX_PACKAGE_NAME, "com.tencent.mm.ui.tools.ShareImgUI")//微信好友
        if ("screenshot" == bean.shareType || "pdf" == bean.shareType) {
            val fileResult = processFile(bean.sharePath, bean.shareTitle) ?: return
            intent.putExtra(Intent.EXTRA_STREAM, fileResult.uri)
            intent.type = fileResult.mimeType
            // As in shareToSystemIntent, flags is assigned first so the following addFlags keeps
            // the read grant.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                val weChatUninstall = mShareConfig?.weChatUninstall ?: ""
                showToast(if (weChatUninstall.isEmpty()) "no weichat app" else weChatUninstall)
            }

        } else if ("muti" == bean.shareType) {
            shareUrlToWX(activity, bean, 0)
        }
    }

    /**
     * The intent is bound to WhatsApp's package with no chooser; text shares carry the WhatsApp
     * suffix through mergeMuti.
     */
    fun shareWhatsapp(activity: Activity?, bean: ZAShareBean?) {
        if (activity == null || bean == null) return
        if (!Util.isPackageAvilible(activity, WHATSAPP_PACKAGE_NAME)) {
            showToast(mShareConfig?.whatsAppUninstall ?: "no whatsapp app")
            return
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.`package` = WHATSAPP_PACKAGE_NAME
        if ("screenshot" == bean.shareType) {
            val fileResult = processFile(bean.sharePath, bean.shareTitle) ?: return
            intent.putExtra(Intent.EXTRA_STREAM, fileResult.uri)
            intent.type = fileResult.mimeType
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else if ("pdf" == bean.shareType) {
            val fileResult = processFile(bean.sharePath, bean.shareTitle) ?: return
            intent.putExtra(Intent.EXTRA_STREAM, fileResult.uri)
            intent.type = fileResult.mimeType
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else if ("muti" == bean.shareType) {
            intent.putExtra(Intent.EXTRA_TEXT, mergeMuti(bean, SHARE_CHANNEL_WHATSAPP))
            intent.type = "text/plain"
        }
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            val whatsAppUninstall = mShareConfig?.whatsAppUninstall ?: ""
            showToast(if (whatsAppUninstall.isEmpty()) "no whatsapp app" else whatsAppUninstall)
        }
    }

    /**
     * shareWebPageToWX
     *
     * @param activity activity
     * @param bean bean
     */
    private fun shareUrlToWX(activity: Activity, bean: ZAShareBean, scene: Int) {
        // The page URL is bean.shareLink with no channel suffix. For the timeline scene, title and
        // content share the title field on two lines, since trimIndent strips the common indent;
        // otherwise they go to title and description. The thumbnail is a copy of mWeChatThumb or
        // the bundled drawable, scaled to THUMB_SIZE square, and nothing is sent when no thumbnail
        // can be had or wxapi is null.
        val webPage = WXWebpageObject()
        webPage.webpageUrl = bean.shareLink
        val msg = WXMediaMessage(webPage)
        if (SendMessageToWX.Req.WXSceneTimeline == scene) {
            msg.title = """
                ${bean.shareTitle}
                ${bean.shareContent}
                """.trimIndent()
        } else {
            msg.title = bean.shareTitle
            msg.description = bean.shareContent
        }
        var thumbBmp = mWeChatThumb?.copy(Bitmap.Config.ARGB_8888, true) ?: null
        if (thumbBmp == null) {
            thumbBmp = ImageUtil.getBitmapById(activity.applicationContext, R.drawable.icon_share_wx_url_thumb) ?: null
        }

        if (thumbBmp != null && (thumbBmp.width != THUMB_SIZE || thumbBmp.height != THUMB_SIZE)) {
            val old = thumbBmp
            thumbBmp = Bitmap.createScaledBitmap(thumbBmp, THUMB_SIZE, THUMB_SIZE, true)
            // old is always the per-call copy or the freshly loaded drawable, never the caller's
            // mWeChatThumb, so recycling it leaves that bitmap intact.
            old.recycle()
        }
        if (thumbBmp != null) {
            msg.thumbData = ImageUtil.bmpToByteArray(thumbBmp, true)

            val req = SendMessageToWX.Req()
            // The transaction is the current time in milliseconds plus ":webPage", so requests
            // made in different milliseconds get different ids.
            req.transaction = System.currentTimeMillis().toString() + ":webPage"
            req.message = msg
            req.scene = scene
            wxapi?.sendReq(req)
        }
    }

    /**
     * 显示提示信息
     *
     * @param text 提示信息
     */
    private fun showToast(text: String) {
        // Uses the application context from init, so toasts can appear after the calling activity
        // has finished.
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * 调起分享页
     */
    fun start(context: Context?, bean: ZAShareBean?, resultListener: ((ZAShareResult) -> Unit)? = null) {

        // A null context stores no listener and opens nothing, so no result is ever reported for
        // that call.
        context?.let { ctx ->
            mResultListener = resultListener
            ZAShareActivity.startActivity(ctx, bean)
        }

    }

    /**
     * The channel ids are consecutive from SHARE_CHANNEL_FACEBOOK = 0 through SHARE_CHANNEL_MORE =
     * 9, and mergeMuti picks a suffix by comparing against them.
     */
    companion object {

        /**
         * The side length in pixels to which shareUrlToWX scales the WeChat thumbnail.
         */
        const val THUMB_SIZE = 150
        /**
         * Set by init and read by processFile as the target directory for every copied file.
         */
        private var SHARE_TEMP_FILE_PATH: String? = null

        /**
         * 渠道一：facebook
         */
        const val SHARE_CHANNEL_FACEBOOK = 0

        /**
         * 渠道二：whatsapp
         */
        val SHARE_CHANNEL_WHATSAPP = SHARE_CHANNEL_FACEBOOK + 1

        /**
         * 渠道三：messenger
         */
        val SHARE_CHANNEL_MESSENGER = SHARE_CHANNEL_WHATSAPP + 1
        /**
         * WECHAT
         */
        val SHARE_CHANNEL_WECHAT = SHARE_CHANNEL_MESSENGER + 1
        /**
         * MOMENT
         */
        val SHARE_CHANNEL_MOMENT = SHARE_CHANNEL_WECHAT + 1
        /**
         * SMS
         */
        val SHARE_CHANNEL_SMS = SHARE_CHANNEL_MOMENT + 1

        /**
         * EMAIL
         */
        val SHARE_CHANNEL_EMAIL = SHARE_CHANNEL_SMS + 1

        /**
         * COPY_LINK
         */
        val SHARE_CHANNEL_COPY_LINK = SHARE_CHANNEL_EMAIL + 1 //复制

        /**
         * LINKEDIN
         */
        val SHARE_CHANNEL_LINKEDIN = SHARE_CHANNEL_COPY_LINK + 1
        /**
         * MORE
         */
        val SHARE_CHANNEL_MORE = SHARE_CHANNEL_LINKEDIN + 1

        /**
         * These package names are checked with Util.isPackageAvilible before each share and bind
         * the intents to the target apps.
         */
        const val FACEBOOK_PACKAGE_NAME = "com.facebook.katana"
        const val WHATSAPP_PACKAGE_NAME = "com.whatsapp"
        const val MESSENGER_PACKAGE_NAME = "com.facebook.orca"
        const val WX_PACKAGE_NAME = "com.tencent.mm"
        const val LINKEDIN_PACKAGE_NAME = "com.linkedin.android"

        val instance: ZAShareManager
            @JvmName("instance") get() = SingletonHolder.instance

        /**
         * Gives Java callers a static getInstance() that returns the same object as instance.
         */
        @JvmStatic
        fun getInstance(): ZAShareManager = instance
    }

    /**
     * As a Kotlin object, it creates the single ZAShareManager when it is first accessed.
     */
    object SingletonHolder {
        var instance = ZAShareManager()
    }

}
