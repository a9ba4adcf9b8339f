/*
 * Posts detector work to a dedicated background thread and, through executeMain, to the main
 * thread. start creates the thread and its handler once. Until then, execute, executeDelay and
 * removeMessages do nothing and hasTasks returns false. Each message carries an
 * InteractiveDetectorRunnable under a what code, so pending tasks of one kind can be queried or
 * removed.
 */
package com.sensetime.ssidmobile.sdk.liveness.interactive.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.sensetime.ssidmobile.sdk.liveness.interactive.InteractiveDetector;

/**
 * Runs detector tasks on a background handler thread.
 */
public abstract class AbsTaskServer {
    public String mTaskName;
    public InteractiveDetectorTask mHandler;
    public HandlerThread mHandlerThread;
    public Handler mMainHandler;

    public AbsTaskServer(String taskName) {
        mTaskName = taskName;
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * A second call throws because mHandlerThread stays set. The thread must be started before its
     * looper is taken for the handler.
     */
    public void start(InteractiveDetector interactiveDetector) {
        if (mHandlerThread != null) {
            throw new IllegalStateException("Service is started.");
        }

        mHandlerThread = new HandlerThread(mTaskName);
        mHandlerThread.start();
        mHandler = new InteractiveDetectorTask(mHandlerThread.getLooper(), interactiveDetector);
    }

    public void execute(int what, InteractiveDetectorRunnable runnable) {
        if (mHandlerThread == null) {
            return;
        }

        Message message = Message.obtain(mHandler, what, runnable);
        mHandler.sendMessage(message);
    }

    public void executeDelay(int what, InteractiveDetectorRunnable runnable, long delay) {
        if (mHandlerThread == null || mHandler == null) {
            return;
        }
        Message message = Message.obtain(mHandler, what, runnable);
        mHandler.sendMessageDelayed(message, delay);
    }

    public void executeMain(Runnable runnable) {
        if (mMainHandler == null) {
            return;
        }
        mMainHandler.post(runnable);
    }

    public boolean hasTasks(int what) {
        if (mHandler == null) {
            return false;
        }
        return mHandler.hasMessages(what);
    }

    public void removeMessages(int what) {
        if (mHandlerThread == null || mHandler == null) {
            return;
        }
        mHandler.removeMessages(what);
    }

    /**
     * Drops queued messages of every kind but leaves the thread running and mHandlerThread set, so
     * a later start still throws.
     */
    public void shutdown() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public interface InteractiveDetectorRunnable {
        void run(InteractiveDetector interactiveDetector);
    }
}
