package com.sensetime.ssidmobile.sdk.liveness.interactive.model;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Pixel layouts that the detector takes as input, numbered in the order STImage lists them. The
 * native detector that reads them is not part of this build.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({STPixelFormat.ST_PIX_FMT_BGR888, STPixelFormat.ST_PIX_FMT_BGRA8888, STPixelFormat.ST_PIX_FMT_BGR565,
        STPixelFormat.ST_PIX_FMT_NV12, STPixelFormat.ST_PIX_FMT_NV21, STPixelFormat.ST_PIX_FMT_GRAY8})
public @interface STPixelFormat {
    int ST_PIX_FMT_BGR888 = 0;
    int ST_PIX_FMT_BGRA8888 = 1;
    int ST_PIX_FMT_BGR565 = 2;
    int ST_PIX_FMT_NV12 = 3;
    int ST_PIX_FMT_NV21 = 4;
    int ST_PIX_FMT_GRAY8 = 5;
}
