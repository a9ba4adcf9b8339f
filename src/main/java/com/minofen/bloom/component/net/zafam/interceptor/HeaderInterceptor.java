/*
 * Adds common headers to each OkHttp request: business type, app and API versions, timestamp,
 * request sequence, language, OS, device name and model, and the SSO token when one is present.
 * intercept first removes the temporary tmxssid header. It then builds a fresh header map for each
 * call and adds only the entries the request does not already carry with a non-empty value, so
 * headers set earlier in the chain win.
 */
package com.minofen.bloom.component.net.zafam.interceptor;

import android.os.Build;
import android.text.TextUtils;

import com.za.seagull.SeagullManager;
import com.minofen.bloom.component.net.zafam.ZAFAMNetConstant;
import com.minofen.bloom.component.net.zafam.ZAFAMNetEngine;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.common.base.core.config.AppInfo;
import app.core.lib.common.ProcessState.DeviceInfo;
import app.user.UserSession;

import unnamed.AndroidMenuKt;

public class HeaderInterceptor implements Interceptor {
    public static final String tag = "HeaderInterceptor";

    /**
     * 用户信息 加入到http协议
     *
     * @return header
     */
    public static Map<String, String> getHeaderMap(Request request) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(ZAFAMNetConstant.REQ_BIZ_TYPE, "15");
        hashMap.put(ZAFAMNetConstant.REQ_APP_VERSION, "v" + AppInfo.VERSION_NAME);
        hashMap.put(ZAFAMNetConstant.REQ_API_VERSION, "v" + "1.0.0");
        // The timestamp is milliseconds since the epoch, sent as decimal text.
        long timeStamp = System.currentTimeMillis();
        hashMap.put(ZAFAMNetConstant.REQ_TIMESTAMP, timeStamp + "");
        hashMap.put(ZAFAMNetConstant.REQ_SEG, ZAFAMNetEngine.Companion.getInstance().getRequestID());

        hashMap.put(ZAFAMNetConstant.REQ_LANGUAGE, getLanguageString());
        hashMap.put(ZAFAMNetConstant.REQ_OS, "android");
        String OSVersion = DeviceInfo.getInstance().getOsVersion();
        hashMap.put(ZAFAMNetConstant.REQ_OSVERSION, OSVersion);

        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        String deviceName = "";
        // When Build.DEVICE is empty, the header is still sent, with an empty name.
        if (!TextUtils.isEmpty(Build.DEVICE)) {
            deviceName = Build.DEVICE;
        }
        hashMap.put(ZAFAMNetConstant.REQ_DEVICE_NAME, deviceName);


        hashMap.put(ZAFAMNetConstant.REQ_DEVICE_MODEL, DeviceInfo.getInstance().getModel());

        // When the session's SSO token is empty, no token header is sent at all.
        if (!TextUtils.isEmpty(UserSession.sharedInstance.getLoginBean().getSsoToken())) {
            hashMap.put(ZAFAMNetConstant.REQ_TOKEN, UserSession.sharedInstance.getLoginBean().getSsoToken());
        }

        return hashMap;
    }

    /**
     * 后台需要 en_US  zh_HK zh_CN
     */
    public static String getLanguageString() {
        String languageFlag = SeagullManager.INSTANCE.getLanguageFlag();
        // An empty flag is first replaced by the default language and then mapped. "zh" becomes
        // zh_CN, "en" becomes en_US, and "ca" or any unrecognised flag becomes zh_HK.
        if (languageFlag.isEmpty()) { // 提供默认语言
            languageFlag = AndroidMenuKt.getDefaultLanguage();
        }
        if (languageFlag.equals("zh")) {
            return "zh_CN";
        } else if (languageFlag.equals("ca")) {
            return "zh_HK";
        } else if (languageFlag.equals("en")) {
            return "en_US";
        }
        return "zh_HK";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        Request.Builder reqBuilder = builder
                .removeHeader(ZAFAMNetConstant.REQ_TMXS_SID_TEMP);
        Map<String, String> headerM = getHeaderMap(chain.request());
        for (Map.Entry<String, String> entry : headerM.entrySet()) {
            // The check reads the original request. A header that is present but empty counts as
            // missing, and addHeader then appends a second value beside it.
            if (TextUtils.isEmpty(request.header(entry.getKey()))) {
                reqBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request newRequest = reqBuilder.build();
        Response response = chain.proceed(newRequest);
        return response;
    }
}
