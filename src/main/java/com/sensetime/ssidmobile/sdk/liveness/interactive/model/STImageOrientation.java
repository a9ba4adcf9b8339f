/*
 * Names the four clockwise rotations of an input image as the ints 0 to 3, one step per quarter
 * turn. With SOURCE retention, the IntDef only lets lint check that an annotated int is one of
 * these values.
 */
package com.sensetime.ssidmobile.sdk.liveness.interactive.model;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Clockwise rotation of an input image; STLivenessDetector.setOrientation accepts 0 to 3.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({STImageOrientation.ST_CLOCKWISE_ROTATE_0, STImageOrientation.ST_CLOCKWISE_ROTATE_90,
        STImageOrientation.ST_CLOCKWISE_ROTATE_180, STImageOrientation.ST_CLOCKWISE_ROTATE_270})
public @interface STImageOrientation {
    int ST_CLOCKWISE_ROTATE_0 = 0;
    int ST_CLOCKWISE_ROTATE_90 = 1;
    int ST_CLOCKWISE_ROTATE_180 = 2;
    int ST_CLOCKWISE_ROTATE_270 = 3;
}
