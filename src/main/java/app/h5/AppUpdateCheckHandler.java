/*
 * Handles the app update-check HTTP response by parsing the body as an H5AppUpdateRes, and acts
 * only when the return code is 200 and data is present, taking the first list entry as the update
 * info. It reports availability and that info to the Marker, stores the overall enabled flag in
 * H5ConfigCache, and starts fetching the web app list when that entry asks for an update.
 */
package app.h5;

import com.minofen.insurance.web.h5.model.H5AppUpdateData;
import com.minofen.insurance.web.h5.model.H5AppUpdateInfo;
import com.minofen.insurance.web.h5.model.H5AppUpdateRes;

import app.web.config.bridge.H5ConfigCache;
import app.settings.marker.Marker;
import app.web.offline.h5.util.H5Utils;
import app.network.http.core.transport.HttpCallback;
import app.network.http.core.transport.HttpContext;
import app.network.http.core.transport.HttpResponse;
import app.web.util.JsonSerializers;

/**
 * 获取App信息配置
 */
public final class AppUpdateCheckHandler extends HttpCallback {
    /**
     * Receives the outcome and may be null, in which case only the web app list fetch can still
     * run.
     */
    public final Marker interceptor;

    public AppUpdateCheckHandler(Marker interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void onSuccess(HttpContext httpContext, HttpResponse response) {
        final String str = new String(response.body);
        H5Utils.log("checkAppNeedUpdate Response:" + str);
        final H5AppUpdateRes res =
                JsonSerializers.serializer.fromJson(str, H5AppUpdateRes.class);
        if (res != null && res.getReturnCode() == 200 && res.getData() != null) {
            final H5AppUpdateData data = res.getData();
            final H5AppUpdateInfo info;
            if (data.getList() != null && data.getList().size() > 0) {
                info = data.getList().get(0);
            } else {
                info = null;
            }
            if (interceptor != null) {
                // Unavailable when the whole config is disabled or the first entry is disabled; an
                // empty list alone does not count, and onNeedUpdate still receives null then.
                if (!data.isEnabled() || (info != null && !info.isEnabled())) {
                    interceptor.onUnAvailable();
                }
                interceptor.onNeedUpdate(info);
                H5ConfigCache.getInstance().loaded = data.isEnabled();
            }
            if (info != null && "Y".equalsIgnoreCase(info.getNeedUpdate())) {
                H5AppManager.fetchWebAppList();
            }
        }
    }
}
