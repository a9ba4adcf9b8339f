/*
 * Bundles a license path with liveness, models, quality, motion and custom configs, built through
 * Builder. Builder.build creates each missing sub-config except the custom one from its builder
 * defaults. If a CustomConfig is present, build then folds its liveness threshold, angle,
 * occlusion and mouth-open switches, and light and blur thresholds into the liveness and quality
 * configs. The built object holds the same sub-config objects the builder held.
 */
package com.sensetime.ssidmobile.sdk.liveness.interactive.model.config;

import com.sensetime.ssidmobile.sdk.liveness.interactive.STException;

public class InteractiveConfig implements IConfig {

    public LivenessConfig livenessConfig;
    public ModelsConfig modelsConfig;
    public QualityConfig qualityConfig;
    public String licensePath;

    public MotionConfig motionConfig;

    /**
     * May be null, in which case no custom overrides were applied and isMultipleDetectEnable
     * reports false.
     */
    public CustomConfig mCustomConfig;

    public final CustomConfig getCustomConfig() {
        return mCustomConfig;
    }

    public String getLicensePath() {
        return licensePath;
    }

    public LivenessConfig getLivenessConfig() {
        return livenessConfig;
    }

    public ModelsConfig getModelsConfig() {
        return modelsConfig;
    }

    public MotionConfig getMotionConfig() {
        return motionConfig;
    }

    public QualityConfig getQualityConfig() {
        return qualityConfig;
    }

    public final boolean isMultipleDetectEnable() {
        return mCustomConfig == null ? false : mCustomConfig.isMultipleDetectEnable();
    }

    private InteractiveConfig(Builder builder) {
        if (builder != null) {
            licensePath = builder.licensePath;
            qualityConfig = builder.qualityConfig;
            modelsConfig = builder.modelsConfig;
            livenessConfig = builder.livenessConfig;
            motionConfig = builder.motionConfig;
            mCustomConfig = builder.mCustomConfig;
        }
    }

    /**
     * Returns true unconditionally. Range checks for the parts live in each sub-config's own
     * check, such as LivenessConfig.check and ModelsConfig.check.
     */
    @Override
    public boolean check() throws STException {
        return true;
    }

    public static final class Builder {

        public String licensePath;
        public LivenessConfig livenessConfig;
        public ModelsConfig modelsConfig;

        public QualityConfig qualityConfig;

        public MotionConfig motionConfig;

        public CustomConfig mCustomConfig;

        public Builder() {
        }

        /**
         * Private, so callers outside this class can set the liveness, motion and quality configs
         * only through the public fields. When those stay null, build creates them from defaults.
         */
        private Builder withLivenessConfig(LivenessConfig livenessConfig) {
            this.livenessConfig = livenessConfig;
            return this;
        }

        private Builder withMotionConfig(MotionConfig motionConfig) {
            this.motionConfig = motionConfig;
            return this;
        }

        private Builder withQualityConfig(QualityConfig qualityConfig) {
            this.qualityConfig = qualityConfig;
            return this;
        }

        /**
         * Order matters: defaults are created before the custom overrides, so the liveness and
         * quality configs exist when their setters are called. A supplied config object is
         * modified in place, so a caller's QualityConfig reused across builds keeps these
         * overrides.
         */
        public InteractiveConfig build() {
            if (livenessConfig == null) {
                livenessConfig = new LivenessConfig.Builder().build();
            }
            if (qualityConfig == null) {
                qualityConfig = new QualityConfig.Builder().build();
            }
            if (modelsConfig == null) {
                modelsConfig = new ModelsConfig.Builder().build();
            }
            if (motionConfig == null) {
                motionConfig = new MotionConfig.Builder().build();
            }
            // With a CustomConfig from a default builder, this sets liveness to 0.9, dark to 0.2,
            // glare to 0.8 and blur to 0.44. Because angle checking is on and the other switches
            // are off, the angle, occlusion and mouth-open thresholds stay as QualityConfig had
            // them.
            if (mCustomConfig != null) {
                livenessConfig.setLivenessThreshold(mCustomConfig.getLivenessThreshold());
                if (!mCustomConfig.isAngleEnable()) {
                    qualityConfig.setMaxPitch(CustomConfig.EXTREME_MAX_ANGLE_VALUE);
                    qualityConfig.setMaxRoll(CustomConfig.EXTREME_MAX_ANGLE_VALUE);
                    qualityConfig.setMaxYaw(CustomConfig.EXTREME_MAX_ANGLE_VALUE);
                    qualityConfig.setMinPitch(CustomConfig.EXTREME_MIN_ANGLE_VALUE);
                    qualityConfig.setMinRoll(CustomConfig.EXTREME_MIN_ANGLE_VALUE);
                    qualityConfig.setMinYaw(CustomConfig.EXTREME_MIN_ANGLE_VALUE);
                }
                // An enabled check sets its threshold to zero. A disabled check keeps the
                // QualityConfig value.
                if (mCustomConfig.isBrowOcclusionEnable()) {
                    qualityConfig.setBrowOcclusionThreshold(CustomConfig.EXTREME_OCCLUSION_VALUE);
                }
                if (mCustomConfig.isEyeOcclusionEnable()) {
                    qualityConfig.setLeftEyeOcclusionThreshold(CustomConfig.EXTREME_OCCLUSION_VALUE);
                    qualityConfig.setRightEyeOcclusionThreshold(CustomConfig.EXTREME_OCCLUSION_VALUE);
                }
                if (mCustomConfig.isMouthOcclusionEnable()) {
                    qualityConfig.setMouthOcclusionThreshold(CustomConfig.EXTREME_OCCLUSION_VALUE);
                }
                if (mCustomConfig.isMouthOpenEnable()) {
                    qualityConfig.setMouthOpenThreshold(CustomConfig.EXTREME_MOUTH_OPEN_VALUE);
                }
                // Light and blur thresholds are copied whether or not any switch is set.
                qualityConfig.setOverDarkThreshold(mCustomConfig.getOverDarkThreshold());
                qualityConfig.setOverGlareThreshold(mCustomConfig.getOverGlareThreshold());
                qualityConfig.setBlurThreshold(mCustomConfig.getBlurThreshold());
            }
            return new InteractiveConfig(this);
        }

        /**
         * Passing null makes build skip every custom override.
         */
        public final Builder withCustomConfig(CustomConfig customConfig) {
            mCustomConfig = customConfig;
            return this;
        }

        public Builder withLicensePath(String licensePath) {
            this.licensePath = licensePath;
            return this;
        }

        public Builder withModelsConfig(ModelsConfig modelsConfig) {
            this.modelsConfig = modelsConfig;
            return this;
        }
    }
}
