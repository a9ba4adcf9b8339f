package com.sensetime.ssidmobile.sdk.liveness.interactive.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sensetime.ssidmobile.sdk.liveness.interactive.InteractiveDetector;

import java.lang.ref.WeakReference;

/**
 * Background-thread handler that runs each queued InteractiveDetectorRunnable against a weakly
 * held detector; messages carrying anything else are ignored.
 */
public class InteractiveDetectorTask extends Handler {

    public WeakReference<InteractiveDetector> mInteractiveDetectorWeakReference;

    public InteractiveDetectorTask(Looper looper, InteractiveDetector interactiveDetector) {
        super(looper);
        mInteractiveDetectorWeakReference = new WeakReference<>(interactiveDetector);
    }

    @Override
    public void handleMessage(Message msg) {
        // If the detector has already been collected, get() returns null and the runnable is run
        // with null.
        if (msg.obj instanceof AbsTaskServer.InteractiveDetectorRunnable) {
            ((AbsTaskServer.InteractiveDetectorRunnable)msg.obj).run(mInteractiveDetectorWeakReference.get());
        }
    }
}
