package com.sensetime.kestrel.dwm.models;

public final class EncoderResult extends Result<byte[]> {

    /**
     * constructor
     *
     * @param code        encoder return code
     * @param watermarked watermarked data
     */
    public EncoderResult(int code, byte[] watermarked) {
        // The encoder's numeric code is turned into a Status, and any code without a matching
        // constant becomes Unknown.
        super(code, watermarked);
    }
}
