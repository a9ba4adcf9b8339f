package com.minofen.bloom.component.net.did;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.minofen.bloom.component.net.base.NetFactory;
import com.minofen.bloom.component.net.base.ZARequest;
import com.minofen.bloom.module.start.InvestApplication;

import org.json.JSONObject;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

import app.core.lib.common.ProcessState.JsonUtils;
import okhttp3.Response;

/**
 * The device id: the device's attributes (DidParamData) go to the server's /api/v1/m/did on the
 * zafam engine, which answers with the device's did.
 */
public class DidCreator {
    private static final String DID_PATH = "/api/v1/m/did";
    private static final DidCreator instance = new DidCreator();

    public static DidCreator getInstance() {
        return instance;
    }

    /**
     * Asks on a thread of its own (the caller may be a network thread waiting for the did) and
     * calls back with the did of the answer, or with isSuccess false and the error message.
     */
    public void getDid(DidCallBack callBack) {
        new Thread(() -> {
            try {
                ZARequest request = new ZARequest(DID_PATH, new JSONObject(JsonUtils.toJson(paramData())), null, NetFactory.CHANNEL_ZA_FAM);
                try (Response response = request.fetch().getMCall().execute()) {
                    JSONObject body = response.isSuccessful() ? new JSONObject(response.body().string())
                            : new JSONObject().put("message", response.code() + " " + response.message());
                    JSONObject data = body.optJSONObject("data");
                    String did = data == null ? "" : data.optString("did");
                    if (!did.isEmpty()) {
                        callBack.onResult(true, did, null);
                    } else {
                        callBack.onResult(false, null, body.optString("message", response.message()));
                    }
                }
            } catch (Exception e) {
                callBack.onResult(false, null, String.valueOf(e.getMessage()));
            }
        }, "did").start();
    }

    /** No device token has been given to this device, so the token is empty. */
    public String getToken(String tag) {
        return "";
    }

    private DidParamData paramData() {
        Context context = InvestApplication.instance;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        context.getSystemService(ActivityManager.class).getMemoryInfo(memory);
        DidParamData data = new DidParamData();
        data.cpu = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : Build.HARDWARE;
        data.screen_resolution = metrics.widthPixels + "x" + metrics.heightPixels;
        data.device_module = Build.MODEL;
        data.manufacture = Build.MANUFACTURER;
        data.os_version = Build.VERSION.RELEASE;
        data.mem_size = String.valueOf(memory.totalMem);
        data.platform = "android";
        data.os_info = Build.DISPLAY;
        data.timezone = TimeZone.getDefault().getID();
        data.kernel_version = System.getProperty("os.version");
        data.baseband_version = Build.getRadioVersion();
        data.lang = Locale.getDefault().toLanguageTag();
        data.is_emulator = Build.FINGERPRINT.contains("generic") || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
        data.is_rooted = new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
        return data;
    }
}
