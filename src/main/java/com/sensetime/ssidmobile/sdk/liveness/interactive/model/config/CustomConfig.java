/*
 * Holds switches for angle, multi-face, brow, eye and mouth occlusion and mouth-open checks, plus
 * thresholds for darkness, glare, blur and liveness and a minimum detect duration. Instances come
 * only from Builder.build, because the constructor is private; the builder holds the defaults and
 * the constructor copies each of its eleven values. After building, the public fields and plain
 * setters still allow changes. InteractiveConfig.Builder.build reads the result through the
 * getters and folds it into the quality and liveness configs.
 */
package com.sensetime.ssidmobile.sdk.liveness.interactive.model.config;

/**
 * <p>
 * <pre>
 *     自定义检测配置：方位角检测、多人检测、各遮挡检测开关及各项阈值
 * </pre>
 */

public final class CustomConfig {

    /**
     * InteractiveConfig.Builder.build writes these into all six pitch, roll and yaw limits when
     * angle checking is off, widening each range to -90 through 90.
     */
    public static final float EXTREME_MAX_ANGLE_VALUE = 90.0F;
    public static final float EXTREME_MIN_ANGLE_VALUE = -90.0F;

    /**
     * InteractiveConfig.Builder.build writes zero into the mouth-open threshold and into each
     * occlusion threshold when the matching switch here is enabled.
     */
    public static final float EXTREME_MOUTH_OPEN_VALUE = 0.0F;
    public static final float EXTREME_OCCLUSION_VALUE = 0.0F;

    /**
     * These initial values survive only if the constructor receives a null builder. Build always
     * passes the builder, whose values then overwrite every field.
     */
    public boolean isAngleEnable = true;
    public boolean isMultipleDetectEnable;
    public boolean isEyeOcclusionEnable;
    public boolean isMouthOcclusionEnable;
    public boolean isBrowOcclusionEnable;
    public boolean isMouthOpenEnable;
    /**
     * 最小检测时长
     */
    public long mMinDetectDuration;
    /**
     * 光照极暗
     */
    public float mOverDarkThreshold;
    /**
     * 光照极亮
     */
    public float mOverGlareThreshold;
    /**
     * 人脸清晰度
     */
    public float mBlurThreshold;
    /**
     * 活体阈值
     */
    public float mLivenessThreshold;

    /**
     * The getters and setters below read and write the public fields directly, with no range
     * checks.
     */
    public final float getBlurThreshold() {
        return mBlurThreshold;
    }

    public final float getLivenessThreshold() {
        return mLivenessThreshold;
    }

    public final long getMinDetectDuration() {
        return mMinDetectDuration;
    }

    public final float getOverDarkThreshold() {
        return mOverDarkThreshold;
    }

    public final float getOverGlareThreshold() {
        return mOverGlareThreshold;
    }

    public final boolean isAngleEnable() {
        return isAngleEnable;
    }

    public final boolean isBrowOcclusionEnable() {
        return isBrowOcclusionEnable;
    }

    public final boolean isEyeOcclusionEnable() {
        return isEyeOcclusionEnable;
    }

    public final boolean isMouthOcclusionEnable() {
        return isMouthOcclusionEnable;
    }

    public final boolean isMouthOpenEnable() {
        return isMouthOpenEnable;
    }

    public final boolean isMultipleDetectEnable() {
        return isMultipleDetectEnable;
    }

    public final void setAngleEnable(boolean isEnable) {
        isAngleEnable = isEnable;
    }

    public final void setBlurThreshold(float blurThreshold) {
        mBlurThreshold = blurThreshold;
    }

    public final void setBrowOcclusionEnable(boolean isEnable) {
        isBrowOcclusionEnable = isEnable;
    }

    public final void setEyeOcclusionEnable(boolean isEnable) {
        isEyeOcclusionEnable = isEnable;
    }

    public final void setLivenessThreshold(float livenessThreshold) {
        mLivenessThreshold = livenessThreshold;
    }

    public final void setMinDetectDuration(long minDetectDuration) {
        mMinDetectDuration = minDetectDuration;
    }

    public final void setMouthOcclusionEnable(boolean isEnable) {
        isMouthOcclusionEnable = isEnable;
    }

    public final void setMouthOpenEnable(boolean isEnable) {
        isMouthOpenEnable = isEnable;
    }

    public final void setMultipleDetectEnable(boolean isEnable) {
        isMultipleDetectEnable = isEnable;
    }

    public final void setOverDarkThreshold(float overDarkThreshold) {
        mOverDarkThreshold = overDarkThreshold;
    }

    public final void setOverGlareThreshold(float overGlareThreshold) {
        mOverGlareThreshold = overGlareThreshold;
    }

    /**
     * Copies every builder value as-is. No threshold is validated here, so out-of-range values
     * reach InteractiveConfig.Builder unchanged.
     */
    private CustomConfig(Builder builder) {
        if (builder != null) {
            isAngleEnable = builder.isAngleEnable;
            isEyeOcclusionEnable = builder.isEyeOcclusionEnable;
            isMouthOcclusionEnable = builder.isMouthOcclusionEnable;
            isBrowOcclusionEnable = builder.isBrowOcclusionEnable;
            isMouthOpenEnable = builder.isMouthOpenEnable;
            mMinDetectDuration = builder.mMinDetectDuration;
            mOverDarkThreshold = builder.mOverDarkThreshold;
            mOverGlareThreshold = builder.mOverGlareThreshold;
            mBlurThreshold = builder.mBlurThreshold;
            mLivenessThreshold = builder.mLivenessThreshold;
            isMultipleDetectEnable = builder.isMultipleDetectEnable;
        }
    }

    /**
     * Each setter stores its value unchecked and returns this for chaining. build may be called
     * repeatedly, and each call copies the current values into a new CustomConfig, so later
     * builder changes do not affect configs already built.
     */
    public static final class Builder {

        /**
         * The public fields can also be assigned directly, which bypasses the chaining setters.
         */
        public boolean isAngleEnable = true;
        public boolean isMultipleDetectEnable;
        public boolean isEyeOcclusionEnable;
        public boolean isMouthOcclusionEnable;
        public boolean isBrowOcclusionEnable;
        public boolean isMouthOpenEnable;
        /**
         * 最小检测时长，默认 0
         */
        public long mMinDetectDuration;
        /**
         * 光照极暗阈值，默认 0.2
         */
        public float mOverDarkThreshold = 0.2f;
        /**
         * 光照极亮阈值，默认 0.8
         */
        public float mOverGlareThreshold = 0.8f;
        /**
         * 清晰度阈值，默认 0.44
         */
        public float mBlurThreshold = 0.44f;
        /**
         * 活体检测阈值，默认 0.9
         */
        public float mLivenessThreshold = 0.9f;

        public final CustomConfig build() {
            return new CustomConfig(this);
        }

        /**
         * 是否使能方位角检测, 默认使能
         */
        public final Builder setAngleEnable(boolean enable) {
            // When false, InteractiveConfig.Builder.build overwrites all six QualityConfig angle
            // limits with plus or minus 90. When true, it leaves them as QualityConfig had them.
            this.isAngleEnable = enable;
            return this;
        }

        /**
         * 设置图像清晰度阈值，默认 0.44
         */
        public final Builder setBlurThreshold(float blurThreshold) {
            mBlurThreshold = blurThreshold;
            return this;
        }

        /**
         * 是否使能眉毛遮挡检测，默认不使能
         */
        public final Builder setBrowOcclusionEnable(boolean enable) {
            // Enabling this, or the eye, mouth occlusion or mouth-open switch below, makes
            // InteractiveConfig.Builder.build set the matching QualityConfig threshold to zero.
            // Disabling leaves that threshold at the QualityConfig's own value.
            this.isBrowOcclusionEnable = enable;
            return this;
        }

        /**
         * 是否使能双眼遮挡检测，默认不使能
         */
        public final Builder setEyeOcclusionEnable(boolean enable) {
            this.isEyeOcclusionEnable = enable;
            return this;
        }

        /**
         * 设置活体检测阈值 [0~1]，默认 0.9
         */
        public final Builder setLivenessThreshold(float livenessThreshold) {
            // The range is not enforced here. After InteractiveConfig.Builder.build copies this
            // value into LivenessConfig, LivenessConfig.check throws STException for values at or
            // below 0 or above 1.
            mLivenessThreshold = livenessThreshold;
            return this;
        }

        /**
         * 设置最小检测时长
         */
        public final Builder setMinDetectDuration(long minDetectDuration) {
            // Accepted as-is, negatives included. InteractiveConfig.Builder.build does not copy
            // this duration into any other config, so it is only available through the built
            // CustomConfig.
            mMinDetectDuration = minDetectDuration;
            return this;
        }

        /**
         * 是否使能嘴巴遮挡检测，默认不使能
         */
        public final Builder setMouthOcclusionEnable(boolean enable) {
            this.isMouthOcclusionEnable = enable;
            return this;
        }

        /**
         * 是否使能张嘴检测，默认不使能
         */
        public final Builder setMouthOpenEnable(boolean enable) {
            this.isMouthOpenEnable = enable;
            return this;
        }

        /**
         * 是否使能多人脸检测, 默认不使能
         */
        public final Builder setMultipleDetectEnable(boolean enable) {
            // InteractiveConfig.isMultipleDetectEnable reads this flag through the built
            // CustomConfig and reports false when no CustomConfig was supplied.
            this.isMultipleDetectEnable = enable;
            return this;
        }

        /**
         * 设置光照极暗阈值，默认 0.2
         */
        public final Builder setOverDarkThreshold(float overDarkThreshold) {
            // Whenever a CustomConfig is supplied, InteractiveConfig.Builder.build copies the
            // dark, glare and blur thresholds into QualityConfig unconditionally. These values
            // therefore replace QualityConfig's own regardless of any switch.
            mOverDarkThreshold = overDarkThreshold;
            return this;
        }

        /**
         * 设置光照极亮阈值，默认 0.8
         */
        public final Builder setOverGlareThreshold(float overGlareThreshold) {
            mOverGlareThreshold = overGlareThreshold;
            return this;
        }
    }
}
