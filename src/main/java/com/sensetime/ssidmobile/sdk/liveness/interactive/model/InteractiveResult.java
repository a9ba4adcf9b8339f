package com.sensetime.ssidmobile.sdk.liveness.interactive.model;

/**
 * Holds a result byte array and captured images. Only the two-argument constructor sets them; the
 * other three leave both fields null.
 */
public class InteractiveResult {

    public STImage[] resultImages;
    public byte[] result;

    public InteractiveResult(byte[] result,STImage[] resultImages) {
        this.result = result;
        this.resultImages = resultImages;
    }

    public InteractiveResult(byte[] result) {

    }

    public InteractiveResult(STImage stImage) {
    }

    public InteractiveResult(int timeOut) {
    }
}
