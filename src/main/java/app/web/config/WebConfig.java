/*
 * Collects web settings in a builder whose public fields are set directly. build checks that
 * baseUrl is present and copies the values into a WebConfig, with debugMode becoming debugEnabled.
 */
package app.web.config;

import android.content.Context;

import app.settings.api.SettingsSource;

public final class WebConfig {

    public static class WebConfigBuilder {
        public boolean debugMode = false;
        public Context context;
        public String baseUrl;
        public boolean sandboxMode = false;
        public boolean cacheEnabled = true;

        public WebConfig build() {
            // Both null and empty are rejected, so every built config starts with a non-empty
            // baseUrl, which WebManager.getBaseUrl calls endsWith on.
            if (baseUrl == null || baseUrl.isEmpty()) {
                throw new IllegalArgumentException("baseUrl may not be empty");
            }
            return new WebConfig(this);
        }

    }

    public Context context;
    public boolean debugEnabled;
    public boolean cacheEnabled;
    public String baseUrl;
    public SettingsSource bridge;

    private WebConfig(WebConfigBuilder builder) {
        context = builder.context;
        debugEnabled = builder.debugMode;
        bridge = null;
        baseUrl = builder.baseUrl;
        cacheEnabled = builder.cacheEnabled;
    }

}
