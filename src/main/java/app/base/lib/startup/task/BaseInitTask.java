package app.base.lib.startup.task;

import android.content.Context;

import java.util.List;

/**
 * One start-up task run by {@link app.base.lib.common.dispatch.TaskScheduler}: it runs after the tasks
 * that {@link #getDependencies()} names, on a pool thread, unless {@link #runOnMainThread()} says otherwise.
 * A task does its work in {@link #run()}, or in {@link #init()} / {@link #execute()}, which run() calls.
 */
public abstract class BaseInitTask {
    /** The application context, set by the scheduler before the task runs. */
    protected Context mContext;
    /** A disabled task is skipped. */
    protected boolean enabled = true;

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The task classes that must have finished before this one runs; null for none. */
    public List<Class<? extends BaseInitTask>> getDependencies() {
        return null;
    }

    public boolean runOnMainThread() {
        return false;
    }

    public void run() {
        init();
        execute();
    }

    public void init() {
    }

    public void execute() {
    }
}
