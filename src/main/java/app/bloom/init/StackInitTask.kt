/*
 * Sets up IVStackManager with its page-stack handlers (Flutter, native and H5, in that order) and
 * hooks the manager into activity lifecycle events.
 */
package app.bloom.init

import app.base.lib.startup.task.BaseWebInitTask
import app.stack.FlutterStack
import stack.base.config.FeatureFlags
import stack.base.h5.H5StackRegister
import com.base.lib.base.BaseApplication
import com.minofen.bloom.component.stack.NativeStackPlugin
import com.minofen.bloom.module.start.task.stage1.HomeLauncher
import com.minofen.bloom.module.start.task.stage1.IVH5ActivityFactory
import com.minofen.stack.IVStackManager

class StackInitTask : BaseWebInitTask() {
    override fun run() {
        val application = BaseApplication.instance
        val handlers = listOf(
            FlutterStack(mContext, "Bloom"),
            NativeStackPlugin(mContext),
            H5StackRegister(mContext, IVH5ActivityFactory),
        )
        FeatureFlags.enabled = false
        IVStackManager.sharedInstance.apply {
            emptyAction = HomeLauncher(this@StackInitTask)
            this.context = application.applicationContext
            this.handlers = handlers
            // The manager registers itself as the lifecycle callbacks last, after its context and
            // handlers are set, so callbacks arriving afterwards find both in place.
            application.registerActivityLifecycleCallbacks(this)
        }
    }

}
