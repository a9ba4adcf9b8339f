/*
 * Posts runnables to the main thread's looper through one Handler, created lazily on first use.
 */
package app.web.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;

public class MainThread2 {
    public static Handler mainHandler;

    static {
        Executors.newCachedThreadPool();
        Executors.newScheduledThreadPool(1);
    }

    public static void runOnMainThread(Runnable runnable) {
        Handler handler;
        synchronized (MainThread2.class) {
            // The Handler is created and read under the class lock so concurrent first callers
            // share one instance, while the post itself happens outside the lock.
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            handler = mainHandler;
        }

        handler.post(runnable);
    }
}
