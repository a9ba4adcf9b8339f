/*
 * Integer face-quality codes used as a typed-int annotation; CLASS retention keeps it out of
 * runtime reflection. Occlusion and framing codes sit in 2003–2010, angle and location codes in
 * 3002–3003, and image-quality and face-count codes use two-digit values.
 */
package com.sensetime.ssidmobile.sdk.liveness.interactive.model;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Codes 22 to 25 also appear in InteractivePhaseStatus with other meanings: 22 is a headpose angle
 * failure here but a too-large target there. Values from the two sets can't be told apart by
 * number alone.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD, ElementType.LOCAL_VARIABLE})
public @interface FaceStatus {

    /* 轮廓有遮挡（2XXX） */
    /**
     * 两眼之间眉毛有遮挡
     */
    int ST_PHASE_STATUS_OCCLUSION_BROW = 2006;

    /**
     * 眼睛有遮挡
     */
    int ST_PHASE_STATUS_OCCLUSION_EYE = 2003;

    /**
     * 鼻子有遮挡
     */
    int ST_PHASE_STATUS_OCCLUSION_NOSE = 2004;

    /**
     * 嘴巴有遮挡
     */
    int ST_PHASE_STATUS_OCCLUSION_MOUTH = 2005;

    /**
     * 双眼闭合
     */
    int ST_PHASE_STATUS_EYES_CLOSED = 2007;

    /* 人脸超出框（2XXX） */
    /**
     * 人脸超出框
     */
    int ST_PHASE_STATUS_OUT_OF_ROI = 2008;

    /**
     * 人脸太小
     */
    int ST_PHASE_STATUS_TOO_SMALL = 2009;

    /**
     * 人脸太大
     */
    int ST_PHASE_STATUS_TOO_LARGE = 2010;

    /* 人脸角度不足（3XXX） */
    /**
     * 人脸角度缺失
     */
    int ST_PHASE_STATUS_ANGLE_FAIL = 3002;

    /**
     * 位置信息缺失
     */
    int ST_PHASE_STATUS_LOCATION_INVALID = 3003;

    /**
     * 人脸角度不足
     */
    int ST_PHASE_STATUS_HEADPOSE_ANGLE_FAIL = 22;

    /**
     * 光线太暗
     */
    int ST_PHASE_STATUS_LIGHT_TOO_DIM = 24;


    /**
     * 图片过曝
     */
    int ST_PHASE_STATUS_LIGHT_OVER_EXPOSURE = 25;

    /**
     * 图片模糊
     */
    int ST_PHASE_STATUS_TOO_BLUR  = 23;

    /**
     * 多张人脸
     */
    int ST_PHASE_STATUS_MULTIPLE_FACE  = 33;
}
