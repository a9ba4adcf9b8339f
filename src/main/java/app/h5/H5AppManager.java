/*
 * Fetches the H5 app list and package update information from the server, and unpacks package zips
 * into app directories. fetchWebAppList posts the app name and version to getAppH5Info. On a valid
 * reply it posts the locally installed package versions to getAppUpdateInfo, handled by
 * WebUpdateInfoHandler. It then refreshes the enabled flag and rules in H5ConfigCache under that
 * object's lock. Every request goes through execute, which lazily creates the shared Fetcher and
 * adds common headers.
 */
package app.h5;

import android.text.TextUtils;

import com.minofen.insurance.web.h5.model.H5AppListData;
import com.minofen.insurance.web.h5.model.H5AppListInfo;
import com.minofen.insurance.web.h5.model.H5AppListRes;
import com.minofen.insurance.web.h5.model.H5PackageInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;

import app.common.h5.pkg.util.FileUtils2;
import app.common.util.text.LogFormatter;
import app.web.core.AppContextHolder;
import app.web.container.base.device.AppInfo;
import app.web.container.base.device.DeviceInfo;
import app.network.http.core.transport.HttpCallback;
import app.network.http.core.transport.HttpCallbackAdapter;
import app.network.http.core.transport.HttpContext;
import app.network.http.core.transport.HttpResponse;
import app.network.http.core.transport.Request;
import app.network.http.core.transport.RequestBodies;
import transport.dispatch.task.Fetcher;
import app.web.util.JsonSerializers;
import app.web.config.WebManager;
import app.web.config.bridge.H5ConfigCache;
import app.web.offline.h5.util.H5Utils;
import app.json.model.JsonList;
import app.json.model.JsonMap;

public class H5AppManager {
    /**
     * Created on the first execute call and reused for all later requests.
     */
    public static Fetcher fetcher;

    /**
     * A null request is ignored. The DeviceInfo singleton is created under its class lock, so
     * concurrent callers share one instance.
     */
    public static void addCommonHeaders(Request request) {
        if (request == null) {
            return;
        }
        request.headers.put("t", "android");
        request.headers.put("Content-Type", "application/json;charset=utf-8");
        DeviceInfo deviceInfo;
        synchronized (DeviceInfo.class) {
            if (DeviceInfo.instance == null) {
                DeviceInfo.instance = new DeviceInfo();
            }
            deviceInfo = DeviceInfo.instance;
        }
        request.headers.put("deviceId", deviceInfo.deviceId);
    }

    public static void fetchWebAppList() {
        JsonMap appInfoJson = buildAppInfoJson();
        H5Utils.log(LogFormatter.begin("fetchWebAppList Request:").append(appInfoJson.toString()).toString());
        Request request = new Request(WebManager.getInstance().getBaseUrl() + "api/h5/getAppH5Info");
        request.method = "POST";
        request.body = RequestBodies.create(null, appInfoJson.toString());
        HttpCallback fetchWebCallback = new HttpCallback() {
            @Override
            public void onSuccess(HttpContext context, HttpResponse response) {
                // Decodes the body with the platform default charset.
                String string = new String(response.body);
                H5Utils.log("fetchWebAppList Response:" + string);
                H5AppListRes h5AppListRes = JsonSerializers.serializer.fromJson(string, H5AppListRes.class);
                // Any missing layer or a return code other than 200 ends here: no update request
                // is sent and the cached rules stay unchanged.
                if (h5AppListRes == null || h5AppListRes.getReturnCode() != 200 || h5AppListRes.getData() == null
                        || h5AppListRes.getData().getList() == null) {
                    return;
                }
                List<H5AppListInfo> list = h5AppListRes.getData().getList();
                // A fresh copy of the base JSON, so the app-list request body is not modified.
                JsonMap updateJson = buildAppInfoJson();

                try {
                    JsonList listUpdate = new JsonList();
                    for (H5AppListInfo h5AppListInfo : list) {
                        H5PackageInfo packageInfo = FileUtils2.getPackageInfo(h5AppListInfo.getAppH5Code());
                        JsonMap temp = new JsonMap();
                        temp.put("appH5Code", h5AppListInfo.getAppH5Code());
                        // Apps with no local package are left out, so the server sees only
                        // installed versions. For example, a list of [A, B] with only A installed
                        // sends [{appH5Code: A, packageVersion: ...}].
                        if (packageInfo == null) {
                            continue;
                        }
                        temp.put("packageVersion", packageInfo.getVersion());
                        listUpdate.put(temp);
                    }


                    updateJson.put("appH5UpdateInfo", listUpdate);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                H5Utils.log(LogFormatter.begin("fetchWebUpdateInfo Request:").append(updateJson.toString()).toString());
                Request request1 = new Request(WebManager.getInstance().getBaseUrl() + "api/h5/getAppUpdateInfo");
                request1.method = "POST";
                request1.body = RequestBodies.create(null, updateJson.toString());
                WebUpdateInfoHandler updateInfoCallback = new WebUpdateInfoHandler();
                request1.callback = new HttpCallbackAdapter(updateInfoCallback);

                // Submitted before the rules update below, which does not wait for the update
                // response.
                execute(request1);
                H5ConfigCache h5ConfigCache = H5ConfigCache.getInstance();
                H5AppListData data = h5AppListRes.getData();
                // Same lock AppResInterceptor holds while reading rules, so readers never see a
                // partly replaced rule set.
                synchronized (h5ConfigCache) {
                    if (data != null) {
                        h5ConfigCache.loaded = data.isEnabled();
                        h5ConfigCache.updateRules(data.getList());
                    }
                }
            }

        };
        request.callback = new HttpCallbackAdapter(fetchWebCallback);
        execute(request);
    }

    /**
     * Static synchronization makes the lazy Fetcher creation happen once even with concurrent
     * callers.
     */
    public static synchronized void execute(Request request) {
        if (fetcher == null) {
            fetcher = new Fetcher(AppContextHolder.getContext());
        }
        addCommonHeaders(request);
        fetcher.submit(request);
    }

    /**
     * A JSON error is printed and the map is returned with whatever fields were put before it.
     */
    public static JsonMap buildAppInfoJson() {
        JsonMap appInfoJson = new JsonMap();
        try {
            appInfoJson.put("appName", AppInfo.getInstance().appName);
            appInfoJson.put("appVersion", AppInfo.getInstance().appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appInfoJson;
    }

    /**
     * The directory is resolved through H5Utils.appDir from the given argument. Returns false only
     * when an error escapes per-entry handling, such as while reading the next entry. Returns true
     * even if some entries failed and were deleted. Closing the zip stream also closes src.
     */
    public static boolean unzip(InputStream src, String unZipDirPath) {
        ZipInputStream zipInputStream = null;
        // The existing directory is removed first, so a failed extraction leaves it empty or
        // partial rather than holding the old package.
        FileUtils2.delete(H5Utils.appDir(unZipDirPath));
        String targetDir = H5Utils.appDir(unZipDirPath).toString();
        try {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(src);
            zipInputStream = new ZipInputStream(bufferedInputStream);
            ZipEntry zipEntry;
            String szName;

            byte[] data = new byte[2048];
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                // An entry with an empty name stops extraction altogether and the method still
                // returns true.
                if (TextUtils.isEmpty(zipEntry.getName())) {
                    break;
                }
                szName = zipEntry.getName();
                // skip entries whose path could leave the target directory
                if (szName.contains("../") || szName.contains("./")) {
                    continue;
                }
                File target = new File(targetDir, szName);
                // Directory entries only create the directory; file entries also create missing
                // parents below.
                if (zipEntry.isDirectory()) {
                    FileUtils2.mkdirs(target);
                    continue;
                }

                File parentFile = target.getParentFile();
                if (!FileUtils2.exists(parentFile)) {
                    FileUtils2.mkdirs(parentFile);
                }
                FileOutputStream fileOutputStream = null;

                try {
                    fileOutputStream = new FileOutputStream(target);

                    int count;
                    // Copies the current entry in 2048-byte chunks until read reports the end of
                    // that entry.
                    while ((count = zipInputStream.read(data)) > 0) {
                        fileOutputStream.write(data, 0, count);
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (Throwable t2) {
                        }
                    }
                } catch (Throwable t) {
                    // a failed entry is removed and the remaining entries are still extracted
                    FileUtils2.delete(target);
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (Throwable t2) {
                        }
                    }
                }
            }

            try {
                zipInputStream.close();
            } catch (Throwable t) {
            }

        } catch (Throwable t) {
            // The directory may already hold some extracted entries at this point.
            return false;
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (Throwable t2) {
                }
            }
        }
        return true;
    }

}
