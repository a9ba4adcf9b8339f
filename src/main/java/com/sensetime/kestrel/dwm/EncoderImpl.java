/*
 * Checks a 32-byte message, a 4-byte key and a small JPEG, PNG or BMP image. It then passes a JSON
 * target config, the original bytes and a JPEG-compressed copy to native code, and re-encodes the
 * native output as JPEG. loadModel must succeed first: under the instance lock it configures the
 * encoder model and then the classifier model and sets modelLoaded. encode checks that flag and
 * release clears it. compressQuality affects only the intermediate JPEG given to native code.
 */
package com.sensetime.kestrel.dwm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sensetime.kestrel.dwm.models.EncoderResult;
import com.sensetime.kestrel.dwm.models.Result;
import com.sensetime.kestrel.dwm.models.Status;

import java.io.ByteArrayOutputStream;

/**
 * 编码器实现类
 */
public final class EncoderImpl implements IEncoder {

    public static final String TAG = "EncoderImpl";
    /**
     * Native层实例句柄
     */
    public long encoderHandle = 0;
    public long classifierHandle = 0;
    public boolean modelLoaded = false;
    /**
     * Fraction from 0 to 1, scaled to JPEG quality 0 to 100 for the compressed copy, so the
     * default gives quality 30.
     */
    public float compressQuality = 0.3f;

    /**
     * 检查信息串
     */
    private boolean checkInput(String message) {
        boolean result = false;
        try {
            // This counts UTF-8 bytes, not characters: 32 ASCII characters pass, but multibyte
            // characters use up the 32 faster. A null message throws inside the try and yields
            // false.
            result = (message.getBytes("UTF-8").length == 32);
        }
        catch (Exception e) {

        }
        return result;
    }

    /**
     * 检查密钥
     */
    private boolean checkKey(String key) {
        boolean result = false;
        try {
            // Same byte-length rule with exactly 4 bytes: "abcd" passes, "abcde" fails, and null
            // yields false.
            result = (key.getBytes("UTF-8").length == 4);
        }
        catch (Exception e) {

        }
        return result;
    }

    /**
     * 转义JSON字符串中的特殊字符
     */
    private static String escapeJson(String value) {
        // Backslashes are escaped before quotes, so the backslash added in front of a quote is not
        // doubled again.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * 获取预分配留密钥
     */
    public static String getKey() {
        return nativeGetKey();
    }

    /**
     * 编码操作
     */
    @Override
    public Result<byte[]> encode(String message, String key, byte[] image) {
        // Model state, message, key and byte size are all checked before any image decoding.
        if (!modelLoaded) { return new Result<byte[]>(Status.MISSING_CONFIG); }

        if (!checkInput(message)) {
            return new Result<byte[]>(Status.INVALID_ENCODE_MESSAGE);
        }
        if (!checkKey(key)) {
            return new Result<byte[]>(Status.INVALID_ENCODE_KEY);
        }
        // The limit applies to the encoded input bytes, not to the decoded pixels.
        if (image.length > 2097152) {
            return new Result<byte[]>(Status.INVALID_IMAGE_FILE_TOO_LARGE);
        }

        /* 获取输入图片信息 */
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode reads type and size without allocating pixels. outMimeType stays
        // null for data that cannot be decoded, which then fails the type check.
        BitmapFactory.decodeByteArray(image, 0, image.length, options);
        String type = options.outMimeType;
        if (!"image/jpg".equals(type) && !"image/jpeg".equals(type) && !"image/png".equals(type) && !"image/bmp".equals(type)) {
            return new Result<byte[]>(Status.INVALID_INPUT_DATA);
        }

        /* 检查尺寸是否满足要求 */
        int width = options.outWidth;
        int height = options.outHeight;
        if (height < 100 || width < 100) { return new Result<byte[]>(Status.INVALID_IMAGE_SIZE_TOO_SMALL); }
        // Height may reach 1920 but width only 1080, so a 1920-wide, 1080-high landscape image is
        // rejected.
        if (height > 1920 || width > 1080) { return new Result<byte[]>(Status.INVALID_IMAGE_SIZE_TOO_LARGE); }

        // The full decode reuses the same options, so it keeps the default sample size and does
        // not scale.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length, options);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The float is truncated to an int, so a quality of 0.5 becomes 50.
        bitmap.compress(Bitmap.CompressFormat.JPEG, (int) (compressQuality * 100), baos);
        byte[] compressData = baos.toByteArray();
        // Escaping keeps quotes or backslashes in message or key from breaking the JSON string.
        String config = "{\"id\":0, \"targets\": [{\"id\": 72, \"message\": \"" + escapeJson(message) + "\",\"key\":\"" + escapeJson(key) + "\",\"label\":37017,\"image_id\":0}]}";
        Result<byte[]> encoderResult = nativeEncodeWithBytes(config, image, compressData);
        // On native failure, only the status is returned, with no image data.
        if (encoderResult.getStatus() != Status.OK) {
            return new Result<byte[]>(encoderResult.getStatus());
        }

        /* 输出图片重新编码为jpg */
        byte[] imageOutput = encoderResult.getData();
        bitmap = BitmapFactory.decodeByteArray(imageOutput, 0, imageOutput.length);
        baos = new ByteArrayOutputStream();
        // The native output is decoded again and recompressed at quality 100, so the returned
        // bytes are JPEG whatever the input format.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        EncoderResult result = new EncoderResult(encoderResult.getStatus().getCode(), baos.toByteArray());
        return result;
    }

    /**
     * 加载模型数据
     */
    @Override
    public Status loadModel(String encoderModel, String classifierModel) {
        synchronized (this) {
            // Once loading has succeeded, repeat calls return OK without touching native code.
            // After a failure modelLoaded stays false, so the next call retries both configs.
            if (modelLoaded) {
                return Status.OK;
            }
            String encoderConfig = "{\"model\":\"" + encoderModel + "\"," +
                    "\"max_batch_size\":1," +
                    "        \"extra_cfg\": {" +
                    "            \"kestrel_ppl\": {" +
                    "                \"algo_policy\": \"InferFastest\"" +
                    "            }" +
                    "        }" +
                    "}";

            Status status = Status.parseFromCode(nativeSetEncoderConfig(encoderConfig));
            // If the encoder config fails, the classifier is never configured.
            if (status != Status.OK) {
                return status;
            }

            String classifierConfig = "{\"model\":\"" + classifierModel + "\"," +
                    "\"max_batch_size\":1," +
                    "        \"extra_cfg\": {" +
                    "            \"kestrel_ppl\": {" +
                    "                \"algo_policy\": \"InferFastest\"" +
                    "            }" +
                    "        }" +
                    "}";
            status = Status.parseFromCode(nativeSetClassifierConfig(classifierConfig));
            if (status == Status.OK) {
                modelLoaded = true;
            }
            return status;
        }

    }

    /**
     * 释放句柄
     */
    @Override
    public void release() {
        synchronized (this) {
            // The flag is cleared after the native close, so encode reports MISSING_CONFIG until
            // loadModel runs again.
            nativeClose();
            encoderHandle = 0;
            classifierHandle = 0;
            modelLoaded = false;
        }
    }

    /**
     * 设置压缩质量
     */
    @Override
    public void setCompressQuality(float quality) {
        // Clamps to the range 0 to 1: 1.5 becomes 1 (JPEG quality 100) and -0.2 becomes 0.
        if (quality < 0) {
            compressQuality = 0;
        }
        else if (quality > 1) {
            compressQuality = 1;
        }
        else {
            compressQuality = quality;
        }
    }


    private native int nativeSetEncoderConfig(String jconfig);
    private native int nativeSetClassifierConfig(String jconfig);

    private native EncoderResult nativeEncodeWithBytes(String config, byte[] buf, byte[] buf_jpg);

    public static native String nativeGetKey();

    private native int nativeClose();
}
