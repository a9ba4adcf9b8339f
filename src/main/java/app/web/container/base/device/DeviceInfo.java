/*
 * Reads the Android ID from secure settings through AppContextHolder's context when constructed,
 * and stores an empty string when none is returned.
 */
package app.web.container.base.device;

import android.provider.Settings;

import app.web.core.AppContextHolder;

/**
 * The device id sent with H5 package requests.
 */
public class DeviceInfo {
    public static DeviceInfo instance;
    public final String deviceId;

    public DeviceInfo() {
        String id = Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        deviceId = id == null ? "" : id;
    }
}
