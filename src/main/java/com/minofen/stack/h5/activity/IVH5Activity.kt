/*
 * Shows a full-screen WebView whose lifecycle and back handling are first offered to an
 * ActivityDelegate taken from the package-level stackDelegate factory. onCreate reads a
 * BaseStackInfo "data" extra, parses its mInitialParams as JSON, and loads the decoded "url"
 * value. Back presses go to the delegate, then to WebView history, then to the default behavior.
 * Each lifecycle callback calls super before the delegate.
 */
package com.minofen.stack.h5.activity

import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import stack.base.h5.callback.ActivityDelegate
import app.json.util.JsonUtils
import com.minofen.stack.info.BaseStackInfo

open class IVH5Activity : AppCompatActivity() {
    /**
     * The factory is called once per instance at construction, so reassigning stackDelegate
     * affects only activities created later.
     */
    private var stackDelegate: ActivityDelegate = com.minofen.stack.h5.activity.stackDelegate.invoke()

    private lateinit var mWebView: WebView

    @Suppress("RestrictedApi")
    override fun onBackPressed() {
        // A true result consumes the press; WebView history is not consulted.
        if (stackDelegate.onBackPressed(this)) {
            return
        }

        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)

        // When the delegate returns true, WebView setup is skipped and mWebView is never assigned
        // on that path.
        if (stackDelegate.onCreate(savedInstanceState, this)) {
            return
        }

        val param = intent?.getParcelableExtra<BaseStackInfo>("data")?.mInitialParams?.let {
            JsonUtils.parseJsonObjectOrEmpty(it)
        }

        mWebView = WebView(this)
        mWebView.settings.javaScriptEnabled = true
        mWebView.webViewClient = WebViewClient()
        mWebView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // A missing extra, params or "url" key gives an empty string; percent escapes are decoded,
        // for example "a%20b" becomes "a b".
        val url: String = Uri.decode(param?.optString("url") ?: "")

        setContentView(mWebView)

        // Posting defers the load to a later main-thread message, after setContentView has
        // attached the view.
        mWebView.post {
            mWebView.loadUrl(url)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The delegate hears about destruction only after the base class has finished it.
        stackDelegate.onDestroy(this)
    }

    override fun onPause() {
        super.onPause()

        stackDelegate.onPause(this)
    }

    override fun onRestart() {
        super.onRestart()

        stackDelegate.onRestart(this)
    }

    override fun onResume() {
        super.onResume()

        stackDelegate.onResume(this)
    }

    override fun onStart() {
        super.onStart()

        stackDelegate.onStart(this)
    }

    override fun onStop(){
        super.onStop()

        stackDelegate.onStop(this)
    }
}
