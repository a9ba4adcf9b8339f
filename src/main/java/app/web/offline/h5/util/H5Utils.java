package app.web.offline.h5.util;

import android.util.Log;

import java.io.File;

import app.web.core.AppContextHolder;

/**
 * Where the H5 offline packages live: per app, the current package zip, the folder that holds
 * downloads and patches, and the unpacked app.
 */
public final class H5Utils {
    private static final String TAG = "H5Offline";

    private H5Utils() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    /** folder of one app's packages: {filesDir}/h5offline/{appH5Code} */
    public static File offlineDirPath(String appH5Code) {
        return new File(new File(AppContextHolder.getContext().getFilesDir(), "h5offline"), appH5Code);
    }

    /** the app's current package zip, the base that patches apply to */
    public static File offlineDir(String appH5Code) {
        return new File(offlineDirPath(appH5Code), "package.zip");
    }

    /** the unpacked app that pages are served from */
    public static File appDir(String appH5Code) {
        return new File(offlineDirPath(appH5Code), "app");
    }
}
