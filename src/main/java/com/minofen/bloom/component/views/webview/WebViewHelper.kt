/*
 * Seeds the shared WebView CookieManager with the logged-in session's tokens and an encryption
 * flag for every host in Domains.domains, and builds the suffix that ZAWebView appends to its user
 * agent.
 */
package com.minofen.bloom.component.views.webview

import android.os.Build
import android.webkit.CookieManager

import com.minofen.bloom.component.net.invest.ZANetConstant

import app.config.Domains

import app.user.UserSession

object WebViewHelper {
    val userAgent: String
        get() = " (" + Build.MODEL + "/v" + Build.VERSION.SDK_INT + ") Mobile AppVersion/v119 ZA_Bloom"

    /**
     * Turns cookie acceptance on before writing; the token values are read from UserSession at
     * call time, so a changed session needs another call.
     */
    fun initWebViewCookie() {
        CookieManager.setAcceptFileSchemeCookies(true)
        CookieManager.getInstance().setAcceptCookie(true)

        setTokenCookie()
        setCrypyCookie()
    }

    fun removeAllCookie() {
        // Removal runs asynchronously with no callback; flush then persists the store.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    /**
     * 加密 cookie
     */
    fun setCrypyCookie() {
        val cookieManager: CookieManager = CookieManager.getInstance()
        for (domain in Domains.domains) {
            cookieManager.setCookie(domain, "isCrypt=" + ZANetConstant.BODY_ENCRYPT_TURN_ON)
        }
        cookieManager.flush()
    }

    fun setTokenCookie() {
        val cookieManager: CookieManager = CookieManager.getInstance()
        for (domain in Domains.domains) {
            // Each domain gets both token cookies, replacing any earlier value under the same
            // name.
            cookieManager.setCookie(domain, "invToken=" + UserSession.sharedInstance.loginBean.invToken)
            cookieManager.setCookie(domain, "ssoToken=" + UserSession.sharedInstance.loginBean.ssoToken)
        }
        cookieManager.flush()
    }
}
