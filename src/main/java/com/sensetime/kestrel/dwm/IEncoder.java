/*
 * Contract for an encoder: load encoder and classifier models, encode a message and key into image
 * bytes, set the intermediate JPEG quality, and release resources.
 */
package com.sensetime.kestrel.dwm;

import com.sensetime.kestrel.dwm.models.Result;
import com.sensetime.kestrel.dwm.models.Status;

/**
 * 编码器接口
 */
public interface IEncoder {

    /**
     * 载入配置
     */
    Status loadModel(String encoderModel, String classifierModel);

    /**
     * 编码操作
     */
    Result<byte[]> encode(String message, String key, byte[] bytes);

    /**
     * 释放资源
     */
    void release();

    void setCompressQuality(float quality);

}
