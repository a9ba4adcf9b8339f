package app.base.lib.common.dispatch;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import app.base.lib.startup.task.BaseInitTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs start-up tasks in the order of their dependencies: main-thread tasks on the main thread, the
 * others on a pool. Tasks run only in the app's main process; disabled tasks are skipped.
 */
public final class TaskScheduler {
    private static final String TAG = "TaskScheduler";
    private static Context sContext;
    private static boolean sMainProcess = true;
    private static final ExecutorService POOL = Executors.newFixedThreadPool(
            Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors())));

    private final List<BaseInitTask> tasks = new ArrayList<>();
    private final Map<BaseInitTask, CountDownLatch> done = new HashMap<>();
    /** Tasks that wait, directly or not, on main-thread work posted to the main looper. */
    private final Set<BaseInitTask> behindMainThread = new HashSet<>();

    private TaskScheduler() {
    }

    /** Keeps the application context and finds out whether this is the app's main process. */
    public static void setContext(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sMainProcess = sContext.getPackageName().equals(processName(sContext));
    }

    public static TaskScheduler create() {
        return new TaskScheduler();
    }

    public TaskScheduler addTask(BaseInitTask task) {
        if (task.getContext() == null) {
            task.setContext(sContext);
        }
        tasks.add(task);
        return this;
    }

    /** Starts every task once its dependencies have finished. */
    public void start() {
        if (!sMainProcess) {
            return;
        }
        List<BaseInitTask> order = sort();
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        Handler main = new Handler(Looper.getMainLooper());
        for (BaseInitTask task : order) {
            done.put(task, new CountDownLatch(1));
        }
        for (BaseInitTask task : order) {
            List<CountDownLatch> before = new ArrayList<>();
            for (BaseInitTask dependency : dependenciesOf(task)) {
                before.add(done.get(dependency));
                if (behindMainThread.contains(dependency)) {
                    behindMainThread.add(task);
                }
            }
            Runnable job = () -> {
                for (CountDownLatch latch : before) {
                    awaitQuietly(latch);
                }
                runTask(task);
            };
            if (!task.runOnMainThread()) {
                POOL.execute(job);
            } else if (onMain) {
                job.run();
            } else {
                behindMainThread.add(task);
                main.post(job);
            }
        }
    }

    /**
     * Waits for the started tasks. On the main thread it leaves out tasks that wait for work posted to
     * the main looper, which only runs once the main thread is free.
     */
    public void awaitAll() {
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (Map.Entry<BaseInitTask, CountDownLatch> entry : done.entrySet()) {
            if (!onMain || !behindMainThread.contains(entry.getKey())) {
                awaitQuietly(entry.getValue());
            }
        }
    }

    private void runTask(BaseInitTask task) {
        try {
            if (task.isEnabled()) {
                task.run();
            }
        } catch (RuntimeException e) {
            Log.e(TAG, task.getClass().getName() + " failed", e);
        } finally {
            done.get(task).countDown();
        }
    }

    /** The tasks of this scheduler that the given task depends on; other classes are not waited for. */
    private List<BaseInitTask> dependenciesOf(BaseInitTask task) {
        List<BaseInitTask> result = new ArrayList<>();
        List<Class<? extends BaseInitTask>> classes = task.getDependencies();
        if (classes == null) {
            return result;
        }
        for (BaseInitTask other : tasks) {
            if (other != task && classes.contains(other.getClass())) {
                result.add(other);
            }
        }
        return result;
    }

    /** Dependency order, keeping the order of addTask among tasks that don't depend on each other. */
    private List<BaseInitTask> sort() {
        List<BaseInitTask> order = new ArrayList<>();
        Set<BaseInitTask> visiting = new HashSet<>();
        for (BaseInitTask task : tasks) {
            visit(task, order, visiting);
        }
        return order;
    }

    private void visit(BaseInitTask task, List<BaseInitTask> order, Set<BaseInitTask> visiting) {
        if (order.contains(task)) {
            return;
        }
        if (!visiting.add(task)) {
            throw new IllegalStateException("Start-up tasks depend on each other in a cycle: " + task.getClass().getName());
        }
        for (BaseInitTask dependency : dependenciesOf(task)) {
            visit(dependency, order, visiting);
        }
        visiting.remove(task);
        order.add(task);
    }

    private static void awaitQuietly(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static String processName(Context context) {
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
