/*
 * Decides, URL by URL, whether pages in one web view belong to an offline H5 app whose local
 * package can be used, and if so serves its requests through per-app resource interceptors. The
 * first http URL seen becomes the entry URL, and each URL passed to shouldOverrideUrlLoading or to
 * the entry check goes through checkIsWebApp. There it is checked against H5ConfigCache: the
 * loaded flag, the app code lookup, the blacklist and a version comparison. A passing URL gets an
 * AppResInterceptor stored in the route table and is reported to the subclass through
 * hitOfflinePackage. Intercepted requests ask the interceptors reached through mResourceManager,
 * while finished pages start a server update check whose result goes to onH5AppUpdate.
 */
package app.web.config.bridge;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Toast;

import com.minofen.insurance.web.h5.model.H5AppListInfo;
import com.minofen.insurance.web.h5.model.H5PackageInfo;

import org.json.JSONException;

import app.common.h5.pkg.util.FileUtils2;
import app.web.core.AppContextHolder;
import app.network.http.core.transport.HttpCallbackAdapter;
import app.network.http.core.transport.Request;
import app.network.http.core.transport.RequestBodies;
import app.web.util.MainThread2;
import app.web.util.UriUtils;
import app.cache.intercept.AppResInterceptor;
import app.cache.intercept.ResourceInterceptor;
import app.h5.AppUpdateCheckHandler;
import app.h5.H5AppManager;
import app.web.offline.h5.util.H5Utils;
import app.web.config.WebManager;
import app.settings.marker.Marker;
import app.json.model.JsonList;
import app.json.model.JsonMap;

public abstract class OfflineWebClient {

    /**
     * Maps buildKey(appId, url) to the interceptor registered for that app and URL; a key already
     * present makes checkIsWebApp stop before doing any work.
     */
    public final RouteTable mAppChainManager = new RouteTable();
    /**
     * Built over mAppChainManager; shouldInterceptRequest walks its config routes and returns the
     * first non-null response.
     */
    public final RouteTableHolder mResourceManager = new RouteTableHolder(mAppChainManager);

    /** id of the first offline app found in this web view */
    public String mFirstAppId;
    /** first http url loaded in this web view */
    public String mEntryUrl;

    /**
     * Only the first http URL is kept, so mEntryUrl stays fixed for the life of this client; that
     * URL is also checked at once, since it may be the start page of an offline app.
     */
    private void checkEntryIsSet(String url) {
        if (mEntryUrl == null && UriUtils.isHttpUrl(url)) {
            mEntryUrl = url;
            checkIsWebApp(url);
        }
    }

    private void checkIsWebApp(final String url) {
        if (!H5ConfigCache.getInstance().loaded) {
            H5Utils.log("checkIsWebApp():web offline was disabled");
            return;
        }
        if (!UriUtils.isHttpUrl(url)) {
            H5Utils.log("checkIsWebApp(), !isHttpUrl:" + url + ", return");
            return;
        }
        final String appId = H5ConfigCache.getInstance().findAppCode(url);
        if (TextUtils.isEmpty(appId)) {
            H5Utils.log("can not found app:" + url);
            return;
        }
        // When shouldOverrideUrlLoading reaches this with the entry URL, checkIsWebApp has already
        // run once through checkEntryIsSet, so a stored interceptor ends the repeat here.
        if (mAppChainManager.routes.containsKey(mAppChainManager.buildKey(appId, url))) {
            return;
        }
        // Set before the blacklist and version checks, so the first app found stays the first app
        // even if its URL is then rejected.
        if (TextUtils.isEmpty(mFirstAppId)) {
            mFirstAppId = appId;
        }
        // a url is remembered as blacklisted once one of the blacklist keywords is found in it
        boolean isInBlacklist = false;
        H5ConfigCache configCache = H5ConfigCache.getInstance();
        // hostSet is shared through the config cache singleton and works as a memo of URLs that
        // already matched a keyword, so later checks need only the set lookup.
        synchronized (configCache) {
            if (configCache.hostSet.contains(url)) {
                isInBlacklist = true;
            } else {
                String normalizedUrl = UriUtils.stripSchemeSlashes(url);
                if (!TextUtils.isEmpty(normalizedUrl)) {
                    for (String keyword : configCache.blackUrls) {
                        if (normalizedUrl.contains(keyword)) {
                            configCache.hostSet.add(url);
                            isInBlacklist = true;
                            break;
                        }
                    }
                }
            }
        }
        if (isInBlacklist) {
            H5Utils.log("is in blacklist:" + url);
            return;
        }
        boolean isAppAvailable = false;
        // The app list entry and the local package info must both exist, the app must be enabled
        // and both version strings must be non-empty; otherwise isAppAvailable stays false.
        synchronized (H5ConfigCache.getInstance()) {
            H5AppListInfo appInfo = H5ConfigCache.getInstance().appInfos.get(appId);
            H5PackageInfo packageInfo = FileUtils2.getPackageInfo(appId);
            if (appInfo != null && packageInfo != null && appInfo.isEnabled()
                    && !TextUtils.isEmpty(appInfo.getPackageVersion())
                    && !TextUtils.isEmpty(packageInfo.getVersion())) {
                // compares the dot separated versions part by part; the local package
                // can be used unless the listed version is newer
                String listedVersion = appInfo.getPackageVersion();
                String localVersion = packageInfo.getVersion();
                int listedLength = listedVersion.length();
                int localLength = localVersion.length();
                int listedIndex = 0;
                int localIndex = 0;
                // Each pass reads one numeric part from each string, skipping any character that
                // is neither a digit nor a dot, and a string that has run out gives 0. For listed
                // 1.2 and local 1.10 the parts go 1 = 1, then 2 < 10, so the package is available.
                // For 1.2 against 1.2.0 the final pass reads 0 against 0 and then both strings are
                // used up, so they count as equal.
                while (true) {
                    int listedPart = 0;
                    while (listedIndex < listedLength) {
                        char c = listedVersion.charAt(listedIndex++);
                        if (c >= '0' && c <= '9') {
                            listedPart = listedPart * 10 + (c - '0');
                        } else if (c == '.') {
                            break;
                        }
                    }
                    int localPart = 0;
                    while (localIndex < localLength) {
                        char c = localVersion.charAt(localIndex++);
                        if (c >= '0' && c <= '9') {
                            localPart = localPart * 10 + (c - '0');
                        } else if (c == '.') {
                            break;
                        }
                    }
                    if (listedPart != localPart) {
                        // The local package is usable when it is newer than the listed version; an
                        // older one is not.
                        isAppAvailable = listedPart < localPart;
                        break;
                    }
                    // Reaching the end of both strings with every part equal means the versions
                    // match, which also allows the package.
                    if (listedIndex >= listedLength && localIndex >= localLength) {
                        isAppAvailable = true;
                        break;
                    }
                }
            }
        }
        if (!isAppAvailable) {
            H5Utils.log("app is not available:" + appId);
            return;
        }
        if (WebManager.getInstance().config.debugEnabled) {
            //用来测试是否走离线加载
            MainThread2.runOnMainThread(() -> Toast
                    .makeText(AppContextHolder.getContext(), "H5离线缓存应用:" + appId, Toast.LENGTH_LONG)
                    .show());
        }
        H5Utils.log("checkIsWebApp():checkAppNeedUpdate appId:" + appId + " url:" + url + ", add AppResInterceptor");
        // The last argument tells the interceptor whether this app is the first app found in the
        // web view.
        AppResInterceptor interceptor = new AppResInterceptor(appId, url, TextUtils.equals(appId, mFirstAppId));
        // The size is checked before the put, so at most eleven interceptors are stored; past that
        // the interceptor is not kept, yet the hit below is still reported.
        if (mAppChainManager.routes.size() <= 10) {
            mAppChainManager.routes.put(mAppChainManager.buildKey(interceptor.appId, interceptor.baseUrl), interceptor);
        }
        // If a put throws JSONException, the map built up to that point is still handed to
        // hitOfflinePackage.
        JsonMap reqData = new JsonMap();
        try {
            final H5AppListInfo item = H5ConfigCache.getInstance().getAppInfo(appId);
            reqData.put("offline_app_h_five_code", appId);
            reqData.put("offline_app_h_five_name", item.getAppH5Name());
            reqData.put("offline_package_version", item.getPackageVersion());
            reqData.put("offline_page_url", url);
            reqData.put("offline_reg_host", UriUtils.parseUriCached(url).getHost());
            // The regex fields are added only when the config cache has a rule for this URL and
            // app.
            Pair<String, String> regRule = H5ConfigCache.getInstance().findRegexpRule(url, appId);
            if (regRule != null) {
                reqData.put("offline_reg_exp", regRule.first);
                reqData.put("offline_reg_res", regRule.second);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hitOfflinePackage(reqData);
    }

    public WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
        return shouldInterceptRequest(request.getUrl(), request.getMethod());
    }

    public void shouldOverrideUrlLoading(String url) {
        H5Utils.log("shouldOverrideUrlLoading:" + url);
        // Entry recording and the offline check both run on every navigation, so later pages of
        // other apps can get interceptors of their own.
        checkEntryIsSet(url);
        checkIsWebApp(url);
    }

    public void onPageStarted(String url, Bitmap favicon) {
        //如果是页面跳转，shouldOverrideUrlLoading会有回调。所以这里无需再触发判断
    }

    /**
     * Unlike checkIsWebApp, this path does not test the loaded flag, so an update check is sent
     * for any http URL that maps to an app code.
     */
    public void onPageFinished(WebView view, String url) {
        H5Utils.log("onPageFinished():Url:" + url);
        if (!UriUtils.isHttpUrl(url)) {
            H5Utils.log("onPageFinished(), !isHttpUrl:" + url + ", return");
            return;
        }
        final String appId = H5ConfigCache.getInstance().findAppCode(url);
        if (TextUtils.isEmpty(appId)) {
            H5Utils.log("onPageFinished() can not found app:" + url);
            return;
        }
        final boolean isFirstApp = TextUtils.equals(appId, mFirstAppId);
        // The marker is handed to AppUpdateCheckHandler. When it is handled, apps other than the
        // first one are passed to the subclass, with isStartPage true only when the URL shares
        // both scheme and host with the entry URL.
        checkAppNeedUpdate(appId, new Marker() {
            @Override
            protected void handle() {
                if (!isFirstApp) {
                    onH5AppUpdate(appId, url, isMatch(url, ids(RULE_SCHEME, RULE_HOST)));
                }
            }
        });
    }

    public WebResourceResponse shouldInterceptRequest(String url) {
        // Requests known only by their URL string are treated as GET.
        WebResourceResponse resp = shouldInterceptRequest(UriUtils.parseUriCached(url), "GET");
        return resp;
    }

    /**
     * Returns null when the URL is not http, when offline caching is not loaded, or when no stored
     * interceptor answers.
     */
    private WebResourceResponse shouldInterceptRequest(Uri url, final String method) {
        WebResourceResponse response = null;
        String url2 = null;
        if (url != null) {
            url2 = url.toString();
        }
        H5Utils.log("shouldInterceptRequest:" + url2);
        checkEntryIsSet(url2);
        if (UriUtils.isHttpUrl(url2)) {
            if (H5ConfigCache.getInstance().loaded) {
                for (ResourceInterceptor interceptor : mResourceManager.config.routes.values()) {
                    response = interceptor.shouldInterceptRequest(url2, method);
                    if (response != null) {
                        return response;
                    }
                }
                return response;
            }
            H5Utils.log("web offline cache was disabled");
        }
        return response;
    }

    private void checkAppNeedUpdate(final String appId, Marker marker) {
        // The body holds the shared app info plus a one-item appH5UpdateInfo list with this app's
        // local version. Without a local package no request is sent, and a JSONException still
        // lets the request go out.
        final JsonMap bodyJson = H5AppManager.buildAppInfoJson();
        try {
            JsonList params = new JsonList();
            final H5PackageInfo info = FileUtils2.getPackageInfo(appId);
            if (info == null) {
                return;
            }
            JsonMap appData = new JsonMap();
            appData.put("appH5Code", appId);
            appData.put("packageVersion", info.getVersion());
            params.put(appData);
            bodyJson.put("appH5UpdateInfo", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        H5Utils.log("checkAppNeedUpdate Request:" + bodyJson.toString());

        // The check is POSTed to the API path under the configured base URL.
        Request request = new Request(WebManager.getInstance().getBaseUrl() + "api/h5/getAppH5NewInfo");
        request.method = "POST";
        request.body = RequestBodies.create(null, bodyJson.toString());
        AppUpdateCheckHandler updateCheckHandler = new AppUpdateCheckHandler(marker);
        request.callback = new HttpCallbackAdapter(updateCheckHandler);
        H5AppManager.execute(request);
    }

    /**
     * Bit flags combined by ids; for example ids(RULE_SCHEME, RULE_HOST) gives 1 | 2 = 3, and a
     * zero bit skips that comparison.
     */
    private static final int RULE_SCHEME = 1;
    private static final int RULE_HOST = 2;

    private static int ids(int... rules) {
        int ids = 0;
        for (int rule : rules) {
            ids |= rule;
        }
        return ids;
    }

    /** whether the url has the entry url's scheme and/or host, as the rule ids ask */
    private boolean isMatch(String url, int ruleIds) {
        // Returns false when either URL fails to parse, which includes the case where no entry URL
        // has been recorded yet. With rule 3, an https page compared with an http entry on the
        // same host fails on the scheme.
        Uri uri = UriUtils.parseUriCached(url);
        Uri entry = UriUtils.parseUriCached(mEntryUrl);
        if (uri == null || entry == null) {
            return false;
        }
        return ((ruleIds & RULE_SCHEME) == 0 || TextUtils.equals(uri.getScheme(), entry.getScheme()))
                && ((ruleIds & RULE_HOST) == 0 || TextUtils.equals(uri.getHost(), entry.getHost()));
    }

    /**
     * Called once a URL passes every check in checkIsWebApp, with the report fields built there.
     */
    public abstract void hitOfflinePackage(JsonMap reqData);
    /**
     * Called from the update check marker, never for the first app found in this web view.
     */
    public abstract void onH5AppUpdate(String appId, String url, boolean isStartPage);

}
