/*
 * Holds liveness parameters: a threshold, a minimum pass count, a pass percent and a frame limit.
 * They are built with defaults through Builder or set directly. check enforces the ranges and
 * throws STException with code 1001 at the first rule that fails.
 */
package com.sensetime.ssidmobile.sdk.liveness.interactive.model.config;

import com.sensetime.ssidmobile.sdk.liveness.interactive.STException;

public class LivenessConfig implements IConfig {

    /**
     * 活体阈值 (0~1]，低于阈值为假体
     */
    public float livenessThreshold;
    public int minPassNum;
    public float passPercent;
    public int maxDetectFrames;

    /**
     * The order of the tests decides which message is thrown. To pass, threshold and passPercent
     * must lie in (0, 1], minPassNum and maxDetectFrames must be above 0, and minPassNum must not
     * exceed maxDetectFrames. The builder defaults 0.9, 15, 0.5 and 50 pass; minPassNum 60 with 50
     * frames fails only the last test. Each message states the required condition, not the one
     * found.
     */
    @Override
    public boolean check() throws STException {
        if (livenessThreshold <= 0) {
            throw new STException("livenessThreshold greater than 0", 1001);
        }
        if (livenessThreshold > 1) {
            throw new STException("livenessThreshold less than 1", 1001);
        }
        if (passPercent <= 0) {
            throw new STException("passPercent greater than 0", 1001);
        }
        if (passPercent > 1) {
            throw new STException("passPercent less than 1", 1001);
        }
        if (minPassNum <= 0) {
            throw new STException("minPassNum greater than 0", 1001);
        }
        if (maxDetectFrames <= 0) {
            throw new STException("maxDetectFrames greater than 0", 1001);
        }
        if (minPassNum > maxDetectFrames) {
            throw new STException("minPassNum less than maxDetectFrames", 1001);
        }
        return true;
    }

    public float getLivenessThreshold() {
        return livenessThreshold;
    }

    public int getMaxDetectFrames() {
        return maxDetectFrames;
    }

    public int getMinPassNum() {
        return minPassNum;
    }

    public float getPassPercent() {
        return passPercent;
    }

    /**
     * InteractiveConfig.Builder.build calls this with the CustomConfig threshold, replacing any
     * value from this class's builder.
     */
    public void setLivenessThreshold(float livenessThreshold) {
        this.livenessThreshold = livenessThreshold;
    }

    public void setMaxDetectFrames(int maxDetectFrames) {
        this.maxDetectFrames = maxDetectFrames;
    }

    public void setMinPassNum(int minPassNum) {
        this.minPassNum = minPassNum;
    }

    public void setPassPercent(float passPercent) {
        this.passPercent = passPercent;
    }

    /**
     * Puts each field on its own tab-indented line.
     */
    @Override
    public String toString() {
        return "LivenessConfig{" +
                "\n\t livenessThreshold=" + livenessThreshold +
                ",\n\t minPassNum=" + minPassNum +
                ",\n\t passPercent=" + passPercent +
                ",\n\t maxDetectFrames=" + maxDetectFrames +
                '}';
    }

    /**
     * Leaves every field at zero, which fails check on the threshold until the fields are set.
     */
    public LivenessConfig() {
    }

    /**
     * Copies all four builder values through the setters, unchanged and unchecked.
     */
    private LivenessConfig(Builder builder) {
        setLivenessThreshold(builder.livenessThreshold);
        setMinPassNum(builder.minPassNum);
        setPassPercent(builder.passPercent);
        setMaxDetectFrames(builder.maxDetectFrames);
    }

    /**
     * The defaults minPassNum 15, passPercent 0.5 and maxDetectFrames 50 satisfy check as they
     * stand. The with* methods store values unchecked and return this for chaining.
     */
    public static final class Builder {
        /**
         * 默认为0.9，低于阈值为假体
         */
        public float livenessThreshold = 0.9f;
        public int minPassNum = 15;
        public float passPercent = 0.5f;
        public int maxDetectFrames = 50;

        public Builder() {
        }

        /**
         * 取值范围 (0~1]，默认为0.9，低于阈值为假体
         */
        public Builder withLivenessThreshold(float livenessThreshold) {
            this.livenessThreshold = livenessThreshold;
            return this;
        }

        /**
         * 允许最大检测帧数
         */
        public Builder withMaxDetectFrames(int maxDetectFrames) {
            this.maxDetectFrames = maxDetectFrames;
            return this;
        }

        /**
         * 至少需要帧数
         */
        public Builder withMinPassNum(int minPassNum) {
            this.minPassNum = minPassNum;
            return this;
        }

        /**
         * 所占比例
         */
        public Builder withPassPercent(float passPercent) {
            this.passPercent = passPercent;
            return this;
        }

        public LivenessConfig build() {
            return new LivenessConfig(this);
        }
    }
}
