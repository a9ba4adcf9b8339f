/*
 * Carries one phase status code and an optional face Location. The known codes are kept as static
 * int fields grouped by range: image quality 1–6, target presence 10–14, location and occlusion
 * 20–26, motion 30–32, antispoof 40–41, OCR 70–72, and final outcomes 90, 98 and 99. toString
 * renders both the code and the location for logging.
 */
package com.sensetime.ssidmobile.sdk.liveness.interactive.model;

import android.util.Log;

import app.common.util.text.LogFormatter;

public class InteractivePhaseStatus {

    /**
     * Being static and not final, these codes are not compile-time constants, so they can't serve
     * as switch case labels; compare them with if instead.
     */
    public static int ST_PHASE_STATUS_IMAGE_INVALID = 0x1;
    public static int ST_PHASE_STATUS_IMAGE_VALID = 0x2;
    public static int ST_PHASE_STATUS_QUALITY_LOW = 0x3;  //模糊
    public static int ST_PHASE_STATUS_QUALITY_LOW1 = 0x4;  //逆光
    public static int ST_PHASE_STATUS_QUALITY_LOW2 = 0x5;  //过曝
    public static int ST_PHASE_STATUS_QUALITY_LOW3 = 0x6;  //角度

    public static int ST_PHASE_STATUS_NO_TARGET = 10;
    public static int ST_PHASE_STATUS_MULTI_TARGET = 11;
    public static int ST_PHASE_STATUS_TARGET_CHANGE = 12;
    public static int ST_PHASE_STATUS_TARGET_LOST = 13;
    public static int ST_PHASE_STATUS_SINGLE_TARGET = 14;

    /**
     * BEGIN is 0, the only code below the image-quality group.
     */
    public static int ST_PHASE_STATUS_BEGIN = 0;

    public static int ST_PHASE_STATUS_LOCATION_INVALID = 20;
    public static int ST_PHASE_STATUS_TARGET_TOOSMALL = 21;
    public static int ST_PHASE_STATUS_TARGET_TOOLARGE = 22;
    public static int ST_PHASE_STATUS_OCCLUSION_BROW  = 23;
    public static int ST_PHASE_STATUS_OCCLUSION_EYE   = 24;
    public static int ST_PHASE_STATUS_OCCLUSION_NOSE  = 25;
    public static int ST_PHASE_STATUS_OCCLUSION_MOUTH = 26;

    public static int ST_PHASE_STATUS_ANTISPOOF_FAIL  = 40;
    public static int ST_PHASE_STATUS_ANTISPOOF_PASS  = 41;


    public static int ST_PHASE_STATUS_MOTION_FAIL     = 30;
    public static int ST_PHASE_STATUS_MOTION_PASSING  = 31;
    public static int ST_PHASE_STATUS_MOTION_PASSED   = 32;

    public static int ST_PHASE_STATUS_FIN_THRESHOLD   = 90;
    public static int ST_PHASE_STATUS_PASS            = 99;
    public static int ST_PHASE_STATUS_HACK            = 98;


    public static int ST_PHASE_STATUS_OCR_DETECTING   = 70;
    public static int ST_PHASE_STATUS_ROI_IMAGE_INVAILD   = 71;
    public static int ST_PHASE_STATUS_OCR_RECOG_OK    = 72;
    public int phaseStatus;
    public Location location;

    public InteractivePhaseStatus(int status) {
        this(status, null);
    }

    /**
     * Every construction writes the location to Android's error log, whether or not one is given;
     * the one-argument form passes a null location.
     */
    public InteractivePhaseStatus(int status, Location location) {
        this.phaseStatus = status;
        this.location = location;
        Log.e("InteractivePhaseStatus", "InteractivePhaseStatus::-:" + location);
    }

    @Override
    public String toString() {
        StringBuilder sb = LogFormatter.begin("PhaseStatus : ");
        sb.append(phaseStatus);
        sb.append(" ; ");

        sb.append("Location : ");
        // A null location prints as the text null; otherwise the four edges print as
        // left=…,top=…,right=…,bottom=… in that order.
        if(location == null){
            sb.append("null");
        }else {
            sb.append("left=").append(location.left).append(",");
            sb.append("top=").append(location.top).append(",");
            sb.append("right=").append(location.right).append(",");
            sb.append("bottom=").append(location.bottom);
        }
        return sb.toString();
    }

}
