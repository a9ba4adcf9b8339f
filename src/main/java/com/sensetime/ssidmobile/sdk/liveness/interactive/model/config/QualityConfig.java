/*
 * Holds the face-quality thresholds: allowed roll, yaw and pitch windows, blur, occlusion per face
 * region, eye and mouth open classification, face size, brightness, and a summary threshold. A
 * Builder starts from fixed defaults, and build() passes it to the private constructor, which
 * copies all 21 values through setters into a new object. The result stays mutable, because every
 * field is public and 17 of the 21 have public setters. No setter or builder method limits its
 * input, and check() performs no validation.
 */
package com.sensetime.ssidmobile.sdk.liveness.interactive.model.config;

import com.sensetime.ssidmobile.sdk.liveness.interactive.STException;

/**
 * Quality配置类,用于人脸质量检测配置.
 */
public class QualityConfig implements IConfig {

    /**
     * None of these fields has an initializer; the only constructor overwrites all 21 from a
     * Builder, so each value is either a builder default or an override.
     */
    public float minRoll;//Roll旋转角检测，最小通过角
    /**
     * With the builder defaults, minRoll and maxRoll give a window from -30 to 30, 60 degrees wide
     * and centred on zero.
     */
    public float maxRoll;
    public float minYaw;
    /**
     * Paired with minYaw in the same way as the roll bounds; the builder defaults are also -30 and
     * 30.
     */
    public float maxYaw;//Yaw水平角检测，最大通过角
    public float minPitch;
    /**
     * Paired with minPitch; the builder defaults are -30 and 30, like the other two axes.
     */
    public float maxPitch;//Pitch俯仰角检测，最大通过角
    public float blurThreshold;//模糊检测阈值
    public float cheekOcclusionThreshold;//脸颊部分遮挡阈值
    public float mouthOcclusionThreshold;//嘴部遮挡阈值
    public float noseOcclusionThreshold;//鼻部遮挡阈值
    public float browOcclusionThreshold;//眉部遮挡阈值
    public float leftEyeOcclusionThreshold;//左眼遮挡阈值
    public float rightEyeOcclusionThreshold;//右眼遮挡阈值
    public float leftEyeOpenThreshold;//左眼睁眼/闭眼分类阈值
    public float rightEyeOpenThreshold;//右眼睁眼/闭眼分类阈值
    /**
     * Builder default 0.7; this is a separate field from MotionConfig's mouthOpenThreshold, which
     * defaults to 0.75, and neither value affects the other.
     */
    public float mouthOpenThreshold;//嘴巴闭嘴/张嘴分类阈值
    /**
     * Builder default 0.1; it is one of only three values with a public with* method on the
     * Builder.
     */
    public float summaryThreshold;//质量检测汇总阈值
    /**
     * Builder defaults are 0.9 for too large and 0.2 for too small; the two are stored as given
     * and never compared with each other.
     */
    public float targetTooLargeThreshold;//人脸过大判断阈值
    public float targetTooSmallThreshold;//人脸过小判断阈值
    public float overDarkThreshold;//亮度过暗
    public float overGlareThreshold;//亮度过亮

    /**
     * Private, but the constructor sends the builder's value through it; after build(), outside
     * code can change this field only by writing the public field.
     */
    private void setCheekOcclusionThreshold(float cheekOcclusionThreshold) {
        this.cheekOcclusionThreshold = cheekOcclusionThreshold;
    }

    /**
     * Also private and used only during construction, like setCheekOcclusionThreshold.
     */
    private void setLeftEyeOpenThreshold(float leftEyeOpenThreshold) {
        this.leftEyeOpenThreshold = leftEyeOpenThreshold;
    }

    private void setNoseOcclusionThreshold(float noseOcclusionThreshold) {
        this.noseOcclusionThreshold = noseOcclusionThreshold;
    }

    private void setRightEyeOpenThreshold(float rightEyeOpenThreshold) {
        this.rightEyeOpenThreshold = rightEyeOpenThreshold;
    }

    @Override
    public boolean check() throws STException {
        // Reports every configuration as valid; no threshold or angle is examined and no
        // STException is thrown.
        return true;
    }

    /**
     * Each getter returns the current field value, which can differ from what build() copied if a
     * public setter has run since or the field was written directly.
     */
    public float getBlurThreshold() {
        return blurThreshold;
    }

    public float getBrowOcclusionThreshold() {
        return browOcclusionThreshold;
    }

    public float getCheekOcclusionThreshold() {
        return cheekOcclusionThreshold;
    }

    public float getLeftEyeOcclusionThreshold() {
        return leftEyeOcclusionThreshold;
    }

    public float getLeftEyeOpenThreshold() {
        return leftEyeOpenThreshold;
    }

    public float getMaxPitch() {
        return maxPitch;
    }

    public float getMaxRoll() {
        return maxRoll;
    }

    public float getMaxYaw() {
        return maxYaw;
    }

    public float getMinPitch() {
        return minPitch;
    }

    public float getMinRoll() {
        return minRoll;
    }

    public float getMinYaw() {
        return minYaw;
    }

    public float getMouthOcclusionThreshold() {
        return mouthOcclusionThreshold;
    }

    public float getMouthOpenThreshold() {
        return mouthOpenThreshold;
    }

    public float getNoseOcclusionThreshold() {
        return noseOcclusionThreshold;
    }

    public float getOverDarkThreshold() {
        return overDarkThreshold;
    }

    public float getOverGlareThreshold() {
        return overGlareThreshold;
    }

    public float getRightEyeOcclusionThreshold() {
        return rightEyeOcclusionThreshold;
    }

    public float getRightEyeOpenThreshold() {
        return rightEyeOpenThreshold;
    }

    public float getSummaryThreshold() {
        return summaryThreshold;
    }

    public float getTargetTooLargeThreshold() {
        return targetTooLargeThreshold;
    }

    public float getTargetTooSmallThreshold() {
        return targetTooSmallThreshold;
    }

    /**
     * The public setters assign without range checks; a call changes only this config, not the
     * builder it came from or other configs built from that builder.
     */
    public void setBlurThreshold(float blurThreshold) {
        this.blurThreshold = blurThreshold;
    }

    public void setBrowOcclusionThreshold(float browOcclusionThreshold) {
        this.browOcclusionThreshold = browOcclusionThreshold;
    }

    public void setLeftEyeOcclusionThreshold(float leftEyeOcclusionThreshold) {
        this.leftEyeOcclusionThreshold = leftEyeOcclusionThreshold;
    }

    /**
     * The angle setters take a float, so fractional bounds such as 22.5 can be set here even
     * though the builder's angle methods accept only int.
     */
    public void setMaxPitch(float maxPitch) {
        this.maxPitch = maxPitch;
    }

    public void setMaxRoll(float maxRoll) {
        this.maxRoll = maxRoll;
    }

    public void setMaxYaw(float maxYaw) {
        this.maxYaw = maxYaw;
    }

    public void setMinPitch(float minPitch) {
        this.minPitch = minPitch;
    }

    public void setMinRoll(float minRoll) {
        this.minRoll = minRoll;
    }

    public void setMinYaw(float minYaw) {
        this.minYaw = minYaw;
    }

    public void setMouthOcclusionThreshold(float mouth) {
        this.mouthOcclusionThreshold = mouth;
    }

    public void setMouthOpenThreshold(float mouth) {
        this.mouthOpenThreshold = mouth;
    }

    public void setOverDarkThreshold(float overDarkThreshold) {
        this.overDarkThreshold = overDarkThreshold;
    }

    public void setOverGlareThreshold(float overGlareThreshold) {
        this.overGlareThreshold = overGlareThreshold;
    }

    public void setRightEyeOcclusionThreshold(float rightEyeOcclusionThreshold) {
        this.rightEyeOcclusionThreshold = rightEyeOcclusionThreshold;
    }

    public void setSummaryThreshold(float summaryThreshold) {
        this.summaryThreshold = summaryThreshold;
    }

    public void setTargetTooLargeThreshold(float targetTooLargeThreshold) {
        this.targetTooLargeThreshold = targetTooLargeThreshold;
    }

    public void setTargetTooSmallThreshold(float targetTooSmallThreshold) {
        this.targetTooSmallThreshold = targetTooSmallThreshold;
    }

    @Override
    public String toString() {
        // Lists all 21 fields, one per line; summaryThreshold comes last, after the brightness
        // pair, not in declaration order.
        return "QualityConfig{" +
                "\n\t minRoll=" + minRoll +
                ",\n\t maxRoll=" + maxRoll +
                ",\n\t minYaw=" + minYaw +
                ",\n\t maxYaw=" + maxYaw +
                ",\n\t minPitch=" + minPitch +
                ",\n\t maxPitch=" + maxPitch +
                ",\n\t blurThreshold=" + blurThreshold +
                ",\n\t cheekOcclusionThreshold=" + cheekOcclusionThreshold +
                ",\n\t mouthOcclusionThreshold=" + mouthOcclusionThreshold +
                ",\n\t noseOcclusionThreshold=" + noseOcclusionThreshold +
                ",\n\t browOcclusionThreshold=" + browOcclusionThreshold +
                ",\n\t leftEyeOcclusionThreshold=" + leftEyeOcclusionThreshold +
                ",\n\t rightEyeOcclusionThreshold=" + rightEyeOcclusionThreshold +
                ",\n\t leftEyeOpenThreshold=" + leftEyeOpenThreshold +
                ",\n\t rightEyeOpenThreshold=" + rightEyeOpenThreshold +
                ",\n\t mouthOpenThreshold=" + mouthOpenThreshold +
                ",\n\t targetTooLargeThreshold=" + targetTooLargeThreshold +
                ",\n\t targetTooSmallThreshold=" + targetTooSmallThreshold +
                ",\n\t overDarkThreshold=" + overDarkThreshold +
                ",\n\t overGlareThreshold=" + overGlareThreshold +
                ",\n\t summaryThreshold=" + summaryThreshold +
                '}';
    }

    /**
     * Copies each of the 21 builder fields through the matching setter. Each call touches a
     * separate field, so the order of the calls does not matter, but a field added to the class
     * needs a line here or it stays 0.0f.
     */
    private QualityConfig(Builder builder) {
        setMinRoll(builder.minRoll);
        setMaxRoll(builder.maxRoll);
        setMinYaw(builder.minYaw);
        setMaxYaw(builder.maxYaw);
        setMinPitch(builder.minPitch);
        setMaxPitch(builder.maxPitch);
        setBlurThreshold(builder.blurThreshold);
        setCheekOcclusionThreshold(builder.cheekOcclusionThreshold);
        setMouthOcclusionThreshold(builder.mouthOcclusionThreshold);
        setNoseOcclusionThreshold(builder.noseOcclusionThreshold);
        setLeftEyeOcclusionThreshold(builder.leftEyeOcclusionThreshold);
        setRightEyeOcclusionThreshold(builder.rightEyeOcclusionThreshold);
        setLeftEyeOpenThreshold(builder.leftEyeOpenThreshold);
        setRightEyeOpenThreshold(builder.rightEyeOpenThreshold);
        setMouthOpenThreshold(builder.mouthOpenThreshold);
        setTargetTooLargeThreshold(builder.targetTooLargeThreshold);
        setTargetTooSmallThreshold(builder.targetTooSmallThreshold);
        setOverDarkThreshold(builder.overDarkThreshold);
        setOverGlareThreshold(builder.overGlareThreshold);
        setSummaryThreshold(builder.summaryThreshold);
        setBrowOcclusionThreshold(builder.browOcclusionThreshold);
    }

    /**
     * Quality配置构造类
     */
    public static final class Builder {

        // 默认配置参数初始化
        public float minRoll = -30;//Roll旋转角检测，最小通过角
        public float maxRoll = 30;//Roll旋转角检测，最大通过角
        public float minYaw = -30;//Yaw水平角检测，最小通过角
        public float maxYaw = 30;//Yaw水平角检测，最大通过角
        public float minPitch = -30;//Pitch俯仰角检测，最小通过角
        public float maxPitch = 30;//Pitch俯仰角检测，最大通过角
        public float blurThreshold = 0.44f;//模糊检测阈值
        public float cheekOcclusionThreshold = 0.3f;//脸颊部分遮挡阈值
        /**
         * The occlusion defaults differ by region: cheek 0.3, brow, mouth and both eyes 0.6, and
         * nose 0.8.
         */
        public float browOcclusionThreshold = 0.6f;//眉部遮挡阈值
        public float mouthOcclusionThreshold = 0.6f;//嘴部遮挡阈值
        public float noseOcclusionThreshold = 0.8f;//鼻部遮挡阈值
        public float leftEyeOcclusionThreshold = 0.6f;//左眼遮挡阈值
        public float rightEyeOcclusionThreshold = 0.6f;//右眼遮挡阈值
        public float leftEyeOpenThreshold = 0.7f;//左眼睁眼/闭眼分类阈值
        public float rightEyeOpenThreshold = 0.7f;//右眼睁眼/闭眼分类阈值
        public float mouthOpenThreshold = 0.7f;//嘴巴张嘴阈值
        public float summaryThreshold = 0.1f;//质量检测汇总阈值
        public float targetTooLargeThreshold = 0.9f;//人脸过大阈值
        public float targetTooSmallThreshold = 0.2f;//人脸过小阈值
        public float overDarkThreshold = 0.2f;//亮度过暗
        public float overGlareThreshold = 0.8f;//亮度过亮

        /**
         * Private, like most with* methods; code outside this class sets these values by assigning
         * the public builder fields.
         */
        private Builder withBlurThreshold(final float blurThreshold) {
            this.blurThreshold = blurThreshold;
            return this;
        }

        private Builder withBrowOcclusionThreshold(final float browOcclusionThreshold) {
            this.browOcclusionThreshold = browOcclusionThreshold;
            return this;
        }

        private Builder withCheekOcclusionThreshold(final float cheekOcclusionThreshold) {
            this.cheekOcclusionThreshold = cheekOcclusionThreshold;
            return this;
        }

        private Builder withLeftEyeOcclusionThreshold(final float leftEyeOcclusionThreshold) {
            this.leftEyeOcclusionThreshold = leftEyeOcclusionThreshold;
            return this;
        }

        private Builder withLeftEyeOpenThreshold(final float leftEyeOpenThreshold) {
            this.leftEyeOpenThreshold = leftEyeOpenThreshold;
            return this;
        }

        /**
         * Takes an int, so this path sets only whole degrees: withMaxPitch(25) stores 25.0f, and a
         * fractional bound has to be assigned to the public field.
         */
        private Builder withMaxPitch(final int maxPitch) {
            this.maxPitch = maxPitch;
            return this;
        }

        private Builder withMaxRoll(final int maxRoll) {
            this.maxRoll = maxRoll;
            return this;
        }

        private Builder withMaxYaw(final int maxYaw) {
            this.maxYaw = maxYaw;
            return this;
        }

        private Builder withMinPitch(final int minPitch) {
            this.minPitch = minPitch;
            return this;
        }

        /**
         * Widens the int to float as well: withMinRoll(-20) stores -20.0f, with no comparison
         * against maxRoll.
         */
        private Builder withMinRoll(final int minRoll) {
            this.minRoll = minRoll;
            return this;
        }

        private Builder withMinYaw(final int minYaw) {
            this.minYaw = minYaw;
            return this;
        }

        private Builder withMouthOcclusionThreshold(final float mouthOcclusionThreshold) {
            this.mouthOcclusionThreshold = mouthOcclusionThreshold;
            return this;
        }

        private Builder withMouthOpenThreshold(final float mouthOpenThreshold) {
            this.mouthOpenThreshold = mouthOpenThreshold;
            return this;
        }

        private Builder withNoseOcclusionThreshold(final float noseOcclusionThreshold) {
            this.noseOcclusionThreshold = noseOcclusionThreshold;
            return this;
        }

        private Builder withOverDarkThreshold(float overDarkThreshold) {
            this.overDarkThreshold = overDarkThreshold;
            return this;
        }

        private Builder withOverGlareThreshold(float overGlareThreshold) {
            this.overGlareThreshold = overGlareThreshold;
            return this;
        }

        private Builder withRightEyeOcclusionThreshold(final float rightEyeOcclusionThreshold) {
            this.rightEyeOcclusionThreshold = rightEyeOcclusionThreshold;
            return this;
        }

        private Builder withRightEyeOpenThreshold(final float rightEyeOpenThreshold) {
            this.rightEyeOpenThreshold = rightEyeOpenThreshold;
            return this;
        }

        /**
         * Each call builds a new QualityConfig from the builder's current values, so one builder
         * can produce several configs, and later builder changes do not reach configs already
         * built.
         */
        public QualityConfig build() {
            return new QualityConfig(this);
        }

        /**
         * Public, so it can be chained from outside: new
         * Builder().withSummaryThreshold(0.2f).build() gives summaryThreshold 0.2 and the defaults
         * everywhere else.
         */
        public Builder withSummaryThreshold(final float summaryThreshold) {
            this.summaryThreshold = summaryThreshold;
            return this;
        }

        /**
         * Public and chainable like withSummaryThreshold; the value is stored as given.
         */
        public Builder withTargetTooLargeThreshold(final float targetTooLargeThreshold) {
            this.targetTooLargeThreshold = targetTooLargeThreshold;
            return this;
        }

        /**
         * Replaces the 0.2 default; the value is stored without being compared to
         * targetTooLargeThreshold.
         */
        public Builder withTargetTooSmallThreshold(final float targetTooSmallThreshold) {
            this.targetTooSmallThreshold = targetTooSmallThreshold;
            return this;
        }
    }
}
