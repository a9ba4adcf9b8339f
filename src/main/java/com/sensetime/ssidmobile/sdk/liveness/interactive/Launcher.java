/*
 * Holds the native library entry points, such as license loading, the logcat switch and release.
 * It also keeps one static log callback that every instance shares.
 */
package com.sensetime.ssidmobile.sdk.liveness.interactive;

public final class Launcher {

    public static OnLogsCallback sCallback;

    public static native String getCoreVersion();

    public static native String onlineActive(String param) throws STException;

    public static native void loadLicense(String licenseContent) throws STException;

    public static native void enableLogcat(boolean enableLogcat);

    public static native void release();

    /**
     * The shared callback is cleared before the native release, so logs forwarded after this call
     * are dropped.
     */
    public static void releases() {
        sCallback = null;
        release();
    }

    /**
     * Only the text is forwarded; the level is not passed on, and nothing happens while no
     * callback is set.
     */
    public static void onProcessLogsCallback(int level, String logs) {
        if (sCallback != null) {
            sCallback.onLogs(logs);
        }
    }

    /**
     * 获取JNI_ONLOAD全局对象
     */
    public native void attachGlobalRef();

    /**
     * This instance method writes the static field, so the last call from any instance wins.
     */
    public void setOnLogCallback(OnLogsCallback callback) {
        sCallback = callback;
    }
}
