package app.network.http.core.transport;

import android.content.Context;

import app.network.http.task.HttpTask;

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
     * Hands a finished task's response to its request's callback (failures were reported by the
     * task itself, which then yields no response).
     */
    public static class TaskObserver implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            o.deleteObserver(this);
            TransportTask task = (TransportTask) arg;
            if (task.isCancelled() || !(task.callable instanceof HttpTask)) {
                return;
            }
            Request request = ((HttpTask) task.callable).request;
            HttpResponse response;
            try {
                response = task.get();
            } catch (Exception e) {
                return;
            }
            if (response != null && request.callback != null) {
                request.callback.onSuccess(request, response);
            }
        }
    }

    public static RejectedExecutionHandler discardOldest() {
        return new ThreadPoolExecutor.DiscardOldestPolicy();
    }
}
