/*
 * Passes the given string to native license loading through one static instance, and converts the
 * integer result to a Status for DwmLibrary.setConfig.
 */
package com.sensetime.kestrel.dwm;

import com.sensetime.kestrel.dwm.models.Status;

public final class Launcher {

    public final static Launcher instance = new Launcher();

    private native int nativeLoadLicense(String licensePath);

    /**
     * 加载授权文件
     */
    public static Status loadLicense(String licensePath) {
        Launcher object = instance;
        int statusCode = object.nativeLoadLicense(licensePath);
        Status result = Status.parseFromCode(statusCode);
        return result;
    }
}
