package com.sensetime.kestrel.dwm.models;

import app.common.util.text.LogFormatter;

/**
 * Each constant pairs a numeric code with a message for display. Codes are not in declaration
 * order (504 is listed after 507), so lookups go by code, never by ordinal.
 */
public enum Status {
    /*=== encoder status ===*/

    OK(0, "OK"),

    INVALID_ENCODE_MESSAGE(501, "非法水印信息"),
    MISSING_CONFIG(502, "未配置模型"),
    INVALID_IMAGE_SIZE_TOO_SMALL(503, "图片尺寸过小，480x640最佳"),
    INVALID_IMAGE_SIZE_TOO_LARGE(505, "图片尺寸过大，1080 x 1920以内,480x640最佳"),
    INVALID_IMAGE_FILE_TOO_LARGE(506, "图片文件过大，建议2M以内"),
    INVALID_INPUT_DATA(507, "未知格式图片"),

    INVALID_ENCODE_KEY(504, "非法加密密钥信息，仅支持长度4字节 UTF-8 字符串"),

    ALREADY_ADD_WATERMARK(600, "已经加过水印"),

    /*=== unknown status ===*/

    Unknown(888, "unknown error");


    //===export method===//

    /**
     * parse this status from code
     *
     * @param code code
     * @return this status
     */
    public static Status parseFromCode(int code) {
        Status[] values = values();
        for (Status val : values) {
            // The first constant with this code wins, so codes must stay unique.
            if (code == val.getCode()) {
                return val;
            }
        }
        // Any undeclared code, including negative values, ends up as Unknown (888).
        return Status.Unknown;
    }

    /**
     * parse this status from code & set info
     *
     * @param code code
     * @param info info
     * @return this status
     */
    public static Status parseFromCode(int code, int[] info) {
        final Status status = parseFromCode(code);
        status.setInfo(info);
        return status;
    }

    //===field===//

    public final int code;
    public final String message;
    /**
     * Holds three zeros until parseFromCode(int, int[]) assigns an array.
     */
    public int[] info = {0, 0, 0};

    //===internal method===//

    Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    private void setInfo(int[] info) {
        this.info = info;
    }

    //===getter method===//

    /**
     * get enum's code
     *
     * @return this code
     */
    public int getCode() {
        return code;
    }

    /**
     * get enum's info
     *
     * @return this info
     */
    public int[] getInfo() {
        return info;
    }

    /**
     * get enum's message
     *
     * @return this message
     */
    public String getMessage() {
        return message;
    }

    //===internal method===//

    @Override
    public String toString() {
        return LogFormatter.begin("code: ")
                .append(getCode())
                .append(" - message: ")
                .append(getMessage())
                .toString();
    }
}
