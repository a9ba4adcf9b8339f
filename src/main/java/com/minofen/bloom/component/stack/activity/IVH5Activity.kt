/*
 * Hosts an H5 page inside a stack activity, and gives that page a native toolbar it can restyle.
 * onCreate sets up the window and toolbar, works out the page URL from the launch intent's stack
 * info, and places a WebViewFragment whose bridge listener binds the WebView to ZAJSBridge through
 * a WebViewSession carrying this object as its NavigationBar. After that, the NavigationBar
 * overrides change the toolbar and status bar, and each of them posts its view work to the main
 * thread. Back handling is shared by the toolbar back button, the system back key and
 * onBackFromH5: it steps back through WebView history first, and clears the stacks once no history
 * is left.
 */
package com.minofen.bloom.component.stack.activity

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.base.lib.base.BaseApplication
import com.bumptech.glide.Glide
import app.core.lib.common.ProcessState.JsonUtils
import navbar.NavigationBar
import navbar.NavigationBarMenu
import webview.WebViewSession
import app.stack.StackHelper
import stack.base.h5.callback.ActivityDelegate
import com.za.h5.protocol.ZAH5Protocol
import com.za.hybrid.jsbirdge.ZAJSBridge
import com.za.seagull.SeagullManager
import com.minofen.bloom.component.utils.screen.setDefault
import com.minofen.bloom.component.views.webview.JSBridgeLifecycleListener
import com.minofen.bloom.component.views.webview.WebViewFragment
import com.minofen.stack.info.BaseStackInfo
import group.za.bloom.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.systemLanguage

class IVH5Activity : NavigationBar, ActivityDelegate {
    /**
     * Assigned in onCreate before anything reads it, and every styling method reads it, so none of
     * them may run before onCreate.
     */
    lateinit var mActivity: AppCompatActivity

    lateinit var h5Toolbar: Toolbar
    lateinit var fragment: WebViewFragment
    /**
     * Null until the fragment's bridge listener calls onBind; onBack treats null as having no
     * history.
     */
    var mWebView: WebView? = null

    /**
     * Set by setBackButton and cleared by resetStyle; while it is non-null, the system back key
     * calls it instead of onBack.
     */
    var onBackFromH5: (() -> Unit)? = null

    /**
     * Uses the Seagull language flag, or systemLanguage() when that flag is empty, and maps it to
     * a URL segment: "ca" gives "hk", "zh" gives "cn", and any other value gives "en". For
     * example, an empty flag with a system language of "zh" yields "cn".
     */
    private fun getLanguageString(): String {
        val flag = SeagullManager.getLanguageFlag().takeIf { it.isNotEmpty() } ?: systemLanguage()
        return when (flag) {
            "ca" -> "hk"
            "zh" -> "cn"
            else -> "en"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?, activity: AppCompatActivity): Boolean {
        activity.setTheme(R.style.InteractiveTheme)
        activity.setContentView(R.layout.activity_h5_layout)
        setDefault(activity)

        // Must come before setBackgroundColor and setStatusBarStyle, because both read the
        // lateinit mActivity and would throw if it were not yet set.
        mActivity = activity
        setBackgroundColor(activity.resources.getColor(R.color.bg_primary))
        setStatusBarStyle("dark")

        // Every toolbar method looks up its views inside h5Toolbar, so it must be assigned before
        // initToolbar and before the bridge can call in.
        h5Toolbar = activity.findViewById<Toolbar>(R.id.h5Toolbar)

        // The route and the initial params both come from the "data" parcelable; params is null
        // when there is no info or no initial params.
        val info: BaseStackInfo? = activity.intent?.getParcelableExtra("data")
        val params: JSONObject? = info?.mInitialParams?.let { JsonUtils.toJsonObject(it) }

        val transaction = activity.supportFragmentManager.beginTransaction()
        // urlPath stays empty when there is no route, the route is registered in neither map and
        // its params carry no "url". The fragment is still created with it.
        var urlPath = ""
        if (info != null && info.mInitialRoute != null) {
            // The lookup order is preRegisterPages, then runningRegisterPages, then a non-empty
            // "url" in params, and the first hit wins.
            info.mInitialRoute?.let { path ->
                val url: String? =
                    ZAH5Protocol.preRegisterPages[path] ?: ZAH5Protocol.runningRegisterPages[path]
                        ?: params?.optString("url")?.takeIf { it.isNotEmpty() }
                url?.let { p ->
                    urlPath = if (p.startsWith("http")) {
                        p
                    } else {
                        "https://h5.portal.example/${getLanguageString()}/$p"
                    }
                }
            }
        }

        fragment = WebViewFragment.newInstance(urlPath, jsBridgeLifecycleListener = object :
            JSBridgeLifecycleListener {
            override fun onBind(webView: WebView) {
                mWebView = webView
                // The session carries this object as its navigation bar, so the page's toolbar
                // requests come through the overrides below.
                val session = WebViewSession(webView, navigationBar = this@IVH5Activity)
                ZAJSBridge.onBind(webView, session)
            }

            // Unbinds the last WebView seen by onBind; mWebView itself keeps that reference.
            override fun onUnbind() {
                mWebView?.let {
                    ZAJSBridge.onUnbind(it)
                }
            }

            override fun onUrlChange(url: String?) {
            }
        })
        transaction.replace(R.id.h5Content, fragment)
        transaction.commit()

        // The header is shown unless params explicitly set "hasHeader" to false; missing params or
        // a missing key both count as true.
        val hasHeader = params?.optBoolean("hasHeader", true) ?: true
        // An empty title becomes null, so initToolbar leaves the layout's title alone.
        val title = params?.optString("title")?.let {
            if (it.isNotEmpty()) it else null
        }

        initToolbar(activity, hasHeader, title)

        return true
    }

    private fun initToolbar(
        activity: AppCompatActivity,
        hasHeader: Boolean, title: String?,
    ): Toolbar {
        // Makes h5Toolbar the support action bar, so hide and resetStyle act on it through
        // supportActionBar.
        activity.setSupportActionBar(h5Toolbar)

        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        h5Toolbar.findViewById<ImageView>(R.id.toolbar_back_image).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBack()
            }
        })
        if (!hasHeader) {
            hide()
        }
        title?.let {
            setTitle(title)
        }

        return h5Toolbar
    }

    /**
     * Goes back one page when the WebView has history. When there is no WebView, or it cannot go
     * back, it clears the stacks through StackHelper instead.
     */
    private fun onBack() {
        val resultBack = mWebView?.let { webView ->
            if (webView.canGoBack()) {
                webView.goBack()
                true
            } else {
                false
            }
        }
        if (resultBack == null || !resultBack) {
            // 完全回退
            StackHelper.defaultInstance.clearStacks()
        }
    }

    override fun onRestart(activity: AppCompatActivity): Boolean {
        return false
    }

    override fun onStart(activity: AppCompatActivity): Boolean {
        return false
    }

    override fun onResume(activity: AppCompatActivity): Boolean {
        return false
    }

    override fun onPause(activity: AppCompatActivity): Boolean {
        return false
    }

    override fun onStop(activity: AppCompatActivity): Boolean {
        return false
    }

    /**
     * Always returns true after handling back itself, while the other lifecycle hooks here return
     * false.
     */
    override fun onBackPressed(activity: AppCompatActivity): Boolean {
        if (onBackFromH5 == null) {
            onBack()
        } else {
            onBackFromH5?.invoke()
        }
        return true
    }

    override fun onDestroy(activity: AppCompatActivity): Boolean {
        return false
    }

    /**
     * The hide is posted to the main thread, so it takes effect after this call returns.
     */
    override fun hide() {
        GlobalScope.launch(Dispatchers.Main) {
            mActivity.supportActionBar?.hide()
        }
    }

    fun hideStatusBar() {}

    /**
     * Takes a resolved color int rather than a resource id. It clears translucent status and
     * enables drawing of the system bar background, so the color assignment is actually shown.
     */
    fun setBackgroundColor(@ColorInt colorRes: Int) {
        val window: Window = mActivity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = colorRes
    }

    /** The status bar back to the default that resetStyle gives it. */
    override fun resetStatusBarStyle() {
        GlobalScope.launch(Dispatchers.Main) {
            setBackgroundColor(mActivity.resources.getColor(R.color.bg_primary))
            setStatusBarStyle("dark")
        }
    }

    /**
     * Runs in the caller's thread; callers in this class either call it from onCreate or post it
     * to the main thread first.
     */
    override fun setStatusBarStyle(theme: String) {
        mActivity.let { activity ->
            val window: Window = activity.window
            // On API 30 and up, "dark" turns on the light-status-bar appearance, which gives dark
            // icons, and any other value turns it off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val flag = if (theme == "dark") {
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                } else {
                    0
                }
                window.insetsController?.setSystemBarsAppearance(
                    flag,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            } else {
                // Below API 30, only "light" clears the light-status-bar flag; every other value
                // sets it.
                var flags = window.decorView.systemUiVisibility
                if (theme == "light") {
                    flags = (flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())
                } else {
                    flags = (flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                }
                window.decorView.systemUiVisibility = flags
            }
        }
    }

    /**
     * Restores the default look. The bar colors are reset only when a support action bar exists,
     * but the status bar style, onBackFromH5 and the toolbar views are reset in either case.
     */
    override fun resetStyle() {
        GlobalScope.launch(Dispatchers.Main) {
            mActivity.supportActionBar?.let {
                it.show()
                it.setBackgroundDrawable(ColorDrawable(mActivity.resources.getColor(R.color.bg_primary)))
                setBackgroundColor(mActivity.resources.getColor(R.color.bg_primary))
            }
            setStatusBarStyle("dark")
            onBackFromH5 = null

            val title = h5Toolbar.findViewById<TextView>(R.id.title)
            title.text = ""
            title.setTextColor(title.resources.getColor(R.color.text_title))

            val rightText = h5Toolbar.findViewById<TextView>(R.id.toolbar_right_text)
            rightText.setTextColor(rightText.resources.getColor(R.color.text_primary))
            rightText.visibility = View.GONE

            val rightImage = h5Toolbar.findViewById<ImageView>(R.id.toolbar_right_image)
            rightImage.visibility = View.GONE

            val backText = h5Toolbar.findViewById<TextView>(R.id.toolbar_back_text)
            backText.setTextColor(backText.resources.getColor(R.color.seagull_primary_main))
            backText.visibility = View.GONE

            val backImage = h5Toolbar.findViewById<ImageView>(R.id.toolbar_back_image)
            // The back image is left hidden with the default icon and an onBack listener, so a
            // later setBackButtonVisibility(true) brings back a working default back button.
            backImage.visibility = View.GONE
            backImage.setImageResource(R.drawable.ic_slot_more)
            backImage.setOnClickListener {
                onBack()
            }
        }
    }

    /**
     * A null argument leaves that color as it is; a background color updates both the toolbar and
     * the status bar.
     */
    override fun setStyle(
        @ColorInt backgroundColor: Int?,
        @ColorInt textColor: Int?,
        @ColorInt backButtonTextColor: Int?,
        @ColorInt rightButtonTextColor: Int?
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            backgroundColor?.let {
                mActivity.supportActionBar?.setBackgroundDrawable(ColorDrawable(it))
                setBackgroundColor(it)
            }
            val rightView = h5Toolbar.findViewById<TextView>(R.id.toolbar_right_text)
            rightButtonTextColor?.let {
                rightView.setTextColor(it)
            }
            val backView = h5Toolbar.findViewById<TextView>(R.id.toolbar_back_text)
            backButtonTextColor?.let {
                backView.setTextColor(it)
            }
            val titleView = h5Toolbar.findViewById<TextView>(R.id.title)
            textColor?.let {
                titleView.setTextColor(it)
            }
        }
    }

    override fun setTitle(title: String) {
        GlobalScope.launch(Dispatchers.Main) {
            val view = h5Toolbar.findViewById<TextView>(R.id.title)
            view.text = title
        }
    }

    /**
     * An icon path takes priority over text. When both are null the text view ends up hidden and
     * its click falls back to onBack.
     */
    override fun setBackButton(
        text: String?,
        iconPath: String?,
        onClick: (() -> Unit)?
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val textView = h5Toolbar.findViewById<TextView>(R.id.toolbar_back_text)
            val imageView = h5Toolbar.findViewById<ImageView>(R.id.toolbar_back_image)
            if (iconPath != null) {
                imageView.visibility = View.VISIBLE
                Glide.with(mActivity).load(iconPath).into(imageView)
                textView.visibility = View.GONE
                imageView.setOnClickListener {
                    onClick?.invoke()
                }
            } else {
                if (text != null) {
                    textView.visibility = View.VISIBLE
                    imageView.visibility = View.GONE
                    textView.text = text
                    textView.setOnClickListener {
                        onClick?.invoke()
                    }
                } else {
                    textView.visibility = View.VISIBLE
                    textView.visibility = View.GONE
                    textView.setOnClickListener {
                        onBack()
                    }
                }
            }

            // Storing onClick, even when it is null, decides whether the system back key uses it
            // or falls back to onBack.
            onBackFromH5 = onClick

            // This listener is set last, so it is the one the back image keeps: it calls onClick
            // when one is given and onBack otherwise, whichever branch ran above.
            imageView.setOnClickListener {
                onClick?.invoke() ?: run {
                    onBack()
                }
            }
        }
    }

    /**
     * Shows or hides the back text and the back image together, whichever of the two setBackButton
     * configured.
     */
    override fun setBackButtonVisibility(visible: Boolean) {
        GlobalScope.launch(Dispatchers.Main) {
            val imageView = h5Toolbar.findViewById<ImageView>(R.id.toolbar_back_image)
            imageView.visibility = if (visible) View.VISIBLE else View.GONE
            val textView = h5Toolbar.findViewById<TextView>(R.id.toolbar_back_text)
            textView.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * An icon path takes priority over text, and both null hides the right button. A null onClick
     * leaves a visible button that does nothing when tapped.
     */
    override fun setRightButton(
        text: String?,
        iconPath: String?,
        onClick: (() -> Unit)?
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val textView = h5Toolbar.findViewById<TextView>(R.id.toolbar_right_text)
            val imageView = h5Toolbar.findViewById<ImageView>(R.id.toolbar_right_image)
            if (iconPath != null) {
                imageView.visibility = View.VISIBLE
                Glide.with(mActivity).load(iconPath).into(imageView)
                imageView.setOnClickListener {
                    onClick?.invoke()
                }
                textView.visibility = View.GONE
            } else {
                if (text != null) {
                    imageView.visibility = View.GONE
                    textView.visibility = View.VISIBLE
                    textView.text = text
                    textView.setOnClickListener {
                        onClick?.invoke()
                    }
                } else {
                    imageView.visibility = View.GONE
                    textView.visibility = View.GONE
                }
            }
        }
    }

    override fun setRightVisibility(visible: Boolean) {
        GlobalScope.launch(Dispatchers.Main) {
            val imageView = h5Toolbar.findViewById<ImageView>(R.id.toolbar_right_image)
            imageView.visibility = if (visible) View.VISIBLE else View.GONE
            val textView = h5Toolbar.findViewById<TextView>(R.id.toolbar_right_text)
            textView.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * The popup is anchored to the right image view and built from the slot_menu_main layout, with
     * the given entries added after it.
     */
    override fun showRightMenu(menu: List<NavigationBarMenu>) {
        GlobalScope.launch(Dispatchers.Main) {
            val view = h5Toolbar.findViewById<ImageView>(R.id.toolbar_right_image)
            val popupMenu = PopupMenu(BaseApplication.getAppContext(), view)
            val inflater = popupMenu.menuInflater
            inflater.inflate(R.menu.slot_menu_main, popupMenu.menu)
            // Every added item uses id 0 and its list index as its order, so a clicked item is
            // matched by identity in added rather than by id.
            val added = menu.mapIndexed { index, it ->
                popupMenu.menu.add(0, 0, index, it.text)
            }
            // Menu items are added in list order, so an item's position in added is its index in the list
            popupMenu.setOnMenuItemClickListener { item: MenuItem ->
                val order = added.indexOf(item)
                // Items that come from the inflated layout are not in added, so they give -1 and
                // the click is reported as not handled. For a three-entry list, tapping the second
                // entry gives order 1 and calls menu[1].onItemClick(1).
                if (order < 0) return@setOnMenuItemClickListener false
                menu[order].onItemClick?.invoke(order)
                true
            }
            popupMenu.show()
        }
    }
}
