package app.bloom.init

import app.base.lib.startup.env.AppEnv
import app.base.lib.startup.task.BaseInitTask
import app.base.lib.startup.task.BaseWebInitTask
import app.platform.client.bridge.flutter.AppLogPlugin
import app.platform.client.bridge.flutter.BridgeResponder
import app.platform.client.bridge.flutter.ConstantPlugin
import app.bridge.plugins.EventBusPlugin
import app.bridge.plugins.OpenEmailPlugin
import app.bridge.plugins.PermissionPlugin
import app.bridge.plugins.SecurityPlugin
import app.bridge.plugins.StorePlugin
import app.bridge.plugins.ToastPlugin
import app.stack.FlutterStack
import app.stack.StackHelper
import app.config2.UpGradeConfig
import app.config2.UpGradeConfigHolder
import com.minofen.bloom.bridge.flutter.FetchPlugin
import com.minofen.bloom.bridge.flutter.IVLoginPlugin
import com.minofen.bloom.bridge.flutter.IVUserInfoPlugin
import com.minofen.bloom.bridge.flutter.RemoteConfigPlugin
import com.minofen.stack.StackType

class FlutterPluginRegistrant : BaseWebInitTask() {
    override fun run() {
        // The version has a "v" prefix, so a versionName of 3.2.0 is sent as "v3.2.0".
        val config = UpGradeConfig("https://update.example/app/queryUpdateInfo",
            version = "v" + AppEnv.versionName)
        // The upgrade config is set on the shared holder before any plugins are registered.
        UpGradeConfigHolder.getInstance().config = config

        // The cast throws if the FLUTTER stack is missing or is not a FlutterStack, so the stack
        // must be registered before this task runs.
        StackHelper.getDefaultInstance().findStackByType(StackType.FLUTTER).let {
            (it as FlutterStack).flutterEngine.also { engine ->
                engine.plugins?.add(RemoteConfigPlugin.getInstance())
                // Each add uses plugins?., so if the engine's plugin list is null, none of these
                // plugins are added and no error is raised.
                engine.plugins?.add(FetchPlugin.getInstance())
                engine.plugins?.add(StorePlugin.getInstance())
                engine.plugins?.add(AppLogPlugin.getInstance())
                engine.plugins?.add(IVLoginPlugin.getInstance())
                engine.plugins?.add(EventBusPlugin.getInstance())
                engine.plugins?.add(SecurityPlugin.getInstance())
                engine.plugins?.add(IVUserInfoPlugin.getInstance())
                engine.plugins?.add(ToastPlugin.getInstance())
                engine.plugins?.add(BridgeResponder.getInstance())
                engine.plugins?.add(PermissionPlugin.getInstance())
                engine.plugins?.add(ConstantPlugin.getInstance())
                engine.plugins?.add(OpenEmailPlugin.getInstance())
            }
        }
    }

    /**
     * BridgeSetupTask is the only task class this task reports.
     */
    override fun getPluginClasses(): MutableList<Class<out BaseInitTask>> {
        return mutableListOf(
            BridgeSetupTask::class.java
        )
    }
}
