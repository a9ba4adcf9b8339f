package app.web.core;

import android.content.Context;

/**
 * The application context, kept by WebManager for the H5 offline and download code.
 */
public final class AppContextHolder {
    public static Context appContext;

    private AppContextHolder() {
    }

    public static Context getContext() {
        return appContext;
    }
}
