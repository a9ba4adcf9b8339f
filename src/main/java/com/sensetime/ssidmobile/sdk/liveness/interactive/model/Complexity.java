package com.sensetime.ssidmobile.sdk.liveness.interactive.model;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Complexity Level.
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Complexity {

    /**
     * easy
     */
    int EASY = 0;

    /**
     * normal
     */
    int NORMAL = 1;

    /**
     * GxMotion Hard Model
     */
    int HARD = 2;
    /**
     * GxMotion Hell Model
     */
    int HELL = 3;
}
