package com.sensetime.ssidmobile.sdk.liveness.interactive.model.config;

import com.sensetime.ssidmobile.sdk.liveness.interactive.STException;

/**
 * A detector setting that can check its own values before it is applied.
 */
public interface IConfig {
    boolean check() throws STException;
}
