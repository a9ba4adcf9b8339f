/*
 * Wraps a transfer's Callable in a FutureTask and keeps the callable and its type for observers.
 * When the task ends, it notifies them through its TaskObservable.
 */
package app.network.http.core.transport;

import com.minofen.insurance.base.transport.concurrent.TransportTaskType;

import java.util.Observable;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A transfer queued on a pool; it is its own Future, and tells its observers when it is done.
 */
public class TransportTask extends FutureTask<HttpResponse> {
    public final Callable<?> callable;
    public final TransportTaskType taskType;
    public TaskObservable observable;

    @SuppressWarnings("unchecked")
    public TransportTask(Callable<?> callable, TransportTaskType taskType) {
        super((Callable<HttpResponse>) callable);
        this.callable = callable;
        this.taskType = taskType;
    }

    @Override
    protected void done() {
        // FutureTask calls done() once, whether the task succeeded, failed or was cancelled. The
        // observable must be set before then, or no one is told.
        if (observable != null) {
            observable.finished(this);
        }
    }

    public static class TaskObservable extends Observable {
        public void finished(TransportTask task) {
            // Observable only notifies observers after setChanged(), so this call is required.
            setChanged();
            notifyObservers(task);
        }
    }
}
