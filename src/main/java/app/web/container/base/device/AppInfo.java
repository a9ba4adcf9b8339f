/*
 * Gives the app's package name and its version name, read from the package manager when
 * constructed. getInstance creates one shared instance on first call and caches it. It needs
 * AppContextHolder's context to be set before that first call.
 */
package app.web.container.base.device;

import android.content.Context;
import android.content.pm.PackageManager;

import app.web.core.AppContextHolder;

/**
 * Name and version of this app, as the H5 package server asks for them.
 */
public class AppInfo {
    private static AppInfo instance;
    public final String appName;
    public final String appVersion;

    public AppInfo(Context context) {
        appName = context.getPackageName();
        String version = "";
        try {
            // A missing package or a null versionName leaves the version as an empty string.
            String name = context.getPackageManager().getPackageInfo(appName, 0).versionName;
            version = name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        appVersion = version;
    }

    public static synchronized AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfo(AppContextHolder.getContext());
        }
        return instance;
    }
}
