/*
 * Holds the face-motion thresholds for interactive liveness: eye and mouth open/close scores, plus
 * the minimum nod and yaw travel in degrees. The constructor is private, so instances come only
 * from Builder.build(). build() copies all six builder fields into a new object, and the config
 * and builder share no state after that. The fields of both the builder and the built config are
 * public, so either can be written directly, and check() accepts any values.
 */
package com.sensetime.ssidmobile.sdk.liveness.interactive.model.config;

import com.sensetime.ssidmobile.sdk.liveness.interactive.STException;

/**
 * Motion配置类，用于人脸动作配置.
 */
public class MotionConfig implements IConfig {

    /**
     * 睁眼状态 最低阈值，大于该阈值睁眼
     */
    public float eyeOpenThreshold = 0.7f;
    /**
     * 闭眼状态 最高阈值，小于该阈值闭眼
     */
    public float eyeCloseThreshold = 0.2f;
    /**
     * 张嘴状态 最低阈值，大于该阈值张嘴
     */
    public float mouthOpenThreshold = 0.75f;
    /**
     * 闭嘴状态 最高阈值，小于该阈值闭嘴
     */
    public float mouthCloseThreshold = 0.8f;
    /**
     * 俯仰活体最少角度位移，绝对值不超过30
     */
    public int nodDistance = 10;
    /**
     * 水平摇头活体最少角度位移，绝对值不超过30
     */
    public int yawDistance = 15;


    /**
     * Private, so outside code gets instances only through Builder.build(); the field initializers
     * run first and build() then overwrites every one of them.
     */
    private MotionConfig() {
    }

    private void setEyeCloseThreshold(float eyeCloseThreshold) {
        this.eyeCloseThreshold = eyeCloseThreshold;
    }

    private void setEyeOpenThreshold(float eyeOpenThreshold) {
        this.eyeOpenThreshold = eyeOpenThreshold;
    }

    private void setMouthCloseThreshold(float mouthCloseThreshold) {
        this.mouthCloseThreshold = mouthCloseThreshold;
    }

    /**
     * Writes mouthOpenThreshold; like the other three float setters, it stores the value without
     * any range check.
     */
    private void setMouthThreshold(float mouthOpenThreshold) {
        this.mouthOpenThreshold = mouthOpenThreshold;
    }

    private void setNodDistance(int nodDistance) {
        // A value whose magnitude is over 30 is dropped and the previous value kept; a negative
        // value such as -20 is stored, because only its absolute value is tested.
        if (Math.abs(nodDistance) <= 30) {
            this.nodDistance = nodDistance;
        }
    }

    private void setYawDistance(int yawDistance) {
        // Same rule as setNodDistance: 25 or -25 is stored, 31 is ignored.
        if (Math.abs(yawDistance) <= 30) {
            this.yawDistance = yawDistance;
        }
    }

    @Override
    public boolean check() throws STException {
        // Treats every combination of values as valid; no field is read and no STException is
        // thrown.
        return true;
    }

    @Override
    public String toString() {
        // Puts each field on its own tab-indented line for log output.
        return "MotionConfig{" +
                "\n\t eyeOpenThreshold=" + eyeOpenThreshold +
                "\n\t eyeCloseThreshold=" + eyeCloseThreshold +
                ",\n\t mouthOpenThreshold=" + mouthOpenThreshold +
                ",\n\t mouthCloseThreshold=" + mouthCloseThreshold +
                ",\n\t nodDistance=" + nodDistance +
                ",\n\t yawDistance=" + yawDistance +
                '}';
    }

    /**
     * Motion配置构造类
     */
    public static final class Builder {


        /**
         * Limit on the absolute value that withNodDistance and withYawDistance accept; it is also
         * public, so callers can read the limit.
         */
        public static final int DEFAULT_COMPLIANT_DISTANCE_BOUNDARY = 30;
        // 默认配置参数初始化
        public float eyeOpenThreshold = 0.7f;
        /**
         * The builder default is 0.3, so a config from build() holds 0.3 here rather than the 0.2
         * in MotionConfig's own field initializer.
         */
        public float eyeCloseThreshold = 0.3f;
        public float mouthOpenThreshold = 0.75f;
        public float mouthCloseThreshold = 0.8f;
        public int nodDistance = 10;
        public int yawDistance = 15;

        /**
         * 设置闭眼状态 最高阈值，小于该阈值闭眼
         */
        private Builder withEyeCloseThreshold(final float eyeCloseThreshold) {
            this.eyeCloseThreshold = eyeCloseThreshold;
            return this;
        }

        /**
         * 设置睁眼状态 最低阈值，大于该阈值睁眼
         */
        private Builder withEyeOpenThreshold(final float eyeOpenThreshold) {
            this.eyeOpenThreshold = eyeOpenThreshold;
            return this;
        }

        /**
         * 设置闭嘴状态 最高阈值，小于该阈值闭嘴
         */
        private Builder withMouthCloseThreshold(final float mouthCloseThreshold) {
            this.mouthCloseThreshold = mouthCloseThreshold;
            return this;
        }

        /**
         * 设置张嘴状态 最低阈值，大于该阈值张嘴
         */
        private Builder withMouthOpenThreshold(final float mouth) {
            this.mouthOpenThreshold = mouth;
            return this;
        }

        /**
         * 设置俯仰活体最少角度位移，绝对值超过30时忽略
         */
        private Builder withNodDistance(final int nodDistance) {
            // Out-of-range input is ignored, not rejected: withNodDistance(45) leaves nodDistance
            // at 10 and still returns this builder, so a chain of calls carries on with the old
            // value.
            if (Math.abs(nodDistance) <= DEFAULT_COMPLIANT_DISTANCE_BOUNDARY) {
                this.nodDistance = nodDistance;
            }
            return this;
        }

        /**
         * 设置水平摇头活体最少角度位移，绝对值超过30时忽略
         */
        private Builder withYawDistance(final int yawDistance) {
            // Same bound as nodDistance: 15 stays the default unless the new value's magnitude is
            // 30 or less.
            if (Math.abs(yawDistance) <= DEFAULT_COMPLIANT_DISTANCE_BOUNDARY) {
                this.yawDistance = yawDistance;
            }
            return this;
        }

        /**
         * Every call makes a new instance from the builder's current values, so one builder can
         * produce several configs, and later changes to the builder do not reach configs already
         * built.
         */
        public MotionConfig build() {
            final MotionConfig config = new MotionConfig();
            config.eyeCloseThreshold = this.eyeCloseThreshold;
            config.eyeOpenThreshold = this.eyeOpenThreshold;
            config.mouthOpenThreshold = this.mouthOpenThreshold;
            config.mouthCloseThreshold = this.mouthCloseThreshold;
            config.nodDistance = this.nodDistance;
            config.yawDistance = this.yawDistance;
            return config;
        }
    }

    /**
     * 获取睁眼状态 最低阈值，大于该阈值睁眼
     */
    public float getEyeOpenThreshold() {
        return eyeOpenThreshold;
    }

    /**
     * 获取闭眼状态 最高阈值，小于该阈值闭眼
     */
    public float getEyeCloseThreshold() {
        return eyeCloseThreshold;
    }

    /**
     * 获取张嘴状态 最低阈值，大于该阈值张嘴
     */
    public float getMouthOpenThreshold() {
        return mouthOpenThreshold;
    }

    /**
     * 获取闭嘴状态 最高阈值，小于该阈值闭嘴
     */
    public float getMouthCloseThreshold() {
        return mouthCloseThreshold;
    }

    /**
     * 获取俯仰活体最少角度位移
     */
    public int getNodDistance() {
        // Returns the value with its sign; the checks in the setter and the builder limit only its
        // magnitude.
        return nodDistance;
    }

    /**
     * 获取水平摇头活体最少角度位移
     */
    public int getYawDistance() {
        return yawDistance;
    }
}
