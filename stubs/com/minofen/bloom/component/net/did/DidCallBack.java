package com.minofen.bloom.component.net.did;

/** Stand-in for the device-id service's result callback (see DidCreator). */
public interface DidCallBack {
    void onResult(boolean isSuccess, String did, String errorMsg);
}
