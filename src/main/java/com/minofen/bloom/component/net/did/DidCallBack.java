package com.minofen.bloom.component.net.did;

/** The answer of the device-id request (see DidCreator): the did, or why there is none. */
public interface DidCallBack {
    void onResult(boolean isSuccess, String did, String errorMsg);
}
