/*
 * Runs an interactive liveness session on the base server's task queue. initialized() builds the
 * detector and hands it to the base server; start() queues a reset with the motion list and arms a
 * ready timeout; input() queues camera frames. The detector reports back through the phase
 * listener methods. Those methods advance through the motions, re-arm the per-motion timeout and
 * end the session through doResult. mInteractiveTaskStatus gates the whole flow: frames and
 * results are accepted only in READY or START, and doResult moves it to END, so only the first
 * result of a session reaches the listener, and every listener call is posted with executeMain.
 */
package com.sensetime.ssidmobile.sdk.liveness.interactive;

import android.graphics.Rect;

import com.sensetime.ssidmobile.sdk.liveness.interactive.handler.AbsTaskServer;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.FaceStatus;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.InteractiveResult;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.Location;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.Locations;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.ResultCode;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.STImage;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.STImageOrientation;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.STPixelFormat;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.config.InteractiveConfig;
import com.sensetime.ssidmobile.sdk.liveness.interactive.utils.STFileUtils;
import com.sensetime.ssidmobile.sdk.liveness.interactive.utils.StatusTransformUtil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class InteractiveTaskServer extends AbsTaskServer implements
        InteractiveDetector.OnInteractivePhaseStatusListener {

    public final String TAG = "InteractiveTaskServer";

    /**
     * These resolve to 3002, 3004, 3005 and 3006. They are not final, so reassigning one changes
     * which statuses notifyPhaseStatus collapses into 3002.
     */
    public static int ERR_MOTION_LOW = 3002;
    public static int ERR_POSTURE_EYE = ERR_MOTION_LOW + 2;
    public static int ERR_POSTURE_MOUTH = ERR_POSTURE_EYE + 1;
    public static int ERR_POSTURE_HEADPOSE = ERR_POSTURE_MOUTH + 1;

    public static final int STATUS_QUALITY_BLOCK_MIN = 20;
    public static final int STATUS_QUALITY_BLOCK_MAX = 29;

    /**
     * Selectors for clearMessages: one removes the motion timer, one the ready timer, and
     * CLEAR_ALL shuts the server down instead.
     */
    public static final int CLEAR_MOTION_TIME_OUT = 1;
    public static final int CLEAR_READY_TIME_OUT = 2;
    public static final int CLEAR_ALL = 3;


    /**
     * Delays in milliseconds passed to executeDelay. NO_VALUE marks a ready start time that has
     * not been recorded yet.
     */
    public static final long DEFAULT_SINGLE_MOTION_TIME_OUT = 5000;
    public static final long DEFAULT_READY_TIME_OUT = 10000;
    public static final long NO_VALUE = 0;

    /**
     * Task ids passed to execute. TASK_ID_INPUT is also checked with hasTasks so that no second
     * frame is queued while one is still pending.
     */
    public final int TASK_ID_INIT = 1;
    public final int TASK_ID_SET_CONFIG = 2;
    public final int TASK_ID_INPUT = 3;
    public static final int TASK_ID_START_LIVENESS = 7;
    public static final int TASK_ID_MOTION_TIME_OUT = 8;
    public static final int TASK_ID_READY_TIME_OUT = 9;

    public final int TASK_ID_RELEASE = 5;
    public final int TASK_ID_RESULT = 6;

    public volatile InteractiveDetector mInteractiveDetector;


    /**
     * The starting value -1 is not a TaskServerStatus, so input() and doResult() ignore everything
     * until a start() task sets READY. It is volatile because queued tasks write it while input()
     * and doResult() read it directly.
     */
    public volatile int mInteractiveTaskStatus = -1;
    public int mCurrentMotionIndex = -1;
    /**
     * Motion codes in the order they must be performed, assigned by start(). doNextMotion matches
     * detector status codes against this array.
     */
    public int[] mMotions;


    public long mSingleMotionTimeOutMillis = DEFAULT_SINGLE_MOTION_TIME_OUT;

    public long mReadyTimeoutMillis = DEFAULT_READY_TIME_OUT;

    /**
     * Wall-clock time at which the READY phase began. startCountDownAndClearUnprocessedMsgs
     * compares it with mReadyTimeoutMillis.
     */
    public long mStartReadyTimeMillis = NO_VALUE;
    public boolean isMultipleFaceDetectEnable;
    /**
     * Set only after detector.startLiveness() succeeds and cleared by stop(). onFailure(31) ends
     * the session only while this is true.
     */
    public boolean isLiveness;

    public OnInteractiveLivenessListener mInteractiveLivenessListener;
    public Launcher mLauncher;


    @IntDef({TaskServerStatus.READY, TaskServerStatus.START, TaskServerStatus.END})
    public @interface TaskServerStatus {

        int READY = 0, START = 1, END = 2;

    }

    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    @IntDef({CLEAR_MOTION_TIME_OUT, CLEAR_READY_TIME_OUT, CLEAR_ALL})
    public @interface ClearMsgType {
    }

    /**
     * Declared here with SOURCE retention, so it only documents allowed values and is dropped at
     * compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.ANNOTATION_TYPE)
    public @interface IntDef {
        boolean open() default false;

        int[] value() default {};
    }


    public InteractiveTaskServer() {
        super("InteractiveHandlerServer");
    }


    private void changeTaskStatus(@TaskServerStatus int status) {
        mInteractiveTaskStatus = status;
    }


    /**
     * CLEAR_ALL and any unlisted type fall through to shutdown() rather than removing a single
     * message id.
     */
    private void clearMessages(@ClearMsgType int type) {
        switch (type) {
            case CLEAR_MOTION_TIME_OUT:
                removeMessages(TASK_ID_MOTION_TIME_OUT);
                break;

            case CLEAR_READY_TIME_OUT:

                removeMessages(TASK_ID_READY_TIME_OUT);
                break;

            case CLEAR_ALL:
            default:

                shutdown();
                break;
        }


    }


    private void doResult(final @ResultCode int resultCode) {

        // The status moves to END before the result task is queued, so if a ready timeout (105)
        // and onSuccess (100) both arrive, only the first one queues a result.
        if (mInteractiveDetector != null &&
                (mInteractiveTaskStatus == TaskServerStatus.START || mInteractiveTaskStatus == TaskServerStatus.READY)) {
            changeTaskStatus(TaskServerStatus.END);
            execute(TASK_ID_RESULT, new InteractiveDetectorRunnable() {
                @Override
                public void run(InteractiveDetector detector) {
                    if (detector != null) {
                        InteractiveResult interactiveResult = detector.getResult();
                        // 100 marks a successful result
                        if (100 == resultCode && interactiveResult != null) {
                            notifySuccessResult(interactiveResult.result, interactiveResult.resultImages);
                        } else {
                            notifyFailureResult(resultCode);
                        }
                    }
                }
            });
        }
    }


    /**
     * Native state and the static log callback go first, then the detector, then pending tasks and
     * the handler thread.
     */
    public void destroy() {
        Launcher.releases();
        STLog.release();
        if (mInteractiveDetector != null) {
            mInteractiveDetector.destroy();
            mInteractiveDetector = null;
        }
        clearMessages(CLEAR_ALL);

        shutdown();
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }

    }

    /**
     * The callback reaches Launcher's shared slot only after initialized() has created mLauncher,
     * but it always reaches STLog.
     */
    public final void enableLog(boolean isEnable, OnLogsCallback callback) {
        Launcher.enableLogcat(isEnable);
        if (mLauncher != null) {
            mLauncher.setOnLogCallback(callback);
        }
        STLog.setLogEnable(isEnable, callback);
    }

    /**
     * The license loads before the detector is built. An STException from any step propagates
     * before the listener is stored and before super.start runs.
     */
    public void initialized(InteractiveConfig config, OnInteractiveLivenessListener listener) throws STException {
        mLauncher = new Launcher();
        mLauncher.attachGlobalRef();
        Launcher.loadLicense(STFileUtils.getFileContent(config.getLicensePath()));

        isMultipleFaceDetectEnable = config.isMultipleDetectEnable();
        mInteractiveDetector = new InteractiveDetector(config.getModelsConfig(),
                config.getQualityConfig(), config.getLivenessConfig(), config.getMotionConfig(),
                isMultipleFaceDetectEnable);

        // Routes the detector's changePhaseStatus, doNextMotion, onSuccess and onFailure callbacks
        // into this server.
        mInteractiveDetector.setInteractivePhaseStatusListener(this);

        mInteractiveLivenessListener = listener;
        super.start(mInteractiveDetector);
    }

    public void input(final byte[] imageData, final @STPixelFormat int pixelFormat, final int imageWidth, final int imageHeight) {
        if (null == mInteractiveDetector) {
            return;
        }

        // Frames arriving while an input task is still queued are dropped, not buffered. For
        // example, if three frames arrive during one detection, only the first is processed.
        if ((mInteractiveTaskStatus == TaskServerStatus.START || mInteractiveTaskStatus == TaskServerStatus.READY)
                && !hasTasks(TASK_ID_INPUT)) {

            execute(TASK_ID_INPUT, new InteractiveDetectorRunnable() {
                @Override
                public void run(InteractiveDetector detector) {
                    if (detector != null) {
                        Locations faceRects = detector.input(imageData, pixelFormat, imageWidth, imageHeight);

                        if (faceRects != null) {
                            int detectedFaceCount = faceRects.getLocationCount();

                            Location location = faceRects.getTrackLocation();
                            notifyFaceRect(location);
                            notifyFaceCount(detectedFaceCount);
                            // more than one face while multiple face detection is disabled
                            if (!isMultipleFaceDetectEnable && detectedFaceCount > 1) {
                                // 33 is sent as a raw phase status, so StatusTransformUtil maps it
                                // before the listener sees it.
                                notifyPhaseStatus(33);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Unlike the other setters, this skips the detector null check at call time; the queued task
     * checks both the rect and the detector.
     */
    public void setApertureRect(final Rect rect) {
        execute(TASK_ID_SET_CONFIG, new InteractiveDetectorRunnable() {
            @Override
            public void run(InteractiveDetector detector) {
                if (rect != null && detector != null) {
                    detector.setApertureRect(rect.left, rect.top, rect.right, rect.bottom);
                }
            }
        });

    }

    public void setOrientation(final @STImageOrientation int orientation) {

        if (null != mInteractiveDetector) {
            execute(TASK_ID_SET_CONFIG, new InteractiveDetectorRunnable() {
                @Override
                public void run(InteractiveDetector detector) {
                    if (detector != null) {
                        try {
                            detector.setOrientation(orientation);
                        } catch (STException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

    }


    /**
     * mMotions is replaced on the caller thread at once, while the reset, the motion setup and the
     * READY switch run later inside the task. If setMotions throws, the listener gets 103, the
     * status is left as it was, and no ready timer is armed.
     */
    public void start(final int[] motions) {
        if (mInteractiveDetector == null) {
            return;
        }
        this.mMotions = motions;
        execute(TASK_ID_SET_CONFIG, new InteractiveDetectorRunnable() {
            @Override
            public void run(InteractiveDetector detector) {
                if (detector != null) {
                    try {
                        mStartReadyTimeMillis = NO_VALUE;
                        detector.reset();
                        detector.setMotions(motions);
                        changeTaskStatus(TaskServerStatus.READY);
                        // The ready start is recorded only after the reset succeeds, just before
                        // the ready timer is armed.
                        mStartReadyTimeMillis = System.currentTimeMillis();
                        startReadyCountDown();

                    } catch (STException e) {
                        e.printStackTrace();
                        notifyFailureResult(103);
                    }
                }
            }
        });
    }


    /**
     * Setting END makes pending timers harmless, because their doResult calls find neither START
     * nor READY and do nothing.
     */
    public void stop() {

        if (mInteractiveDetector == null) {
            return;
        }
        execute(TASK_ID_SET_CONFIG, new InteractiveDetectorRunnable() {
            @Override
            public void run(InteractiveDetector detector) {
                if (detector != null) {
                    try {

                        mCurrentMotionIndex = 0;
                        isLiveness = false;
                        detector.reset();
                        changeTaskStatus(TaskServerStatus.END);
                    } catch (STException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * The delay is read when the timer is scheduled, so setReadyTimeout affects only countdowns
     * armed after it is called.
     */
    private void startReadyCountDown() {

        // ready phase timed out
        executeDelay(TASK_ID_READY_TIME_OUT, new InteractiveDetectorRunnable() {
            @Override
            public void run(InteractiveDetector detector) {
                doResult(105);
            }
        }, mReadyTimeoutMillis);


    }

    private void startCountDown() {

        // single motion timed out
        executeDelay(TASK_ID_MOTION_TIME_OUT, new InteractiveDetectorRunnable() {
            @Override
            public void run(InteractiveDetector detector) {
                doResult(104);
            }
        }, mSingleMotionTimeOutMillis);


    }

    /**
     * On the first motion the session enters START and the ready timer is dropped. On later
     * motions only the running motion timer is removed before doNextMotion re-arms it.
     */
    private void startCountDownAndClearUnprocessedMsgs(boolean isNextInitMotion) {
        if (isNextInitMotion) {

            changeTaskStatus(TaskServerStatus.START);

            // Example: with the ready start at T and the default 10000 ms, a first motion at
            // T+12000 gives 12000 > 10000, so CLEAR_ALL calls shutdown(). A first motion at T+4000
            // removes only the pending ready timeout.
            boolean isReadyTimeout = (System.currentTimeMillis() - mStartReadyTimeMillis) > mReadyTimeoutMillis;

            clearMessages(isReadyTimeout ? CLEAR_ALL : CLEAR_READY_TIME_OUT);

            startCountDown();

        } else {

            clearMessages(CLEAR_MOTION_TIME_OUT);

        }
    }


    /**
     * isLiveness is set only if the native start does not throw, so a failed start keeps
     * onFailure(31) from ending the session.
     */
    public final void startLiveness() {
        if (null == mInteractiveDetector) {
            return;
        }
        execute(TASK_ID_START_LIVENESS, new InteractiveDetectorRunnable() {
            @Override
            public void run(InteractiveDetector detector) {
                if (detector != null) {
                    try {
                        detector.startLiveness();
                        isLiveness = true;
                    } catch (STException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private void notifyFaceCount(final int faceCount) {
        executeMain(new Runnable() {
            @Override
            public void run() {
                if (mInteractiveLivenessListener != null) {
                    mInteractiveLivenessListener.onFaceCount(faceCount);
                }
            }
        });
    }


    private void notifyFaceRect(final Location location) {
        executeMain(new Runnable() {
            @Override
            public void run() {
                if (mInteractiveLivenessListener != null) {
                    mInteractiveLivenessListener.onFaceLocation(location);
                }
            }
        });
    }


    /**
     * The listener is checked both before posting and when the runnable runs, since it may be
     * replaced in between.
     */
    private void notifyFailureResult(final @ResultCode int errorCode) {
        if (mInteractiveLivenessListener != null) {
            executeMain(new Runnable() {
                @Override
                public void run() {
                    if (mInteractiveLivenessListener != null) {
                        mInteractiveLivenessListener.onFailure(errorCode);
                    }
                }
            });
        }
    }


    /**
     * mMotions is read when the runnable runs, not when it is posted, so a start() in between
     * changes which motion code is reported.
     */
    private void notifyMotionSet(final int index) {
        executeMain(new Runnable() {
            @Override
            public void run() {
                if (mInteractiveLivenessListener != null) {
                    mInteractiveLivenessListener.onMotionSet(index, mMotions[index]);
                }
            }
        });
    }


    /**
     * The four posture and motion codes all reach the listener as 3002. Every other status goes
     * through StatusTransformUtil first.
     */
    private void notifyPhaseStatus(final @FaceStatus int status) {
        executeMain(new Runnable() {
            @Override
            public void run() {
                if (mInteractiveLivenessListener != null) {
                    if (status == ERR_MOTION_LOW || status == ERR_POSTURE_EYE || status == ERR_POSTURE_MOUTH
                            || status == ERR_POSTURE_HEADPOSE) {
                        int newCode = 3002;
                        mInteractiveLivenessListener.onStatusUpdate(newCode);
                    } else {
                        int faceStatus = StatusTransformUtil.getFaceStatusResolved(status);
                        mInteractiveLivenessListener.onStatusUpdate(faceStatus);
                    }
                }
            }
        });
    }


    private void notifySuccessResult(final byte[] deltaData, final STImage[] resultImages) {
        executeMain(new Runnable() {
            @Override
            public void run() {
                if (mInteractiveLivenessListener != null) {
                    mInteractiveLivenessListener.onSuccess(deltaData, resultImages);
                }
            }
        });
    }

    /**
     * Like setReadyTimeout, this takes effect only for countdowns scheduled after the call.
     */
    public void setSingleMotionTimeOut(long timeOut) {
        this.mSingleMotionTimeOutMillis = timeOut;
    }

    public void setReadyTimeout(long readyTimeOut) {
        this.mReadyTimeoutMillis = readyTimeOut;
    }

    @Override
    public void changePhaseStatus(int status) {
        notifyPhaseStatus(status);
    }

    @Override
    public void doNextMotion(final @FaceStatus int statusCode) {

        boolean isFirstTime = statusCode == 0;

        startCountDownAndClearUnprocessedMsgs(isFirstTime);

        int currentMotion = -1;

        // This is a linear search that stops at the first match. If nothing matches, currentMotion
        // stays -1 and the next index becomes 0.
        for (int index = 0; index < mMotions.length; index++) {
            if (statusCode == mMotions[index]) {
                currentMotion = index;
                break;
            }
        }

        int index = currentMotion + 1;

        if (mMotions != null && index < mMotions.length) {

            notifyMotionSet(index);

            mCurrentMotionIndex = index;

            startCountDown();
        }
    }


    @Override
    public void onSuccess() {

        doResult(100);
    }


    @Override
    public void onFailure(int errorCode) {
        // Code 31 always sends status 2008. It ends the session with 31 only after liveness has
        // started and while in START; in READY it only updates the status. Every other code ends
        // the session with 103.
        if (31 == errorCode) {

            notifyPhaseStatus(2008);
            if (isLiveness) {
                if (TaskServerStatus.START == mInteractiveTaskStatus) {

                    doResult(31);
                }
            }
        } else {
            doResult(103);
        }
    }

}
