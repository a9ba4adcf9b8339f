/*
 * Serves WebView resource requests from files of an unpacked H5 app package on disk. A request
 * whose URL equals baseUrl is resolved, when caching or offline mode is on, through the regex path
 * rules H5ConfigCache holds for the URL's host. Any other URL is mapped onto this appId's
 * directory. Both routes pass the file through isWithin before use. An existing file comes back as
 * a streamed response with extra headers for non-base requests; otherwise a miss is logged and
 * null returned.
 */
package app.cache.intercept;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebResourceResponse;

import com.minofen.insurance.web.h5.model.H5PackageInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.common.h5.pkg.util.FileUtils2;
import app.common.util.text.LogFormatter;
import app.web.util.UriUtils;
import app.web.config.WebManager;
import app.web.config.bridge.H5ConfigCache;
import app.settings.api.SettingsSource;
import app.web.offline.h5.util.H5Utils;
import app.regex.RegexMatcher;

public class AppResInterceptor implements ResourceInterceptor {

    /**
     * Names the package directory used for non-base URLs and whose version appears in the logs.
     */
    public final String appId;
    /**
     * Compared to the request URL by exact string equality, so a trailing slash or query makes it
     * a different URL.
     */
    public final String baseUrl;
    /**
     * Turns on the rule lookup even when the global cacheEnabled flag is off.
     */
    public final boolean offlineEnabled;

    public AppResInterceptor(String appId, String baseUrl, boolean offlineEnabled) {
        this.appId = appId;
        this.baseUrl = baseUrl;
        this.offlineEnabled = offlineEnabled;
    }

    /**
     * Returns null on a miss, on an out-of-directory path and when the file cannot be opened.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(String resourceUrl, String headerJson) {
        File cacheFile = null;
        final boolean resIsBaseUrl = TextUtils.equals(resourceUrl, baseUrl);
        if (TextUtils.equals(resourceUrl, baseUrl)) {
            if (WebManager.getInstance().config.cacheEnabled || offlineEnabled) {
                // first existing file mapped by a path rule of the url's host
                H5ConfigCache h5ConfigCache = H5ConfigCache.getInstance();
                // Locks the same instance H5AppManager locks while replacing rules, so the rule
                // maps are not read halfway through an update.
                synchronized (h5ConfigCache) {
                    Uri uri = UriUtils.parseUriCached(resourceUrl);
                    if (uri != null) {
                        String host = uri.getHost();
                        // Rules and files are looked up under the app code found for this URL,
                        // which need not be this.appId.
                        String cachedAppId = h5ConfigCache.findAppCode(resourceUrl);
                        if (!TextUtils.isEmpty(cachedAppId)) {
                            // The rules map is nested as app code, then host, then a set of (path
                            // regex, target file) pairs.
                            Map<String, Set<Pair<String, String>>> hostRules = h5ConfigCache.regexpRules.get(cachedAppId);
                            if (hostRules != null) {
                                Set<Pair<String, String>> pathRules = hostRules.get(host);
                                if (pathRules != null) {
                                    Iterator<Pair<String, String>> iterator = pathRules.iterator();
                                    while (iterator.hasNext()) {
                                        Pair<String, String> rule = iterator.next();
                                        String pattern = rule.first;
                                        String target = rule.second;
                                        // A rule with an empty pattern or empty target is skipped,
                                        // as is one whose regex does not match the URL path.
                                        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(pattern)
                                                || !RegexMatcher.matches2(pattern, uri.getPath())) {
                                            continue;
                                        }
                                        // Targets are made host-relative: with host "a.b",
                                        // "/x.html" and "x.html" both become "a.b/x.html", and
                                        // "a.b/x.html" is kept as is.
                                        if (!target.startsWith(host)) {
                                            if (target.startsWith(File.separator)) {
                                                target = host + target;
                                            } else {
                                                target = host + File.separator + target;
                                            }
                                        }
                                        File ruleBaseDir = new File(String.valueOf(H5Utils.appDir(cachedAppId)));
                                        File candidate = new File(ruleBaseDir, target);
                                        // The first matching rule whose file exists and stays
                                        // inside the app directory wins; which one is first
                                        // depends on the set's iteration order.
                                        if (isWithin(ruleBaseDir, candidate) && FileUtils2.exists(candidate)) {
                                            cacheFile = candidate;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
			String relativePath = UriUtils.stripSchemeSlashes(resourceUrl);
			File baseDir = new File(String.valueOf(H5Utils.appDir(appId)));
			File requested = new File(baseDir, relativePath);
			// A path that resolves outside the directory, for example through "..", leaves
			// cacheFile null and counts as a miss.
			if (isWithin(baseDir, requested)) {
				cacheFile = requested;
			}
        }
        
        // The package info is used only for the log text.
        H5PackageInfo packageInfo = FileUtils2.getPackageInfo(appId);
        String version = "";
        if(packageInfo != null){
            version = packageInfo.toString();
        }
        if (FileUtils2.exists(cacheFile)) {
            StringBuilder builder = LogFormatter.begin("AppResInterceptor hit cache\nappid:");
            LogFormatter.appendAll(builder, appId, " ", version, "\nuri:");
            H5Utils.log(builder.append(resourceUrl)
                    .append("\ntarget:")
                    .append(cacheFile.getAbsolutePath())
                    .toString());
            if (FileUtils2.exists(cacheFile)) {
                try {
                    // Every file is declared as UTF-8 whatever its type; the opened stream is
                    // handed to the response and not closed here.
                    WebResourceResponse response = new WebResourceResponse(FileUtils2.mimeType(cacheFile.getName()), "UTF-8",
                            new FileInputStream(cacheFile));
                    SettingsSource resourceSettings = WebManager.getInstance().config.bridge;
                    // The base URL response carries no custom headers.
                    if (!resIsBaseUrl) {
                        if (resourceSettings != null) {
                            response.setResponseHeaders(resourceSettings.loadSettings(resIsBaseUrl));
                        } else {
                            Map<String, String> responseHeaders = new HashMap<>();
                            // 24 * 60 * 60 = 86400 seconds, a one-day cache lifetime.
                            responseHeaders.put("Cache-Control", "max-age=" + (24 * 60 * 60));
                            responseHeaders.put("Access-Control-Allow-Origin", "*");
                            response.setResponseHeaders(responseHeaders);
                        }
                    }
                    return response;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }else{
            StringBuilder builder = LogFormatter.begin("AppResInterceptor not hit cache\nappid:");
            LogFormatter.appendAll(builder, appId, " ", version, "\nuri:");
            H5Utils.log(builder.append(resourceUrl).toString());
        }
        return null;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The separator on the
     * prefix stops "/d/app1" from accepting "/d/app10/x". An IOException counts as outside.
     */
    private static boolean isWithin(File baseDir, File file) {
        try {
            String base = baseDir.getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.equals(base) || path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

}
