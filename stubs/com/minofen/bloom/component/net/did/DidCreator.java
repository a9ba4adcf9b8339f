package com.minofen.bloom.component.net.did;

import java.util.UUID;

/**
 * Stand-in for the device-id service client (device id from the server's /api/v1/m/did and per-API
 * device tokens). It answers at once with a device id made here and an empty token.
 */
public class DidCreator {
    private static final DidCreator instance = new DidCreator();

    public static DidCreator getInstance() {
        return instance;
    }

    public void getDid(DidCallBack callBack) {
        callBack.onResult(true, UUID.randomUUID().toString(), null);
    }

    public String getToken(String tag) {
        return "";
    }
}
