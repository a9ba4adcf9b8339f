package com.sensetime.ssidmobile.sdk.liveness.interactive;

import android.graphics.Rect;

import com.sensetime.ssidmobile.sdk.liveness.interactive.model.STImageOrientation;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.STPixelFormat;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.config.InteractiveConfig;

/**
 * file offering API for face detection.
 */
public final class STLivenessDetector {

    public InteractiveTaskServer mInteractiveTaskServer;
    /**
     * Set once by the static block and checked by initWithConfig, which refuses to start when the
     * native library did not load.
     */
    public static boolean sLibraryLoaded;
    /**
     * initialize so files.
     */
    static {
        // A missing or unloadable library (UnsatisfiedLinkError) turns into sLibraryLoaded = false.
        try {
            System.loadLibrary("ssid_interactive_jni");
            sLibraryLoaded = true;
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
            sLibraryLoaded = false;
        }
    }

    /**
     * Set target rectangle
     *
     * @param rc target Rectangle
     * @throws IllegalStateException detector is not initialized
     */
    public void setTargetRect(Rect rc) throws IllegalStateException {
        if (mInteractiveTaskServer == null) {
            throw new IllegalStateException("Please call init(...) first.");
        }

        mInteractiveTaskServer.setApertureRect(rc);
    }

    /**
     * set timeout for every interactive liveness action task
     *
     * @param timeOutLimit timeout for a single motion
     * @throws RuntimeException timeOutLimit less than 0 or detector is not initialized
     */
    public void setMotionTimeoutDuration(int timeOutLimit)
            throws RuntimeException {
        // The argument is checked before initialization, so a negative limit throws
        // IllegalArgumentException even on an uninitialized detector; zero is accepted.
        if (timeOutLimit < 0) {
            throw new IllegalArgumentException("TimeOutLimit greater than 0");
        }

        if (mInteractiveTaskServer == null) {
            throw new IllegalStateException("Please call init(...) first.");
        }

        mInteractiveTaskServer.setSingleMotionTimeOut(timeOutLimit);
    }

    /**
     * set timeout for detect ready
     *
     * @param readyTimeOutLimit timeout for getting ready
     * @throws RuntimeException readyTimeOutLimit less than 0 or detector is not initialized
     */
    public void setReadyTimeoutDuration(long readyTimeOutLimit)
            throws IllegalStateException {
        if (readyTimeOutLimit < 0L) {
            throw new IllegalArgumentException("TimeOutLimit greater than 0");
        }

        if (mInteractiveTaskServer == null) {
            throw new IllegalStateException("Please call init(...) first.");
        }

        mInteractiveTaskServer.setReadyTimeout(readyTimeOutLimit);
    }

    /**
     * setMotion tags
     *
     * @param motionList  motion list.
     * @throws RuntimeException  motionList is null or length is 0 or unsupported motion type
     */
    public void setDetectMotionTypes(int[] motionList)
            throws RuntimeException {

        // Here initialization is checked before the argument, the reverse of the timeout setters.
        if (mInteractiveTaskServer == null) {
            throw new IllegalStateException("Please call init(...) first.");
        }

        if (motionList == null || motionList.length == 0) {
            throw new IllegalArgumentException("motionList NOT NULL");
        }

        // Every entry must be 1, 2, 3 or 4; repeated entries are allowed and passed on unchanged.
        for (int motion : motionList) {
            if (motion != 4 &&
                    motion != 1 &&
                    motion != 2 &&
                    motion != 3) {
                throw new IllegalArgumentException("motion in the range Motion");
            }
        }

        mInteractiveTaskServer.start(motionList);
    }

    /**
     * setOrientation
     *
     * @param orientation orientation to set.
     * @throws RuntimeException orientation is not in the range.
     */
    public void setOrientation(@STImageOrientation int orientation)
            throws RuntimeException {

        // Only orientations 0 to 3 are accepted, and this check runs before the initialization
        // check.
        if (orientation != 0 &&
                orientation != 2 &&
                orientation != 1 &&
                orientation != 3) {
            throw new IllegalArgumentException("orientation in the range STImageOrientation");
        }
        if (mInteractiveTaskServer == null) {
            throw new IllegalStateException("Please call init(...) first.");
        }
        mInteractiveTaskServer.setOrientation(orientation);
    }

    /**
     * initialized with config.
     *
     * @param config {@link InteractiveConfig}.
     * @param interactiveListener listener for liveness events, must not be null
     * @return 100
     * @throws STException native library not loaded or config is null
     */
    public int initWithConfig(InteractiveConfig config, OnInteractiveLivenessListener interactiveListener) throws STException {
        // Checks run in order: native library, config, listener, then config.check(). If any of
        // them throws, no task server is created or initialized.
        if (!sLibraryLoaded) {
            throw new STException("ABIs [armeabi] are not supported for platform. Supported ABIs are [arm64-v8a, armeabi-v7a].", -1002);
        }
        if (config == null) {
            throw new STException("interactiveConfig can not be null", 1000);
        }
        if (interactiveListener == null) {
            throw new IllegalArgumentException("Listener can not be null, please set valid listener for initialization");
        }
        config.check();
        // An existing server is reused, so calling this again reinitializes the same instance
        // rather than replacing it.
        if (mInteractiveTaskServer == null) {
            mInteractiveTaskServer = new InteractiveTaskServer();
        }
        mInteractiveTaskServer.initialized(config, interactiveListener);
        // Always returns 100, the same value as ResultCode.OK.
        return 100;
    }

    /**
     * start interval liveness detect
     */
    public void start() {
        if (mInteractiveTaskServer == null) {
            throw new IllegalStateException("Please call init(...) first.");
        }
        mInteractiveTaskServer.startLiveness();
    }

    /**
     * stop liveness
     */
    public void cancel() {
        if (mInteractiveTaskServer == null) {
            throw new IllegalStateException("Please call init(...) first.");
        }
        mInteractiveTaskServer.stop();
    }

    /**
     * stop liveness and start again
     */
    public void reStart() {
        if (mInteractiveTaskServer == null) {
            throw new IllegalStateException("Please call init(...) first.");
        }
        // Stops first so the liveness run starts again from its beginning.
        mInteractiveTaskServer.stop();
        mInteractiveTaskServer.startLiveness();
    }

    /**
     * Input image data frame
     *
     * @param data   image data
     * @param format image format {@link STPixelFormat}
     * @param width  image witdth
     * @param height image height
     */
    public void input(byte[] data, @STPixelFormat int format, int width, int height) {
        // Frames that arrive before init or after destroy are dropped silently instead of
        // throwing, unlike the setters.
        if (mInteractiveTaskServer != null) {
            mInteractiveTaskServer.input(data, format, width, height);
        }
    }

    /**
     * Return SDK static library version information
     *
     * @return version information
     */
    public String getVersion() {
        return "3.0.0.3";
    }


    /**
     * free resources
     */
    public void destroy() {
        // Clearing the reference makes later setters throw IllegalStateException until init runs
        // again; a second destroy does nothing.
        if (mInteractiveTaskServer != null) {
            mInteractiveTaskServer.destroy();
            mInteractiveTaskServer = null;
        }
    }

    /**
     * enable or disable log print, default close.
     *
     * @param isEnable true means enable, false means disable.
     */
    public void enableLog(boolean isEnable, OnLogsCallback callback) {
        // Before init or after destroy this call is ignored, so logging cannot be switched on at
        // those times.
        if (mInteractiveTaskServer != null) {
            mInteractiveTaskServer.enableLog(isEnable, callback);
        }
    }

    /**
     * load license
     *
     * @param license license content
     * @throws STException {@link STException} for possible exceptions
     */
    public void loadLicense(String license) throws STException {
        // Needs neither init nor the native library check in this class.
        Launcher.loadLicense(license);
    }
}
