/*
 * Runs HTTP requests on thread pools held by one process-wide JsonParams instance, and keeps
 * running timing totals. The constructor binds each Fetcher to that shared instance, creating it
 * from the first non-null context it sees. submit wraps a Request in an HttpTask from createTask,
 * then in a PrioritizedTask. It picks a pool by task-type ordinal, creating that pool lazily under
 * a lock on the shared TaskExecutors, registers an observer and executes the task. addElapsed adds
 * to counters on the same shared JsonParams, so every Fetcher contributes to one set of totals.
 */
package transport.dispatch.task;

import android.content.Context;

import com.minofen.insurance.base.transport.concurrent.TransportTaskType;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.common.util.text.LogFormatter;
import app.network.http.core.transport.HttpContext;
import app.network.http.core.transport.HttpResponse;
import app.network.http.core.transport.NamedThreadFactory;
import app.network.http.core.transport.TaskExecutors;
import app.network.http.core.transport.TaskPoolExecutor;
import app.network.http.core.transport.TransportTask;
import app.network.http.core.transport.JsonParams;
import app.network.http.core.transport.PrioritizedTask;
import app.network.http.core.transport.Request;
import app.network.http.task.HttpTask;
import app.network.http.task.UrlConnectionTask;
import app.common.h5.pkg.util.FileUtils2;

public class Fetcher  {
    
    /**
     * Shared JsonParams whose executors field supplies the pools used by submit and whose counters
     * are updated by addElapsed.
     */
    public JsonParams jsonParams;
    

    public Fetcher(final Context context) {
        super();

        // A null context is rejected here, before it could reach the JsonParams constructor on the
        // first call.
        if (context == null) {
            throw new IllegalArgumentException("context may not be null");
        }

        // shared instance, created once with double-checked locking
        JsonParams params = JsonParams.instance;
        // Fast path: once the instance exists, no lock is taken. Only the call that creates it
        // uses its context; contexts passed to later constructors are ignored.
        if (params == null) {
            synchronized (JsonParams.class) {
                // Re-checked inside the lock so that two threads racing past the first check still
                // end up with a single JsonParams.
                if (JsonParams.instance != null) {
                    params = JsonParams.instance;
                } else {
                    params = JsonParams.instance = new JsonParams(context);
                }
            }
        }
        this.jsonParams = params;
        
    }

    /**
     * A null request also fails the instanceof test, so it gets the same IllegalArgumentException,
     * with " is null. " in place of a class name.
     */
    public Future<HttpResponse> submit(HttpContext request) {
        JsonParams params = jsonParams;
        if (!(request instanceof Request)) {
            throw new IllegalArgumentException(LogFormatter.finish(LogFormatter.newBuilder("request not instanceof HttpUrlRequest. request=["),
                    request != null ? request.getClass().getName() : " is null. ", "]"));
        }
        Request urlRequest = (Request) request;
        HttpTask httpTask = createTask(urlRequest);
        // The type is fixed to this constant, so the branch chosen below depends only on its
        // ordinal.
        TransportTaskType type = TransportTaskType.TASK_TYPE_FG_RPC;
        TransportTask task = new PrioritizedTask(httpTask, type);
        TaskExecutors executors = params.executors;

        // pick the pool for the task type, creating it on first use
        ThreadPoolExecutor executor;
        // Ordinal 0, and any ordinal above 6, falls to the default fg pool. Each case follows one
        // pattern: read the field, and if it is null, lock executors, re-check, create, then
        // re-read the field.
        switch (task.taskType.ordinal()) {
            case 1: {
                Context context = executors.context;
                TaskExecutors.RejectionHandler rejectionHandler = executors.getRejectionHandler();
                executor = executors.poolExecutor;
                if (executor == null) {
                    synchronized (executors) {
                        if (executors.poolExecutor == null) {
                            executors.poolExecutor = FileUtils2.createPool(context, rejectionHandler);
                        }
                    }
                    executor = executors.poolExecutor;
                }
                break;
            }
            case 2: {
                Context context = executors.context;
                TaskExecutors.RejectionHandler rejectionHandler = executors.getRejectionHandler();
                executor = executors.auxiliaryExecutor;
                if (executor == null) {
                    synchronized (executors) {
                        if (executors.auxiliaryExecutor == null) {
                            executors.auxiliaryExecutor = FileUtils2.createAuxiliaryPool(context, rejectionHandler);
                        }
                    }
                    executor = executors.auxiliaryExecutor;
                }
                break;
            }
            case 3: {
                // Urgent pool: 3 core and 3 max threads, a 30-slot queue and a 20 s keep-alive
                // that core threads also obey. With no handler it uses DiscardOldestPolicy: when 3
                // tasks are running and 30 are queued, a 34th submission drops the oldest queued
                // task to make room.
                RejectedExecutionHandler handler = executors.getRejectionHandler();
                executor = executors.urgentExecutor;
                if (executor == null) {
                    synchronized (executors) {
                        if (executors.urgentExecutor == null) {
                            NamedThreadFactory threadFactory = new NamedThreadFactory("urgent");
                            TimeUnit unit = TimeUnit.SECONDS;
                            ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<>(30);
                            RejectedExecutionHandler rejectedHandler = handler == null
                                    ? new ThreadPoolExecutor.DiscardOldestPolicy() : handler;
                            TaskPoolExecutor poolExecutor = new TaskPoolExecutor(3,
                                    3, 20L, unit, queue, threadFactory, rejectedHandler);
                            poolExecutor.allowCoreThreadTimeOut(true);
                            executors.urgentExecutor = poolExecutor;
                        }
                    }
                    executor = executors.urgentExecutor;
                }
                break;
            }
            case 4: {
                // Media pool: 10 threads with a 5 s idle timeout and a 30-slot queue, so up to 40
                // tasks can be held before the rejection handler runs.
                RejectedExecutionHandler handler = executors.getRejectionHandler();
                executor = executors.mediaExecutor;
                if (executor == null) {
                    synchronized (executors) {
                        if (executors.mediaExecutor == null) {
                            NamedThreadFactory threadFactory = new NamedThreadFactory("media");
                            TimeUnit unit = TimeUnit.SECONDS;
                            ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<>(30);
                            RejectedExecutionHandler rejectedHandler = handler == null
                                    ? new ThreadPoolExecutor.DiscardOldestPolicy() : handler;
                            TaskPoolExecutor poolExecutor = new TaskPoolExecutor(10,
                                    10, 5L, unit, queue, threadFactory, rejectedHandler);
                            poolExecutor.allowCoreThreadTimeOut(true);
                            executors.mediaExecutor = poolExecutor;
                        }
                    }
                    executor = executors.mediaExecutor;
                }
                break;
            }
            case 5: {
                RejectedExecutionHandler handler = executors.getRejectionHandler();
                executor = executors.h5Executor;
                if (executor == null) {
                    synchronized (executors) {
                        if (executors.h5Executor == null) {
                            NamedThreadFactory threadFactory = new NamedThreadFactory("h5");
                            TimeUnit unit = TimeUnit.SECONDS;
                            // The deque has no capacity bound, so work beyond the 10 busy threads
                            // always queues rather than reaching the rejection handler.
                            LinkedBlockingDeque<Runnable> deque = new LinkedBlockingDeque<>();
                            RejectedExecutionHandler rejectedHandler = handler == null
                                    ? new ThreadPoolExecutor.DiscardOldestPolicy() : handler;
                            TaskPoolExecutor poolExecutor = new TaskPoolExecutor(10,
                                    10, 30L, unit, deque, threadFactory, rejectedHandler);
                            poolExecutor.allowCoreThreadTimeOut(true);
                            executors.h5Executor = poolExecutor;
                            // A new factory with the same "h5" name replaces the one passed to the
                            // constructor. It only affects threads created after this call.
                            poolExecutor.setThreadFactory(new NamedThreadFactory("h5"));
                        }
                    }
                    executor = executors.h5Executor;
                }
                break;
            }
            case 6: {
                Context context = executors.context;
                TaskExecutors.RejectionHandler rejectionHandler = executors.getRejectionHandler();
                // The log pool comes from the same FileUtils2.createPool call as the ordinal-1
                // pool, but gets its own instance and a factory naming its threads "log".
                executor = executors.logExecutor;
                if (executor == null) {
                    synchronized (executors) {
                        if (executors.logExecutor == null) {
                            (executors.logExecutor = FileUtils2.createPool(context, rejectionHandler))
                                    .setThreadFactory(new NamedThreadFactory("log"));
                        }
                    }
                    executor = executors.logExecutor;
                }
                break;
            }
            default: {
                RejectedExecutionHandler handler = executors.getRejectionHandler();
                // Default fg pool: 10 threads, a 30-slot queue and a 30 s idle timeout, with core
                // threads allowed to expire.
                executor = executors.fgExecutor;
                if (executor == null) {
                    synchronized (executors) {
                        if (executors.fgExecutor == null) {
                            NamedThreadFactory threadFactory = new NamedThreadFactory("fg");
                            TimeUnit unit = TimeUnit.SECONDS;
                            ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<>(30);
                            RejectedExecutionHandler rejectedHandler = handler == null
                                    ? new ThreadPoolExecutor.DiscardOldestPolicy() : handler;
                            TaskPoolExecutor poolExecutor = new TaskPoolExecutor(10,
                                    10, 30L, unit, queue, threadFactory, rejectedHandler);
                            poolExecutor.allowCoreThreadTimeOut(true);
                            executors.fgExecutor = poolExecutor;
                        }
                    }
                    executor = executors.fgExecutor;
                }
                break;
            }
        }

        // A single TaskObserver is created on first use and then shared by every task submitted
        // through this TaskExecutors.
        if (executors.taskObserver == null) {
            executors.taskObserver = new TaskExecutors.TaskObserver();
        }
        TaskExecutors.TaskObserver observer = executors.taskObserver;
        // The observable is created if absent, because the observer cannot be attached until it
        // exists.
        if (task.observable == null) {
            task.observable = new TransportTask.TaskObservable();
        }
        task.observable.addObserver(observer);
        try {
            // execute is used, not submit, so the PrioritizedTask itself is the Future handed
            // back. A handler that throws on rejection surfaces here, wrapped in a
            // RuntimeException.
            executor.execute(task);
            return task;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Passes this Fetcher along with the request, so the resulting UrlConnectionTask holds a
     * reference back to the Fetcher that created it.
     */
    public HttpTask createTask(final Request request) {
        return new UrlConnectionTask(this, request);
    }

    public void addElapsed(long record) {
        JsonParams params = jsonParams;
        // Locking the shared params keeps the two counters consistent when Fetchers on different
        // threads report at once. For example, calls with 120 and 80 add 200 to totalElapsed and 2
        // to requestCount, whatever order they run in.
        synchronized (params) {
            params.totalElapsed += record;
            params.requestCount++;
        }
    }
}
