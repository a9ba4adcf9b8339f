/*
 * Holds a WebConfig and records the application context in AppContextHolder when constructed. It
 * serves a process-wide instance through getInstance and returns the configured base URL with a
 * trailing slash added when missing.
 */
package app.web.config;

import android.content.Context;

import app.common.util.text.LogFormatter;
import app.web.core.AppContextHolder;

public class WebManager {
    public static WebManager instance;
    public final WebConfig config;

    public WebManager(WebConfig config) {
        this.config = config;

        Context context = config.context;
        // keep the application context for later use
        synchronized (AppContextHolder.class) {
            // Only the first manager built sets the holder, and later ones leave it unchanged;
            // config.context must not be null here, or getApplicationContext throws
            // NullPointerException.
            if (AppContextHolder.appContext == null) {
                AppContextHolder.appContext = context.getApplicationContext();
            }
        }
    }

    public static WebManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ManisWeb must be init by call init(ManisWebConfig config)");
        }
        return instance;
    }

    public String getBaseUrl() {
        String url = config.baseUrl;
        // For example "api/v1" becomes "api/v1/", while "api/v1/" is returned as is.
        if (!url.endsWith("/")) {
            url = LogFormatter.appendSuffix(url, "/");
        }
        return url;
    }

}
