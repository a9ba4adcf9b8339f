package com.sensetime.ssidmobile.sdk.liveness.interactive.utils;

public class StatusTransformUtil {


    /**Right eye occlusion*/
    public static final int OCCLUSION_RIGHT_EYE = 2003;
    /**Left eye occluded*/
    public static final int OCCLUSION_LEFT_EYE = 2004;
    /**Nose occlusion*/
    public static final int OCCLUSION_NOSE = 2005;
    /**Mouth occlusion*/
    public static final int OCCLUSION_MOUTH = 2006;
    /**Right cheek obstruction*/
    public static final int OCCLUSION_RIGHT_CHEEK = 2007;
    /**Left cheek occlusion */
    public static final int OCCLUSION_LEFT_CHEEK = 2008;
    /**Right brow occlusion*/
    public static final int OCCLUSION_RIGHT_BROW = 2009;
    /**Left eyebrow occlusion*/
    public static final int OCCLUSION_LEFT_BROW = 2010;
    /**closed eyes*/
    public static final int EYES_CLOSED = 2011;
    /**Faces out of ROI*/
    public static final int OUT_OF_ROI = 2012;
    /**Faces are too small*/
    public static final int TOO_SMALL = 2013;
    /**Too large faces*/
    public static final int TOO_LARGE = 2014;
    /**No faces detected*/
    public static final int NO_TARGET = 18;

    /**The Angle of head posture is too large, failed*/
    public static final int HEADPOSE_ANGLE_FAIL = 21;
    /**Too fuzzy*/
    public static final int TOO_BLUR = 22;
    /**Excessive brightness*/
    public static final int LIGHT_OVER_EXPOSURE = 23;
    /**Too dark*/
    public static final int LIGHT_TOO_DIM = 24;

    /**
     * Too many faces
     */
    public static final int MULTIPLE_FACE = 34;

    /**Prevent this class from being instantiated.*/
    public StatusTransformUtil() throws IllegalAccessException {
        // The constructor is public but always throws, so no instance can be created.
        throw new IllegalAccessException("No instantiation of tool class!");
    }

    /**
     * Get the results that can be used to update UI states.
     * @param faceStatus face states Parsed by the face algorithm.
     * @return Information that can be used to display friendly UI, or -1 for unmapped states.
     */
    public static int getFaceStatusResolved(int faceStatus) {
        // Results are UI codes in their own space, so never feed a result back in. For example,
        // EYES_CLOSED (2011) returns 2007, which as an input means OCCLUSION_RIGHT_CHEEK. Several
        // inputs share one result; both eye occlusions give 2003.
        switch (faceStatus) {
            case OCCLUSION_LEFT_EYE:
            case OCCLUSION_RIGHT_EYE:
                return 2003;
            case OCCLUSION_NOSE:
                return 2004;
            case OCCLUSION_MOUTH:
                return 2005;
            case OCCLUSION_RIGHT_BROW:
            case OCCLUSION_LEFT_BROW:
                return 2006;
            case NO_TARGET:
            case OUT_OF_ROI:
                // No face and a face out of the ROI show the same UI state.
                return 2008;
            case MULTIPLE_FACE:
                return 33;
            case EYES_CLOSED:
                return 2007;
            case TOO_SMALL:
                return 2009;
            case TOO_LARGE:
                return 2010;
            case TOO_BLUR:
                // 22 maps to 23, which is the input value of LIGHT_OVER_EXPOSURE. The light codes
                // map to 25 and 24.
                return 23;
            case HEADPOSE_ANGLE_FAIL:
                return 3002;
            case LIGHT_OVER_EXPOSURE:
                return 25;
            case LIGHT_TOO_DIM:
                return 24;
            default:
                // Cheek occlusions (2007, 2008) and any other code end here.
                return -1;
        }
    }
}
