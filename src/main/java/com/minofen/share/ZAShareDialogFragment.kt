/*
 * Shows a full-width share sheet at the bottom of the screen. Its layout is picked by the
 * configured language, and its channel items are then relabelled, re-themed for dark backgrounds
 * and filtered before being wired to click handling. The ZAShareBean given to newInstance travels
 * through the fragment arguments to onCreate, and onCreateView then builds the item views from it.
 * Items are hidden by the bean's shareType and by the manager's ignoreChannel list, and a click
 * passes the bean to the matching ZAShareManager share method. The close icon reports a closed
 * result, a channel click reports success with its channel name, and onDestroy reports a failed
 * result.
 */
package com.minofen.share

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.google.android.flexbox.FlexboxLayout

class ZAShareDialogFragment : DialogFragment(), View.OnClickListener {
    private var mDismissListener: DismissListener? = null
    private var mFragmentRoot: View? = null
    private var mZAShareBean: ZAShareBean? = null
    /**
     * One view per share channel, each looked up in initIconAndTitle. A field stays null when the
     * inflated layout has no such id, and every later use goes through a safe call.
     */
    private var mItemFacebook: View? = null
    private var mItemMessenger: View? = null
    private var mItemWhatsapp: View? = null
    private var mItemWeiXin: View? = null
    private var mItemWXMoment: View? = null
    private var mItemSms: View? = null
    private var mItemEmail: View? = null
    private var mItemCopy: View? = null
    private var mItemLinkedIn: View? = null
    private var mItemMore: View? = null
    /**
     * Read from the manager at construction and may be null, in which case every text override
     * falls back to its string resource.
     */
    var shareConfig: ShareConfig?

    private var textColor: Int? = null

    init {
        // Applied to the title and item labels only when the bean marks its background as dark.
        textColor = Color.parseColor("#99030516")
        shareConfig = ZAShareManager.instance.config
    }

    companion object {
        const val KEY_DATA = "data"
        /**
         * A null bean is allowed, but then showSuitableChannel filters nothing and each share
         * method receives null.
         */
        fun newInstance(data: ZAShareBean?): ZAShareDialogFragment {
            val fragment = ZAShareDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_DATA, data)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // Reading from arguments rather than a constructor parameter lets the bean survive
            // fragment recreation.
            mZAShareBean = getParcelable(KEY_DATA)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root is inflated once per fragment instance and reused on later onCreateView calls.
        if (mFragmentRoot == null) {

            mFragmentRoot = if (shareConfig?.language == "zh") {
                inflater.inflate(R.layout.za_share_zh_dialogfragment, container, false)
            } else {
                inflater.inflate(R.layout.za_share_dialogfragment, container, false)
            }
        }
        mFragmentRoot?.run {
            // A reused root may still be attached to its old container, and a view with a parent
            // cannot be returned again. Clearing that parent detaches it, along with any sibling
            // views.
            parent?.run { (this as ViewGroup).removeAllViews() }
        }
        initIconAndTitle(mFragmentRoot)
        mFragmentRoot?.apply {
            findViewById<View>(R.id.imgv_close)?.setOnClickListener {
                // Reports a closed result before dismissing, so this path never reaches the
                // success result set in onClick.
                ZAShareManager.instance.setClosedResult()
                dismiss()
            }
        }

        return mFragmentRoot
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            window?.run {
                // Window settings take effect only once the dialog exists, which is why they run
                // here rather than in onCreateView. The transparent background leaves only the
                // layout's own background visible.
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setWindowAnimations(R.style.animate_dialog)
            }
        }
    }

    private fun initIconAndTitle(itemView: View?) {
        mItemFacebook = itemView?.findViewById(R.id.share_item_facebook)
        mItemWhatsapp = itemView?.findViewById(R.id.share_item_whatsapp)
        mItemMessenger = itemView?.findViewById(R.id.share_item_messenger)
        mItemWeiXin = itemView?.findViewById(R.id.share_item_weixin)
        mItemWXMoment = itemView?.findViewById(R.id.share_item_wxmoment)
        mItemSms = itemView?.findViewById(R.id.share_item_sms)
        mItemEmail = itemView?.findViewById(R.id.share_item_email)
        mItemCopy = itemView?.findViewById(R.id.share_item_copy)
        mItemLinkedIn = itemView?.findViewById(R.id.share_item_Linkedin)
        mItemMore = itemView?.findViewById(R.id.share_item_more)
        val shareTo = itemView?.findViewById<TextView>(R.id.tv_share_layout_title)

        // A non-empty configured title wins. Null or "" falls back to the string resource.
        val shareToStr:String = shareConfig?.shareTo ?: ""
        if(shareToStr.isNotEmpty()){
            shareTo?.text = shareToStr
        }else{
            shareTo?.setText(R.string.dict_335_1006667)
        }

        // dark mode Adaptation
        if ("1" == mZAShareBean?.shareBgIsDark) {
            itemView?.findViewById<RelativeLayout>(R.id.relativeLayout)?.setBackgroundResource(R.drawable.share_dialog_white_bg)
            itemView?.findViewById<ImageView>(R.id.imgv_close)?.setImageResource(R.drawable.ic_close_black_white)
            textColor?.let { itemView?.findViewById<TextView>(R.id.tv_share_layout_title)?.setTextColor(it) }
            // Both dividers come from the activity, so a detached fragment sets them to null.
            itemView?.findViewById<FlexboxLayout>(R.id.flexBoxLayout)?.dividerDrawableHorizontal =
                activity?.getDrawable(R.drawable.flexbox_h_bg)
            itemView?.findViewById<FlexboxLayout>(R.id.flexBoxLayout)?.dividerDrawableVertical =
                activity?.getDrawable(R.drawable.flexbox_v_bg)
            textColor?.let { itemView?.findViewById<TextView>(R.id.tv_share_layout_title)?.setTextColor(it) }
        }

        // Filtering runs before labelling because setTitleAndIcon only changes text, icons and
        // listeners, never visibility.
        showSuitableChannel(mZAShareBean)

        setTitleAndIcon(mItemFacebook, R.drawable.icon_share_facebook, R.string.share_facebook)
        setTitleAndIcon(mItemWhatsapp, R.drawable.icon_share_whatsapp, R.string.share_WhatsApp)
        setTitleAndIcon(mItemMessenger, R.drawable.icon_share_messenger, R.string.share_messenger)
        // For example, if shareConfig.weChat is "" or shareConfig is null, the item shows
        // R.string.share_WeChat.
        setTitleAndIcon(mItemWeiXin, R.drawable.icon_share_weixin, R.string.share_WeChat, shareConfig?.weChat ?: "")
        setTitleAndIcon(mItemWXMoment, R.drawable.icon_share_wxmoment, R.string.share_moments, shareConfig?.weChatMoment ?: "")
        setTitleAndIcon(mItemSms, R.drawable.icon_share_sms, R.string.share_sms)
        setTitleAndIcon(mItemEmail, R.drawable.icon_share_email, R.string.share_email)
        setTitleAndIcon(mItemCopy, R.drawable.icon_share_copy, R.string.share_copy, shareConfig?.copyLink ?: "")
        setTitleAndIcon(mItemLinkedIn, R.drawable.icon_share_linkedin, R.string.share_LinkedIn)
        setTitleAndIcon(mItemMore, R.drawable.icon_share_more, R.string.share_more, shareConfig?.more ?: "")

        // These two items are hidden after all other filtering, whatever the shareType or
        // ignoreChannel list says.
        mItemSms?.visibility = View.GONE
        mItemEmail?.visibility = View.GONE
    }

    /**
     * Fills one channel item's icon and label, recolours the label on dark backgrounds, and makes
     * the fragment its click handler. A non-empty textStr replaces textResId.
     */
    private fun setTitleAndIcon(item: View?, iconResId: Int, textResId: Int, textStr: String = "") {
        item?.run {
            val imageView = findViewById<ImageView>(R.id.imgv_icon)
            val textView = findViewById<TextView>(R.id.tv_title)
            try {
                // If the item lacks imgv_icon or tv_title, these non-null assertions throw. The
                // catch below only prints the error, leaving the item partly filled.
                imageView!!.setImageResource(iconResId)
                if(textStr.isNotEmpty()){
                    textView!!.text = textStr
                }else{
                    textView!!.setText(textResId)
                }

                // dark mode Adaptation
                if ("1" == mZAShareBean?.shareBgIsDark) {
                    textColor?.let { textView.setTextColor(it) }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Set outside the try, so the item stays clickable even when filling it failed.
            setOnClickListener(this@ZAShareDialogFragment)
        }
    }

    /**
     * Only ever sets items to GONE, never back to VISIBLE. The hidden set is therefore the union
     * of the shareType rule and the ignoreChannel list. A null bean returns before either is
     * applied.
     */
    private fun showSuitableChannel(bean: ZAShareBean?) {
        if (bean == null) {
            return
        }
        // "muti" and any unmatched type leave every item visible at this step.
        when (bean.shareType) {
            "screenshot" -> {
                // Hide the line where screen capture sharing appears
                mItemSms?.visibility = View.GONE
                mItemCopy?.visibility = View.GONE
                mItemWXMoment?.visibility = View.GONE
            }
            "pdf" -> {
                mItemFacebook?.visibility = View.GONE
                mItemMessenger?.visibility = View.GONE
                mItemWXMoment?.visibility = View.GONE
                mItemSms?.visibility = View.GONE
                mItemCopy?.visibility = View.GONE

            }
            "muti" -> {

            }
        }
        // Each integer in ignoreChannel hides the item whose channel code it matches. Codes that
        // match no branch are ignored, and repeated codes just hide the same item again.
        ZAShareManager.instance.ignoreChannel.forEach {
            when (it) {
                // facebook channel
                0 -> mItemFacebook?.visibility = View.GONE
                ZAShareManager.SHARE_CHANNEL_WHATSAPP -> mItemWhatsapp?.visibility = View.GONE
                ZAShareManager.SHARE_CHANNEL_MESSENGER -> mItemMessenger?.visibility = View.GONE
                ZAShareManager.SHARE_CHANNEL_WECHAT -> mItemWeiXin?.visibility = View.GONE
                ZAShareManager.SHARE_CHANNEL_MOMENT -> mItemWXMoment?.visibility = View.GONE
                ZAShareManager.SHARE_CHANNEL_SMS -> mItemSms?.visibility = View.GONE
                ZAShareManager.SHARE_CHANNEL_EMAIL -> mItemEmail?.visibility = View.GONE
                ZAShareManager.SHARE_CHANNEL_COPY_LINK -> mItemCopy?.visibility = View.GONE
                ZAShareManager.SHARE_CHANNEL_LINKEDIN -> mItemLinkedIn?.visibility = View.GONE
                ZAShareManager.SHARE_CHANNEL_MORE -> mItemMore?.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View) {
        // Stays "" only if the clicked view's id matches none of the ten item ids.
        var channel = ""
        when (v.id) {
            R.id.share_item_facebook -> {
                channel = "facebook"
                ZAShareManager.instance.shareFacebook(activity, mZAShareBean)
            }
            R.id.share_item_messenger -> {
                channel = "messenger"
                ZAShareManager.instance.shareMessenger(activity, mZAShareBean)
            }
            R.id.share_item_whatsapp -> {
                channel = "whatsapp"
                ZAShareManager.instance.shareWhatsapp(activity, mZAShareBean)
            }
            R.id.share_item_weixin -> {
                channel = "weixin"
                ZAShareManager.instance.shareWeiXin(activity, mZAShareBean)
            }
            R.id.share_item_wxmoment -> {
                channel = "wxmoment"
                ZAShareManager.instance.shareWXMoments(activity, mZAShareBean)
            }
            R.id.share_item_sms -> {
                channel = "sms"
                ZAShareManager.instance.sendSms(activity, mZAShareBean)
            }
            R.id.share_item_email -> {
                channel = "email"
                ZAShareManager.instance.shareEmail(activity, mZAShareBean)
            }
            R.id.share_item_copy -> {
                channel = "copy"
                ZAShareManager.instance.shareToClipboard(activity, mZAShareBean)
            }
            R.id.share_item_Linkedin -> {
                channel = "LinkedIn"
                ZAShareManager.instance.shareLinkedIn(activity, mZAShareBean)
            }
            R.id.share_item_more -> {
                channel = "more"
                ZAShareManager.instance.shareToSystemIntent(activity, mZAShareBean)
            }
        }
        // Success is reported as soon as the share method returns, whatever that method did.
        // Dismissing afterwards leads to onDestroy.
        ZAShareManager.instance.setShareResult(ZAShareResult(true, channel))
        dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including after onClick or the close icon has already set a
        // result.
        ZAShareManager.instance.setShareResult(ZAShareResult(false))
    }

    fun setDismissListener(dismissListener: DismissListener?) {
        mDismissListener = dismissListener
    }

    /**
     * The listener is called after the superclass handles the dismiss. Nothing happens if no
     * listener was set.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mDismissListener?.run {
            onDismiss()
        }
    }
}
