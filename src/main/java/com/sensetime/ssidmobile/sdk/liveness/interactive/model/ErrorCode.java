package com.sensetime.ssidmobile.sdk.liveness.interactive.model;

/**
 * Error code definition
 *
 */
public @interface ErrorCode {

    /**
     * success
     */
    int ST_ERR_LIBRARY_LOADED = 0;

    /**
     * invalid arguments passed in
     */
    int ST_ERR_INVALID_ARGUMENTS = -2;

    /**
     * license load fail
     * */
    int ST_ERR_LICENSE_LOAD_FAIL = -1000;

    /**
     * unsupported
     */
    int ST_ERR_CAPABILITY_DISABLED = -999;

    /**
     * model null
     */
    int ST_ERR_MODEL_NULL = -998;

    /**
     * failed to create handle
     * */
    int ST_ERR_HANDLE_CREATE_FAIL = -997;
}
