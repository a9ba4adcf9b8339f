package app.network.http.core.transport;

import android.content.Context;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The pools, one per task type, created on first use.
 */
public class TaskExecutors {
    public final Context context;
    public ThreadPoolExecutor poolExecutor;
    public ThreadPoolExecutor auxiliaryExecutor;
    public ThreadPoolExecutor urgentExecutor;
    public ThreadPoolExecutor mediaExecutor;
    public ThreadPoolExecutor h5Executor;
    public ThreadPoolExecutor logExecutor;
    public ThreadPoolExecutor fgExecutor;
    public TaskObserver taskObserver;
    private RejectionHandler rejectionHandler;

    public TaskExecutors(Context context) {
        this.context = context;
    }

    public RejectionHandler getRejectionHandler() {
        return rejectionHandler;
    }

    /**
     * Handles a task that a full pool refuses.
     */
    public abstract static class RejectionHandler implements RejectedExecutionHandler {
    }

    /**
     * Drops the observer link of a task once it is done.
     */
    public static class TaskObserver implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            o.deleteObserver(this);
        }
    }

    public static RejectedExecutionHandler discardOldest() {
        return new ThreadPoolExecutor.DiscardOldestPolicy();
    }
}
