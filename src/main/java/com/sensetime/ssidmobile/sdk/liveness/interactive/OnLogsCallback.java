/*
 * Receives log text, without its level, from Launcher.onProcessLogsCallback.
 */
package com.sensetime.ssidmobile.sdk.liveness.interactive;

public interface OnLogsCallback {
    void onLogs(String logs);
}
