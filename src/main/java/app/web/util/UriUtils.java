/*
 * String-to-Uri helpers: a prefix test for HTTP URLs, a parse memoized in a 20-entry LRU cache,
 * and extraction of the scheme-specific part without its leading slashes.
 */
package app.web.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

public class UriUtils {
    public final static LruCache<String, Uri> uriCache = new LruCache<>(20);

    static {
        new LruCache<String, String>(20);
    }

    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && ((url.startsWith("http") || url.startsWith("https")));
    }


    public static Uri parseUriCached(String url) {
        // Null or empty input returns null without touching the cache, and a parse that throws
        // also returns null and caches nothing.
        if (TextUtils.isEmpty(url)) return null;

        Uri uri = uriCache.get(url);
        if (uri != null) return uri;
        try {
            uri = Uri.parse(url);
            uriCache.put(url, uri);
            return uri;
        } catch (Exception e) {
        }
        return uri;
    }

    public static String stripSchemeSlashes(String url) {
        try {
            Uri uri = Uri.parse(url);
            if (uri == null) {
                return null;
            }

            String ssp = uri.getSchemeSpecificPart();

            // For a part "//host/p", "host/p" is returned, while for "mailto:x" the part "x" comes
            // back unchanged.
            if (ssp.startsWith("//")) {
                return ssp.substring(2);
            } else {
                return ssp;
            }
        } catch (Throwable ignored) {
        }
        // the input is returned unchanged when it cannot be parsed
        return url;
    }

}
