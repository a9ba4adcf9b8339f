/*
 * A nested-scroll WebView that configures itself on construction and wraps an optional outer
 * client, mWebViewClient, passing page events on to it. Every constructor runs init, which
 * installs the inner NewWebViewClient, sends downloads to an external viewer activity and applies
 * the settings. onPageStarted and onPageFinished share a counter and the last started URL, so a
 * repeated start for the same URL yields one forwarded finish. Scroll changes and page finishes
 * also report heights to the optional listeners.
 */
package com.minofen.bloom.component.views.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.util.AttributeSet
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.base.lib.common.view.webview.NestedScrollWebView

import java.util.concurrent.atomic.AtomicInteger

import kotlin.math.abs

import app.log.android.LogFacade

import unnamed.appContext

class ZAWebView : NestedScrollWebView {
    private val TAG = ZAWebView::class.java.simpleName
    var mWebViewClient: WebViewClient? = null
    /**
     * Counts page starts not yet matched by a finish; it changes only while mWebViewClient is set,
     * on both the start side and the finish side.
     */
    private val onPageStartedCount = AtomicInteger(0)
    private var currentUrl: String? = null

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        setBackgroundColor(Color.TRANSPARENT)
        webViewClient = NewWebViewClient()
        setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            try {
                // The download URL opens as an ACTION_VIEW intent, so a browser or other handler
                // does the download.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // The activity is started from the application context rather than an Activity,
                // which requires NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                appContext.startActivity(intent)
            } catch (e: Exception) {
                LogFacade.errorDebugOnly(TAG, e.message)
            }
        }
        initWebSetting()
    }

    @SuppressLint("JavascriptInterface")
    private fun initWebSetting() {
        val webSettings: WebSettings = this.settings
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.javaScriptEnabled = true
        webSettings.setSupportMultipleWindows(true)
        webSettings.allowFileAccess = true
        webSettings.defaultTextEncodingName = "UTF-8"
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.savePassword = false
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webSettings.blockNetworkImage = false
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.loadsImagesAutomatically = true
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Appends to the default agent string rather than replacing it.
        webSettings.userAgentString = webSettings.userAgentString + WebViewHelper.userAgent

        // Remote debugging of page contents is on only in builds where logging is enabled.
        if (LogFacade.enabled) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    /**
     * Receives the content height and the view height, both multiplied by scale, 200 ms after each
     * page finish.
     */
    var onHeightListener: OnHeightListener? = null

    interface OnHeightListener {
        fun onHeight(contentHeight: Float, viewHeight: Float)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // contentHeight is in page units, so it is scaled before comparing with the visible bottom
        // edge; e.g. 1000 × 2 = 2000 against 800 + 1150 = 1950 gives 50, which is under 100 and
        // counts as the end.
        if (abs(contentHeight * scale - (height + scrollY)) < 100) {
            onScrollChangeListener?.onPageEnd(true)
        } else {
            onScrollChangeListener?.onPageEnd(false)
        }
    }

    /**
     * Called on every scroll change with true or false, not only when the state flips.
     */
    var onScrollChangeListener: OnScrollChangeListener? = null

    interface OnScrollChangeListener {
        fun onPageEnd(isPageEnd: Boolean)
    }

    inner class NewWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            // Heights are read 200 ms after the finish callback, on the view's own queue.
            view?.postDelayed({
                if (onHeightListener != null) {
                    onHeightListener?.onHeight(
                        view.contentHeight * scale, height * scale
                    )
                }
                LogFacade.info(
                    TAG,
                    "cccontentHeight===" + view.contentHeight * scale + "webheight==" + height * scale
                )
            }, 200)

            LogFacade.info(TAG, "onPageFinished url=$url")
            // Turns automatic image loading back on if anything switched it off during the load.
            if (!this@ZAWebView.getSettings().loadsImagesAutomatically) {
                this@ZAWebView.getSettings().loadsImagesAutomatically = true
            }
            if (mWebViewClient != null) {
                // With starts A, A the count is 2. The first finish for A only brings it to 1. The
                // next finish brings it to 0 and is forwarded.
                if (onPageStartedCount.get() > 1 && url == currentUrl) {
                    onPageStartedCount.andDecrement
                } else {
                    onPageStartedCount.andDecrement
                    mWebViewClient!!.onPageFinished(view, url)
                }
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            LogFacade.info(TAG, "onPageStarted url=$url")
            if (mWebViewClient != null) {
                // Records the URL that a later finish is compared with.
                onPageStartedCount.andIncrement
                currentUrl = url
                mWebViewClient!!.onPageStarted(view, url, favicon)
            }
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            if (mWebViewClient != null) {
                // The outer client sees the error before the default handling runs.
                mWebViewClient!!.onReceivedError(view, errorCode, description, failingUrl)
            }
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            LogFacade.info(TAG, "onReceivedSslError")
            if (mWebViewClient != null) {
                mWebViewClient!!.onReceivedSslError(view, handler, error)
            }
            super.onReceivedSslError(view, handler, error)
        }

        override fun shouldInterceptRequest(
            view: WebView,
            request: WebResourceRequest
        ): WebResourceResponse? {
            // With no outer client this returns null and the WebView fetches the resource itself.
            return mWebViewClient?.shouldInterceptRequest(view, request)
        }

        override fun shouldInterceptRequest(view: WebView, url: String?): WebResourceResponse? {
            return mWebViewClient?.shouldInterceptRequest(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            LogFacade.info(TAG, "shouldOverrideUrlLoading url=$url")

            // A null here means no outer client. This view then loads the URL itself and reports
            // the load as handled, so navigation stays inside it.
            var overrideLoading = mWebViewClient?.shouldOverrideUrlLoading(view, url)
            if (overrideLoading == null) {
                overrideLoading = true
                if (url != null && view != null) {
                    view.loadUrl(url)
                }
            }
            return overrideLoading
        }
    }
}
