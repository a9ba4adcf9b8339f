package com.sensetime.ssidmobile.sdk.liveness.interactive;

import com.sensetime.ssidmobile.sdk.liveness.interactive.model.InteractiveResult;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.Locations;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.STImageOrientation;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.STPixelFormat;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.config.LivenessConfig;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.config.ModelsConfig;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.config.MotionConfig;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.config.QualityConfig;

/**
 * {@link InteractiveDetector} class works on frames data with {@link #input(byte[], int, int, int)}.
 * A cropping aperture can be set with {@link #setApertureRect(int, int, int, int)}.
 */
public final class InteractiveDetector extends STHandler {

    //===nested interface===//

    /**
     * interface for getting detect phase status
     */
    public interface OnInteractivePhaseStatusListener {

        /**
         * detect succeeded
         */
        void onSuccess();

        /**
         * detect failed
         *
         * @param code failure code
         */
        void onFailure(int code);

        /**
         * do next motion
         *
         * @param motion next motion
         */
        void doNextMotion(int motion);

        /**
         * phase status changed
         *
         * @param code status code
         */
        void changePhaseStatus(int code);
    }

    //===field===//

    public final int DEFAULT_DETECT_TIMEOUT = 3000;
    /**
     * Motion codes offered as a default set. This class never passes them to setMotions itself.
     */
    public final int[] DEFAULT_MOTIONS = {1, 2, 3, 4};
    /**
     * Timeout in milliseconds, starting at 3000 (3 seconds). Nothing here checks the range.
     */
    public int mDetectTimeout = DEFAULT_DETECT_TIMEOUT;
    /**
     * May stay null, so each private callback below checks for null before forwarding.
     */
    public OnInteractivePhaseStatusListener mInteractivePhaseStatusListener;

    //===manager method===//

    public InteractiveDetector() {
    }

    /**
     * create a handler for liveness interative detect
     *
     * @param modelsConfig   {@link ModelsConfig}
     * @param qualityConfig  {@link QualityConfig}
     * @param livenessConfig {@link LivenessConfig}
     * @param motionConfig   {@link MotionConfig}
     * @param isReturnDebug  is return debug
     * @throws STException throw exception when occur error
     */
    public InteractiveDetector(
            ModelsConfig modelsConfig,
            QualityConfig qualityConfig,
            LivenessConfig livenessConfig,
            MotionConfig motionConfig,
            boolean isReturnDebug
    ) throws STException {
        // Runs STHandler's no-argument constructor before any native setup.
        super();
        // The arguments are positional and nearly all float, so the getters must follow the native
        // create signature exactly: seven model paths, then the quality limits and thresholds,
        // then the liveness settings, then the motion settings, then the debug flag. A swapped
        // pair still compiles and silently feeds one threshold into another. Both configs supply a
        // mouth open threshold: the quality one goes to mouthOpenThreshold and the motion one to
        // motionMouthOpenThreshold. A null config object throws NullPointerException here, before
        // the native call is reached. If create throws STException, the constructor fails and no
        // detector is returned.
        create(
                modelsConfig.getHunterModelPath(),
                modelsConfig.getAugustModelPath(),
                modelsConfig.getAlignModelPath(),
                modelsConfig.getHeadPoseModelPath(),
                modelsConfig.getPageantModelPath(),
                modelsConfig.getEyeStateModelPath(),
                modelsConfig.getLivenessModelPath(),
                qualityConfig.getMinRoll(),
                qualityConfig.getMaxRoll(),
                qualityConfig.getMinYaw(),
                qualityConfig.getMaxYaw(),
                qualityConfig.getMinPitch(),
                qualityConfig.getMaxPitch(),
                qualityConfig.getBlurThreshold(),
                qualityConfig.getCheekOcclusionThreshold(),
                qualityConfig.getBrowOcclusionThreshold(),
                qualityConfig.getMouthOcclusionThreshold(),
                qualityConfig.getNoseOcclusionThreshold(),
                qualityConfig.getLeftEyeOcclusionThreshold(),
                qualityConfig.getRightEyeOcclusionThreshold(),
                qualityConfig.getLeftEyeOpenThreshold(),
                qualityConfig.getRightEyeOpenThreshold(),
                qualityConfig.getMouthOpenThreshold(),
                qualityConfig.getTargetTooLargeThreshold(),
                qualityConfig.getTargetTooSmallThreshold(),
                qualityConfig.getOverDarkThreshold(),
                qualityConfig.getOverGlareThreshold(),
                qualityConfig.getSummaryThreshold(),
                livenessConfig.getLivenessThreshold(),
                livenessConfig.getMinPassNum(),
                livenessConfig.getPassPercent(),
                livenessConfig.getMaxDetectFrames(),
                motionConfig.getEyeOpenThreshold(),
                motionConfig.getEyeCloseThreshold(),
                motionConfig.getMouthOpenThreshold(),
                motionConfig.getMouthCloseThreshold(),
                motionConfig.getNodDistance(),
                motionConfig.getYawDistance(),
                isReturnDebug
        );
    }

    /**
     * create the liveness interative detect handler
     *
     * @param hunterModelPath            hunter model path
     * @param augustModelPath            august model path
     * @param alignModelPath             align model path
     * @param headPoseModelPath          head pose model path
     * @param pageantModelPath           pageant model path
     * @param eyeStateModelPath          eye state model path
     * @param livenessModelPath          liveness model path
     * @param detectMinRoll              minimum head pose roll
     * @param detectMaxRoll              maximum head pose roll
     * @param detectMinYaw               minimum head pose yaw
     * @param detectMaxYaw               maximum head pose yaw
     * @param detectMinPitch             minimum head pose pitch
     * @param detectMaxPitch             maximum head pose pitch
     * @param blurThreshold              blur threshold
     * @param cheekOcclusionThreshold    cheek occlusion threshold
     * @param browOcclusionThreshold     brow occlusion threshold
     * @param mouthOcclusionThreshold    mouth occlusion threshold
     * @param noseOcclusionThreshold     nose occlusion threshold
     * @param leftEyeOcclusionThreshold  left eye occlusion threshold
     * @param rightEyeOcclusionThreshold right eye occlusion threshold
     * @param leftEyeOpenThreshold       left eye open threshold
     * @param rightEyeOpenThreshold      right eye open threshold
     * @param mouthOpenThreshold         mouth open threshold
     * @param targetTooLargeThreshold    target too large threshold
     * @param targetTooSmallThreshold    target too small threshold
     * @param overDarkThreshold          over dark threshold
     * @param overGlareThreshold         over glare threshold
     * @param summaryThreshold           summary threshold
     * @param livenessThreshold          liveness threshold
     * @param minPassNum                 minimum pass number
     * @param passPercent                pass percent
     * @param maxDetectFrames            maximum count of detect frames
     * @param eyeOpenThreshold           eye open threshold
     * @param eyeCloseThreshold          eye close threshold
     * @param mouthOpenThreshold         mouth open threshold
     * @param mouthCloseThreshold        mouth close threshold
     * @param nodDistance                nod distance
     * @param yawDistance                yaw distance
     * @param isReturnDebug              is return debug
     * @throws STException throw exception when occur error
     */
    private native void create(
            String hunterModelPath,
            String augustModelPath,
            String alignModelPath,
            String headPoseModelPath,
            String pageantModelPath,
            String eyeStateModelPath,
            String livenessModelPath,
            float detectMinRoll,
            float detectMaxRoll,
            float detectMinYaw,
            float detectMaxYaw,
            float detectMinPitch,
            float detectMaxPitch,
            float blurThreshold,
            float cheekOcclusionThreshold,
            float browOcclusionThreshold,
            float mouthOcclusionThreshold,
            float noseOcclusionThreshold,
            float leftEyeOcclusionThreshold,
            float rightEyeOcclusionThreshold,
            float leftEyeOpenThreshold,
            float rightEyeOpenThreshold,
            float mouthOpenThreshold,
            float targetTooLargeThreshold,
            float targetTooSmallThreshold,
            float overDarkThreshold,
            float overGlareThreshold,
            float summaryThreshold,
            float livenessThreshold,
            int minPassNum,
            float passPercent,
            int maxDetectFrames,
            float eyeOpenThreshold,
            float eyeCloseThreshold,
            float motionMouthOpenThreshold,
            float mouthCloseThreshold,
            int nodDistance,
            int yawDistance,
            boolean isReturnDebug
    ) throws STException;

    /**
     * set or change the liveness interactive detect hack threshold
     *
     * @param threshold hack threshold
     */
    public native void setHackThreshold(float threshold);

    /**
     * set the image orientation
     *
     * @param orientation one of {@link com.sensetime.ssidmobile.sdk.liveness.interactive.model.STImageOrientation}
     * @throws STException throw exception when occur error
     */
    public native void setOrientation(@STImageOrientation int orientation) throws STException;

    /**
     * set the cropping aperture window
     *
     * @param l left
     * @param t top
     * @param r right
     * @param b bottom
     */
    public native void setApertureRect(int l, int t, int r, int b);

    /**
     * set the liveness interactive detect motions
     *
     * @param motions the motions you want to detect
     * @throws STException throw exception when occur error
     */
    public native void setMotions(int[] motions) throws STException;

    /**
     * input one picture for interactive detect
     *
     * @param data        byte[] of the image
     * @param pixelFormat one of
     *                    {@link com.sensetime.ssidmobile.sdk.liveness.interactive.model.STPixelFormat}
     * @param width       width of image
     * @param height      height of image
     * @return a {@link Locations} object
     */
    public native Locations input(byte[] data, @STPixelFormat int pixelFormat, int width, int height);


    /**
     * start liveness detect
     *
     * @throws STException throw exception when occur error
     */
    public native void startLiveness() throws STException;

    /**
     * get interactive detect result
     *
     * @return a {@link InteractiveResult} object
     */
    public native InteractiveResult getResult();

    /**
     * reset liveness detect
     *
     * @throws STException throw exception when occur error
     */
    public native void reset() throws STException;

    /**
     * release detect handler
     */
    @Override
    public native void destroy();

    /**
     * set the detect timeout
     *
     * @param milliseconds milliseconds
     */
    public void setDetectTimeout(int milliseconds) {
        // The value is stored as given, so zero or negative values are accepted without checks.
        mDetectTimeout = milliseconds;
    }

    /**
     * set listener for getting inter active detect phase status
     *
     * @param listener {@link OnInteractivePhaseStatusListener}
     */
    public void setInteractivePhaseStatusListener(OnInteractivePhaseStatusListener listener) {
        // Passing null detaches the listener, and later events are then dropped instead of
        // failing.
        mInteractivePhaseStatusListener = listener;
    }

    //===internal method===//

    private void onSuccess() {
        // Forwards detect success. Events raised while no listener is set are dropped, not queued.
        if (mInteractivePhaseStatusListener != null) {
            mInteractivePhaseStatusListener.onSuccess();
        }
    }

    /**
     * The failure code is passed on unchanged.
     */
    private void onFailure(int code) {
        if (mInteractivePhaseStatusListener != null) {
            mInteractivePhaseStatusListener.onFailure(code);
        }
    }

    /**
     * The value is handed to the listener as the next motion to perform.
     */
    private void doNextMotion(int code) {
        if (mInteractivePhaseStatusListener != null) {
            mInteractivePhaseStatusListener.doNextMotion(code);
        }
    }

    /**
     * Phase status codes are forwarded as they are, and nothing is kept here.
     */
    private void changePhaseStatus(int code) {
        if (mInteractivePhaseStatusListener != null) {
            mInteractivePhaseStatusListener.changePhaseStatus(code);
        }
    }
}
