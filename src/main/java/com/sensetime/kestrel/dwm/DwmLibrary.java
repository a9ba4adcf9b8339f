/*
 * Loads the native JNI library when the class initializes and exposes one lazily created shared
 * instance. It sends license loading to Launcher, hands out one cached encoder, and forwards log
 * text to an optional static callback. Because createEncoder reuses the same EncoderImpl, every
 * caller shares its loaded models and native state.
 */
package com.sensetime.kestrel.dwm;

import com.sensetime.kestrel.dwm.models.Status;

public class DwmLibrary {

    public static final String TAG = "DwmLibrary";
    public IEncoder mEncoder = null;

    static {
        try {
            // A load failure is only printed, so later native calls throw UnsatisfiedLinkError
            // rather than this block.
            System.loadLibrary("kestrel_dwm_jni");
        }
        catch (Exception | UnsatisfiedLinkError e){
            e.printStackTrace();
        }
    }

    /**
     * 获取单例对象
     */
    public static DwmLibrary getInstance() {
        return LibraryHolder.INSTANCE;
    }

    /**
     * 初始化_内部函数
     */
    private Status init(String key) {
        Status status = Launcher.loadLicense(key);
        if (status != Status.OK) {
            return status;
        }
        return status;
    }

    /**
     * 输出日志到回调
     */
    public static void log(String log) {
        // With no callback set, the message is dropped silently.
        if (logCallback != null) {
            logCallback.log(log);
        }
    }

    /**
     * 日志回调
     */
    public static LogCallback logCallback;

    /**
     * 日志回调接口
     */
    public interface LogCallback {

        void log(String msg);
    }

    /**
     * 设置日志回调
     */
    public static void setLogCallback(LogCallback logCallback) {
        DwmLibrary.logCallback = logCallback;
    }

    /**
     * 创建编码器
     */
    public IEncoder createEncoder() {
        // After the first call, the same encoder is returned even after release(), so loadModel
        // must run again before encode.
        if (mEncoder != null) {
            return mEncoder;
        }
        mEncoder = new EncoderImpl();
        return mEncoder;
    }

    /**
     * 加载授权配置
     */
    public Status setConfig(String key) {
        Status result = init(key);
        return result;
    }

    private DwmLibrary() {
        getVersion();
    }

    /**
     * 惰性初始化
     */
    public static final class LibraryHolder {
        public static DwmLibrary INSTANCE = new DwmLibrary();
    }

    public static String getVersion() {
        return "1.2.5";
    }
}
