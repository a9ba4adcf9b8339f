/*
 * Holds seven model file paths and checks that each one is set. Builder collects the paths, and
 * the private constructor copies them through the setters; the public no-arg constructor leaves
 * all of them null. check uses TextUtils.isEmpty, so null and empty strings both fail. It tests
 * the paths in a fixed order and throws STException with code 1001 for the first one missing.
 */
package com.sensetime.ssidmobile.sdk.liveness.interactive.model.config;

import android.text.TextUtils;

import com.sensetime.ssidmobile.sdk.liveness.interactive.STException;

public class ModelsConfig implements IConfig {
    
    /**
     * Paths are stored as given. Nothing here checks that the files exist or can be read.
     */
    public String hunterModelPath;
    public String augustModelPath;
    public String alignModelPath;
    public String headPoseModelPath;
    public String pageantModelPath;
    public String eyeStateModelPath;
    public String livenessModelPath;

    /**
     * Leaves every path null, so check fails on hunterModelPath until the paths are set.
     */
    public ModelsConfig() {

    }

    /**
     * Copies all seven builder paths through the setters without validation.
     */
    private ModelsConfig(Builder builder) {
        setHunterModelPath(builder.hunterModelPath);
        setAugustModelPath(builder.augustModelPath);
        setAlignModelPath(builder.alignModelPath);
        setHeadPoseModelPath(builder.headPoseModelPath);
        setPageantModelPath(builder.pageantModelPath);
        setEyeStateModelPath(builder.eyeStateModelPath);
        setLivenessModelPath(builder.livenessModelPath);
    }

    /**
     * If only livenessModelPath is missing, the six earlier tests pass and the last one throws.
     * The message says null, but an empty string fails the same way.
     */
    @Override
    public boolean check() throws STException {
        if (TextUtils.isEmpty(hunterModelPath)) {
            throw new STException("hunterModelPath can not be null", 1001);
        }
        if (TextUtils.isEmpty(augustModelPath)) {
            throw new STException("augustModelPath can not be null", 1001);
        }
        if (TextUtils.isEmpty(alignModelPath)) {
            throw new STException("alignModelPath can not be null", 1001);
        }
        if (TextUtils.isEmpty(headPoseModelPath)) {
            throw new STException("headPoseModelPath can not be null", 1001);
        }
        if (TextUtils.isEmpty(pageantModelPath)) {
            throw new STException("pageantModelPath can not be null", 1001);
        }
        if (TextUtils.isEmpty(eyeStateModelPath)) {
            throw new STException("eyeStateModelPath can not be null", 1001);
        }
        if (TextUtils.isEmpty(livenessModelPath)) {
            throw new STException("livenessModelPath can not be null", 1001);
        }
        return true;
    }

    /**
     * Plain accessors and setters that return and store the exact string, with no copying or
     * trimming.
     */
    public String getAlignModelPath() {
        return alignModelPath;
    }

    public String getAugustModelPath() {
        return augustModelPath;
    }

    public String getEyeStateModelPath() {
        return eyeStateModelPath;
    }

    public String getHeadPoseModelPath() {
        return headPoseModelPath;
    }

    public String getHunterModelPath() {
        return hunterModelPath;
    }

    public String getLivenessModelPath() {
        return livenessModelPath;
    }

    public String getPageantModelPath() {
        return pageantModelPath;
    }

    public void setAlignModelPath(String alignModelPath) {
        this.alignModelPath = alignModelPath;
    }

    public void setAugustModelPath(String augustModelPath) {
        this.augustModelPath = augustModelPath;
    }

    public void setEyeStateModelPath(String eyeStateModelPath) {
        this.eyeStateModelPath = eyeStateModelPath;
    }

    public void setHeadPoseModelPath(String headPoseModelPath) {
        this.headPoseModelPath = headPoseModelPath;
    }

    public void setHunterModelPath(String hunterModelPath) {
        this.hunterModelPath = hunterModelPath;
    }

    public void setLivenessModelPath(String livenessModelPath) {
        this.livenessModelPath = livenessModelPath;
    }

    public void setPageantModelPath(String pageantModelPath) {
        this.pageantModelPath = pageantModelPath;
    }

    /**
     * When no ModelsConfig is given, InteractiveConfig.Builder.build uses a bare
     * Builder().build(). That yields all-null paths, which check rejects.
     */
    public static final class Builder {

        public String hunterModelPath;
        public String augustModelPath;
        public String alignModelPath;
        public String headPoseModelPath;
        public String pageantModelPath;
        public String eyeStateModelPath;
        public String livenessModelPath;

        public Builder() {
        }

        /**
         * Each call returns a new ModelsConfig holding the builder's current paths, so later
         * builder changes do not affect it.
         */
        public ModelsConfig build() {
            return new ModelsConfig(this);
        }

        /**
         * Each with* method stores its path unchecked and returns this for chaining.
         */
        public Builder withAlignModelPath(String alignModelPath) {
            this.alignModelPath = alignModelPath;
            return this;
        }

        public Builder withAugustModelPath(String augustModelPath) {
            this.augustModelPath = augustModelPath;
            return this;
        }

        public Builder withEyeStateModelPath(String eyeStateModelPath) {
            this.eyeStateModelPath = eyeStateModelPath;
            return this;
        }

        public Builder withHeadPoseModelPath(String headPoseModelPath) {
            this.headPoseModelPath = headPoseModelPath;
            return this;
        }

        public Builder withHunterModelPath(String hunterModelPath) {
            this.hunterModelPath = hunterModelPath;
            return this;
        }

        public Builder withLivenessModelPath(String livenessModelPath) {
            this.livenessModelPath = livenessModelPath;
            return this;
        }

        public Builder withPageantModelPath(String pageantModelPath) {
            this.pageantModelPath = pageantModelPath;
            return this;
        }
    }
}
