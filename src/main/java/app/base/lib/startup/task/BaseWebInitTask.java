package app.base.lib.startup.task;

import java.util.List;

/**
 * A start-up task that runs on the main thread (it builds views, web views or the Flutter engine).
 * Its dependencies are the task classes that {@link #getPluginClasses()} names.
 */
public abstract class BaseWebInitTask extends BaseInitTask {
    public List<Class<? extends BaseInitTask>> getPluginClasses() {
        return null;
    }

    @Override
    public List<Class<? extends BaseInitTask>> getDependencies() {
        return getPluginClasses();
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
