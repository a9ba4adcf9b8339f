/*
 * Sends log text to one shared callback, gated by a static switch. setLogEnable sets both the
 * switch and the callback, and release clears both, so every method reads the same process-wide
 * state. Only the e methods also write to Android's log, and only while the switch is on.
 */
package com.sensetime.ssidmobile.sdk.liveness.interactive;

import android.util.Log;

public class STLog {

    public static boolean isEnable;  //log switch
    public static OnLogsCallback slogsCallback;   //log print callback.
    public static String TAG = "SSID_LOG";

    /**
     * Throws on every call, so the class is used only through its static members.
     */
    public STLog() throws IllegalAccessException {
        throw new IllegalAccessException("No instantiation of tool class!");
    }

    public static void processLogsInfoCallback(String logInfo) {
        if (slogsCallback != null) {
            slogsCallback.onLogs(logInfo);
        }
    }


    public static void d(String info) {
        d(TAG, info);
    }

    /**
     * The TAG parameter is ignored and only info reaches the callback. Nothing is sent while
     * isEnable is false, even if a callback is set.
     */
    public static void d(String TAG, String info) {
        if (isEnable) {
            processLogsInfoCallback(info);
        }
    }

    public static void i(String TAG, String info) {
        if (isEnable) {
            processLogsInfoCallback(info);
        }
    }

    public static void i(String info) {
        i(TAG, info);
    }

    public static void  v(String TAG, String info) {
        if (isEnable) {
            processLogsInfoCallback(info);
        }
    }

    public static void v(String info) {
        v(TAG, info);
    }

    public static void w(String TAG, String info) {
        if (isEnable) {
            processLogsInfoCallback(info);
        }
    }

    public static void w(String info) {
        w(TAG, info);
    }

    public static void e(String TAG, String info) {
        if (isEnable) {
            Log.e(TAG, info);
            processLogsInfoCallback(info);
        }
    }

    public static void e(String info) {
        e(TAG, info);
    }

    public static void setLogEnable(boolean isEnable, OnLogsCallback callback) {
        STLog.isEnable = isEnable;
        slogsCallback = callback;
    }

    public static void release() {
        slogsCallback = null;
        isEnable = false;
    }

}
