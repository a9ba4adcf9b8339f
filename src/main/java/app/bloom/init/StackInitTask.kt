package app.bloom.init

import app.base.lib.startup.task.BaseWebInitTask
import app.stack.FlutterStack
import stack.base.config.FeatureFlags
import stack.base.h5.H5StackRegister
import com.base.lib.base.BaseApplication
import com.minofen.bloom.component.stack.NativeStackPlugin
import com.minofen.bloom.module.start.task.stage1.InitStackTaskFirstLambda
import com.minofen.bloom.module.start.task.stage1.InitStackTaskSecondLambda
import com.minofen.stack.IVStackManager

class StackInitTask : BaseWebInitTask() {
    override fun run() {
        val application = BaseApplication.getInstance()
        val handlers = listOf(
            FlutterStack(mContext, "Bloom"),
            NativeStackPlugin(mContext),
            H5StackRegister(mContext, InitStackTaskFirstLambda),
        )
        FeatureFlags.setEnabled(false)
        // The manager keeps a reference to this task through emptyAction.
        IVStackManager.getInstance().apply {
            emptyAction = InitStackTaskSecondLambda(this@StackInitTask)
            this.context = application.applicationContext
            plugins = handlers
            // The manager is registered for activity callbacks only after its context and plugins
            // are set, so no callback sees it half-configured.
            application.registerActivityLifecycleCallbacks(this)
        }
    }

}
