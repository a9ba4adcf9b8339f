/*
 * Adds no behaviour of its own; it passes the callable and its task type straight to
 * TransportTask.
 */
package app.network.http.core.transport;

import com.minofen.insurance.base.transport.concurrent.TransportTaskType;

import java.util.concurrent.Callable;

public class PrioritizedTask extends TransportTask {
    public PrioritizedTask(Callable<?> callable, TransportTaskType taskType) {
        super(callable, taskType);
    }
}
