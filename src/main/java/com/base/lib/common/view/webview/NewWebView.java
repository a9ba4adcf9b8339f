/*
 * Sets up a JavaScript-enabled WebView with nested scrolling. Construction configures settings and
 * cookies, installs the WebViewClient, WebChromeClient and DownloadListener held in fields, and
 * exposes a JsBridge to pages as ZAJs. Each page start bumps a load counter and records the URL.
 * Each page finish later checks that counter on a computation thread, and either discounts the
 * load or reports the URL through the JsCallback's onError. Links outside the allowed domains, and
 * downloads, are handed to another app by a VIEW intent. Scroll changes and finished pages feed
 * the height and page-end listeners that callers set.
 */
package com.base.lib.common.view.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableTimer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.config.Domains;
import app.core.lib.common.ui.web.bridge.BridgeBase;
import app.core.lib.common.ui.web.bridge.JsBridge;
import app.log.android.LogFacade;
import domainfilter.DomainFilter;

import unnamed.AndroidMenuKt;

/**
 * webview
 *
 */
public class NewWebView extends NestedScrollWebView {
    public final String logTag = NewWebView.class.getSimpleName();
    public JsBridge.JsCallback webViewClientListener;
    public BridgeBase webViewHelper;

    public OnHeightListener heightListener;
    public OnPageEndListener scrollChangeListener;// 监听webview底部滑动加载

    public interface OnHeightListener {
        void onHeight(float contentHeight, float height);
    }

    public interface OnPageEndListener {
        void onPageEnd(boolean isPageEnd);
    }

    /**
     * Holds the bridge exposed to JavaScript; it is set on the thread that runs init, so
     * setJsListener only sees this instance when called on that same thread.
     */
    public final ThreadLocal<JsBridge> jsBridgeHolder = new ThreadLocal<>();

    public String currentUrl;
    /**
     * Counts pages started while a JsCallback is set; it is updated on the UI thread and read and
     * decremented on an RxJava computation thread, which the atomic type allows.
     */
    public AtomicInteger loadCounter = new AtomicInteger(0);
    public CookieManager cookieManager;

    public NewWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs after NestedScrollWebView's own private init and after this class's field initializers,
     * so webViewClient, webChromeClient and downloadListener are already built when installed
     * here. File access is turned off, while JavaScript, DOM storage, databases, app cache and
     * pop-up windows are on.
     */
    public final void init() {
        setWebViewClient(webViewClient);
        setWebChromeClient(webChromeClient);
        setDownloadListener(downloadListener);
        getSettings().setAllowFileAccess(false);
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setSupportMultipleWindows(true);
        getSettings().setDefaultTextEncodingName("UTF-8");
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//加载缓存否则网络
        getSettings().setSavePassword(false);
        jsBridgeHolder.set(new JsBridge());
        // Pages reach this bridge as the global JavaScript object ZAJs.
        addJavascriptInterface(jsBridgeHolder.get(), "ZAJs");
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        getSettings().setBlockNetworkImage(false);
        getSettings().setDomStorageEnabled(true);// 开启DOM storage API 功能

        getSettings().setDatabaseEnabled(true);
        getSettings().setAppCacheEnabled(true);

        getSettings().setLoadWithOverviewMode(true);//缩放至屏幕的大小
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadsImagesAutomatically(true);
        // Remote debugging of page content is turned on only when logging is enabled.
        if (LogFacade.enabled) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        //获取 Cookies
        CookieSyncManager.createInstance(AndroidMenuKt.appContext);
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Content height is in CSS pixels, so it is scaled to view pixels before it is compared
        // with the view height and scroll offset.
        float webcontentHeight = getContentHeight() * getScale();// webview内容的高度
        LogFacade.errorDebugOnly(logTag, "webcontentHeight==" + webcontentHeight + "webheight==" + getHeight());
        float value = Math.abs(webcontentHeight - (getHeight() + getScrollY()));//webview总高度-(屏幕高度+滚动距离)
        // Within 100 px of the bottom counts as the end; e.g. content 2000, height 800 and scrollY
        // 1150 give |2000 - 1950| = 50, so onPageEnd(true). The listener is told true or false on
        // every scroll change and must be set before the view scrolls.
        if (value < 100) {
            scrollChangeListener.onPageEnd(true);
        } else {
            scrollChangeListener.onPageEnd(false);
        }
    }

    public CookieManager getCookieManager() {
        return cookieManager;
    }

    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            // The height report waits 200 ms after the finish callback, and both values are
            // scaled, so the view's own height is also multiplied by the zoom.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    heightListener.onHeight(view.getContentHeight() * getScale(), getHeight() * getScale());
                    LogFacade.info(logTag, "cccontentHeight===" + (view.getContentHeight() * getScale()) + "webheight==" + getHeight() * getScale());
                }
            }, 200);
            LogFacade.info(logTag, "onPageFinished url=" + url);
            if (!getSettings().getLoadsImagesAutomatically()) {
                getSettings().setLoadsImagesAutomatically(true);
            }
            if (null != webViewClientListener) {
                // 延迟100毫秒后再判断本次加载是否已被新的加载取代
                TimeUnit unit = TimeUnit.MILLISECONDS;
                Scheduler scheduler = Schedulers.computation();
                ObjectHelper.requireNonNull(unit, "unit is null");
                ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                // ObservableTimer emits once after 100 ms on Schedulers.computation, so onNext,
                // including the JsCallback's onError, runs off the UI thread.
                new ObservableTimer(Math.max(100L, 0L), unit, scheduler).subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(Long endTime) {
                        // onPageStarted adds one per start. E.g. two starts of the same URL give
                        // 2; the first finish decrements to 1, and the second finish finds 1 and
                        // reports onError(url). A finish whose URL differs from the last started
                        // one always reports.
                        if (loadCounter.get() > 1 && (url.equals(currentUrl))) {
                            loadCounter.getAndDecrement();
                        } else {
                            webViewClientListener.onError(url);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
            }
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogFacade.info(logTag, "onPageStarted url=" + url);
            if (null != webViewClientListener) {
                // The URL is counted and recorded only while a JsCallback is set, which matches
                // the same check in onPageFinished.
                loadCounter.getAndIncrement();
                currentUrl = url;
                webViewClientListener.onMessage(url);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogFacade.info(logTag, "onReceivedSslError");
            // Any SSL error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogFacade.info(logTag, "shouldOverrideUrlLoading url=" + url);
            // Only the app's own domains load here, where the page reaches the ZAJs bridge; any
            // other link opens outside, as a download does.
            if (!new DomainFilter(new ArrayList<>(Arrays.asList(Domains.domains)), true).isUrlAllowed(url)) {
                // Hands the link to the download listener, which opens it with a VIEW intent; the
                // other arguments are not read there.
                downloadListener.onDownloadStart(url, null, null, null, 0);
                return true;
            }
            // Both branches return true, so the WebView never navigates by itself; allowed URLs
            // are loaded explicitly here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogFacade.info(logTag, "onReceivedError failingUrl=" + failingUrl);
            if (null != webViewClientListener) {
                // Passes the error code, description and failing URL to the JsCallback's onResult.
                webViewClientListener.onResult(errorCode, description, failingUrl);
            }
        }
    };

    public WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // This and the chrome callbacks below each call onWebEvent with this view.
            onWebEvent(NewWebView.this);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            onWebEvent(NewWebView.this);
            // Returning false leaves the dialog to the WebView's default handling.
            return false;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            onWebEvent(NewWebView.this);
            return false;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            onWebEvent(NewWebView.this);
            return false;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogFacade.errorDebugOnly(logTag, consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            onWebEvent(NewWebView.this);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            onWebEvent(NewWebView.this);
            // Returning false tells the WebView that filePathCallback will not be invoked.
            return false;
        }
    };

    public DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                // The activity is started from the application context, which is not an Activity,
                // so the new-task flag is required.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AndroidMenuKt.appContext.startActivity(intent);
            } catch (Exception ex) {
                // Failures, such as no app able to handle the URL, are only logged.
                LogFacade.errorDebugOnly(logTag, ex.getMessage());
            }
        }
    };

    public void setJsListener(JsBridge.ContentListener webViewContentListener) {
        // Sets the content listener on the bridge created in init; see jsBridgeHolder for the
        // thread this must run on.
        jsBridgeHolder.get().host = webViewContentListener;
    }

    public void setWebViewClientListener(JsBridge.JsCallback webViewClientListener) {
        this.webViewClientListener = webViewClientListener;
    }

    public void setWebViewHelper(BridgeBase webViewHelper) {
        this.webViewHelper = webViewHelper;
    }

    public static void onWebEvent(NewWebView webView2) {

    }

    public void setOnHeightListener(OnHeightListener heightListener) {
        this.heightListener = heightListener;
    }

    public void setOnScrollChangeListener(OnPageEndListener scrollChangeListener) {
        this.scrollChangeListener = scrollChangeListener;
    }

}
