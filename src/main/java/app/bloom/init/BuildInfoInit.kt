/*
 * Startup task that writes fixed build values into the shared BuildConfig and logs them; it names
 * the log-init task as its only dependency.
 */
package app.bloom.init

import app.log.android.LogFacade
import app.base.framework.startup.build.BuildConfig
import app.base.lib.startup.task.BaseInitTask

class BuildInfoInit : BaseInitTask() {
    override fun init() {
        BuildConfig.apply {
            // build type compared with "release"; false for this build
            DEBUG = "release" != "release"
            VERSION_CODE = 119
            VERSION_NAME = "2.0.13"
        }
        val tag = BuildInfoInit::class.java.simpleName
        // FLAVOR and RELEASE_LEVEL in this log line are fixed text and are not read from
        // BuildConfig.
        LogFacade.info(tag, "onCreate# initBuildCons=" +  "BuildCons{DEBUG=${BuildConfig.DEBUG}, VERSION_CODE=${BuildConfig.VERSION_CODE}, VERSION_NAME=${BuildConfig.VERSION_NAME}, FLAVOR=, RELEASE_LEVEL=1}")
    }

    /**
     * Each call returns a new list that holds only XLogInitTask.
     */
    override fun getDependencies(): List<Class<out BaseInitTask>>? {
        val dependencies: MutableList<Class<out BaseInitTask>> = ArrayList()
        dependencies.add(XLogInitTask::class.java)
        return dependencies
    }
}
