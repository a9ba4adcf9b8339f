/*
 * Handles the web update-info HTTP response by queuing a download for each list entry marked "Y"
 * whose code is a plain directory name. Update type "01" downloads the full package to the app's
 * location through FullPackageDownloadCallback with a new parameter map. Any other type, when a
 * local package exists at a different version, downloads a patch into a folder named after both
 * versions and lets PatchDownloadCallback merge it. Path checks keep each patch target under the
 * app's directory.
 */
package app.h5;

import android.text.TextUtils;

import app.web.offline.h5.util.H5Utils;
import app.download.manager.DownloadManager;
import app.download.manager.LoggingDownloadListener;
import app.network.http.core.transport.HttpCallback;
import app.network.http.core.transport.HttpContext;
import app.network.http.core.transport.HttpResponse;
import app.download.cache.DownloadRequest;
import app.web.util.JsonSerializers;

import com.minofen.insurance.web.h5.model.H5AppUpdateInfo;
import com.minofen.insurance.web.h5.model.H5AppUpdateRes;
import com.minofen.insurance.web.h5.model.H5PackageInfo;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

import app.common.h5.pkg.util.FileUtils2;
import app.json.model.JsonMap;

/**
 * 网页更新信息处理
 */
public final class WebUpdateInfoHandler extends HttpCallback {
    @Override
    public void onSuccess(HttpContext httpContext, HttpResponse response) {
        final String str = new String(response.body);
        H5Utils.log("fetchWebUpdateInfo Response:" + str);
        final H5AppUpdateRes res =
                JsonSerializers.serializer.fromJson(str, H5AppUpdateRes.class);
        // If any layer of the response is missing, handling ends quietly and nothing is queued.
        if (res == null || res.getReturnCode() != 200 || res.getData() == null
                || res.getData().getList() == null) {
            return;
        }
        for (final H5AppUpdateInfo info : res.getData().getList()) {
            // Each entry is handled on its own; a skipped entry does not stop the later ones.
            if (info == null || !"Y".equalsIgnoreCase(info.getNeedUpdate()))
                continue;
            // A null code passes this check, while a code such as "a/b" or ".." is skipped because
            // it would leave the directory it is meant to name.
            if (info.getAppH5Code() != null && !isPlainName(info.getAppH5Code()))
                continue;
            if ("01".equalsIgnoreCase(info.getUpdateType())) {      // (下载全量)
                // If a key cannot be added, the error is printed and the download still goes ahead
                // with the keys already set.
                JsonMap offlineParams = new JsonMap();
                try {
                    offlineParams.put("offline_app_h_five_name", info.getAppH5Name());
                    offlineParams.put("offline_app_h_five_code", info.getAppH5Code());
                    offlineParams.put("offline_package_version", info.getPackageVersion());
                    offlineParams.put("offline_down_url", info.getUpdateAllUrl());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final long startTime = System.currentTimeMillis();
                final String appH5Code = info.getAppH5Code();
                final File packageFile = H5Utils.offlineDir(appH5Code);
                final DownloadManager downloadManager = new DownloadManager();
                final DownloadRequest request =
                        new DownloadRequest(info.getUpdateAllUrl(), packageFile.getAbsolutePath());
                final LoggingDownloadListener callback = new FullPackageDownloadCallback(
                        offlineParams, startTime, info, packageFile, appH5Code);
                downloadManager.enqueue(request, callback);
            } else {                                                // (下载差分)
                final String appH5Code = info.getAppH5Code();
                final H5PackageInfo pkgInfo2 = FileUtils2.getPackageInfo(appH5Code);
                // With no local package there is nothing to patch, so the entry is skipped; an
                // equal version also means no work.
                if (pkgInfo2 != null) {
                    if (!TextUtils.equals(info.getPackageVersion(), pkgInfo2.getVersion())) {
                        // The folder joins the new and current versions, e.g. new "1.2" over
                        // current "1.1" gives "1.2-1.1/patch.zip".
                        File patchPackageFile = new File(
                                H5Utils.offlineDirPath(appH5Code),
                                info.getPackageVersion() + '-' + pkgInfo2.getVersion() + "/patch.zip");
                        final File offlineBase = new File(String.valueOf(H5Utils.offlineDirPath(appH5Code)));
                        final File newPackageFile = new File(offlineBase,
                                info.getPackageVersion() + "/package.zip");
                        // Both the patch location and the package path that PatchDownloadCallback
                        // will build are checked before downloading, so a bad version string skips
                        // only this entry.
                        if (!isInside(offlineBase, patchPackageFile)
                                || !isInside(offlineBase, newPackageFile)) {
                            continue;
                        }
                        final DownloadManager downloadManager = new DownloadManager();
                        final DownloadRequest request =
                                new DownloadRequest(info.getUpdateAddUrl(), patchPackageFile.getAbsolutePath());
                        final LoggingDownloadListener callback = new PatchDownloadCallback(
                                info, appH5Code, patchPackageFile);
                        downloadManager.enqueue(request, callback);
                    }
                }
            }
        }
    }

    /**
     * Rejects empty, ".", ".." and any name whose last path element differs from the whole name;
     * e.g. "web" passes, but "x/web" has the last element "web" and fails.
     */
    private static boolean isPlainName(String name) {
        return !name.isEmpty() && !".".equals(name) && !"..".equals(name)
                && new File(name).getName().equals(name);
    }

    /**
     * The same canonical-path containment check as in PatchDownloadCallback: ".." is resolved, and
     * the added separator blocks sibling prefixes.
     */
    private static boolean isInside(File base, File file) {
        try {
            final String basePath = base.getCanonicalPath();
            final String path = file.getCanonicalPath();
            return path.startsWith(basePath.endsWith(File.separator)
                    ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
