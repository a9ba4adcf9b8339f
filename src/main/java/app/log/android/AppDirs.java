/*
 * Builds a directory path, ending in a separator, under the app's external files directory when
 * external storage is mounted and that directory is available. Otherwise the path is under the
 * internal files directory.
 */
package app.log.android;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import unnamed.AndroidMenuKt;

public class AppDirs {

    public static Context appContext = AndroidMenuKt.appContext;

    public static String getDirPath(String dirName) {
        String dirPath = "";
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            File file = appContext.getExternalFilesDir(null);
            if (file != null) {
                dirPath = file + File.separator + dirName + File.separator;
            }
        }
        // Empty here means the external branch produced nothing.
        if (TextUtils.isEmpty(dirPath)) {
            dirPath = appContext.getFilesDir().getAbsolutePath() + File.separator + dirName + File.separator;
        }
        return dirPath;
    }
}
