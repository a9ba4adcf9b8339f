/*
 * Download listener for a full H5 package: when the file arrives it compares its MD5 with the
 * update info and, on a match, unzips it into the app's area through H5AppManager.unzip. Each
 * outcome is written into the offlineParams map as duration, status and reason keys, so whoever
 * created and kept that map can read the result after the download ends.
 */
package app.h5;

import android.text.TextUtils;

import app.web.offline.h5.util.H5Utils;
import app.download.manager.LoggingDownloadListener;
import app.download.cache.DownloadRequest;
import app.web.util.JsonSerializers;

import com.minofen.insurance.web.h5.model.H5AppUpdateInfo;

import java.io.File;

import org.json.JSONException;

import app.common.h5.pkg.util.FileUtils2;
import app.json.model.JsonMap;

/**
 * 全量下载回调
 */
public final class FullPackageDownloadCallback extends LoggingDownloadListener {
    /**
     * The creator fills this with app name, code, version and URL before the download; this class
     * only adds the result keys.
     */
    public final JsonMap offlineParams;
    /**
     * Epoch millis taken when the download was queued; for example, queued at 1000 and finished at
     * 3500 records "2500ms".
     */
    public final long startTime;
    public final H5AppUpdateInfo updateInfo;
    public final File packageFile;
    public final String appH5Code;

    public FullPackageDownloadCallback(JsonMap offlineParams, long startTime,
                                       H5AppUpdateInfo updateInfo,
                                       File packageFile, String appH5Code) {
        this.offlineParams = offlineParams;
        this.startTime = startTime;
        this.updateInfo = updateInfo;
        this.packageFile = packageFile;
        this.appH5Code = appH5Code;
    }

    @Override
    public void onSuccess(DownloadRequest request, String fileName) {
        try {
            offlineParams.put("offline_duration",
                    (System.currentTimeMillis() - startTime) + "ms");
            final String realMd5 = FileUtils2.md5(fileName);
            final String expectMd5 = updateInfo.getMd5();
            H5Utils.log("downloadFullPackage Success:" +
                    JsonSerializers.serializer.toJson(updateInfo));
            // TextUtils.equals treats two nulls as equal, so a null expected MD5 matches only when
            // the computed MD5 is also null.
            if (TextUtils.equals(realMd5, expectMd5)) {
                if (H5AppManager.unzip(FileUtils2.openInputStream(packageFile.getAbsolutePath()), appH5Code)) {
                    offlineParams.put("offline_status", "success");
                } else {
                    offlineParams.put("offline_status", "fail");
                    offlineParams.put("offline_reason", "unzip fail");
                }
            } else {
                offlineParams.put("offline_status", "fail");
                offlineParams.put("offline_reason", "md5 no equal" +
                        ", currentMd5:" + realMd5 + ", expectMd5:" + expectMd5);
            }
        } catch (JSONException e) {
            // A failed put is only printed; keys added before it stay in the map.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(DownloadRequest request, int statusCode, String msg) {
        // The cached file named by the request is removed before the failure is recorded.
        FileUtils2.deleteCached(request.fileName);
        try {
            offlineParams.put("offline_duration",
                    (System.currentTimeMillis() - startTime) + "ms");
            offlineParams.put("offline_status", "fail");
            // The reason joins code and message, e.g. 404 and "Not Found" give "404 | Not Found".
            offlineParams.put("offline_reason", statusCode + " | " + msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
