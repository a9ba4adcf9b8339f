/*
 * Runs at startup to point the app-update check at its server and to attach native bridge plugins
 * to the Flutter engine. run first builds an UpGradeConfig from a system property and the app's
 * version name and stores it in the shared UpGradeConfigHolder. It then looks up the FLUTTER stack
 * through StackHelper and appends plugins to its engine's plugin list. getPluginClasses returns
 * the two task classes named in its comment.
 */
package app.bloom.init

import app.base.lib.startup.env.AppEnv
import app.base.lib.startup.task.BaseInitTask
import app.base.lib.startup.task.BaseWebInitTask
import app.bridge.plugins.ConstantPlugin
import app.bridge.plugins.LogPlugin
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
import app.keystore.DeviceAuthPlugin
import app.payment.threedsecure.BloomPaymentPlugin
import app.plugin.analytics.ZaAnalyticsPlugin
import com.za.flutter.protocol.ZAFlutterProtocolPlugin
import com.za.flutter.za_seagull.ZASeagullPlugin
import com.za.flutter.za_version_update.ZAVersionUpdatePlugin

class FlutterPluginRegistrant : BaseWebInitTask() {
    override fun run() {
        // The version has a "v" prefix, so a versionName of 3.2.0 is sent as "v3.2.0".
        // The update server is the setting "bloom.url.update".
        val config = UpGradeConfig(System.getProperty("bloom.url.update", "https://update.example/app/queryUpdateInfo"),
            apiversion = "v" + AppEnv.versionName)
        // The config lives in a shared holder rather than being passed on, so anything reading
        // UpGradeConfigHolder.instance sees it only after this line has run.
        UpGradeConfigHolder.instance.config = config

        // The cast throws if findStackByType yields no stack or one that is not a FlutterStack, so
        // the FLUTTER stack must already be registered when this task runs.
        StackHelper.defaultInstance.findStackByType(StackType.FLUTTER).let {
            (it as FlutterStack).flutterEngine.also { engine ->
                engine.plugins?.add(RemoteConfigPlugin)
                // Every add uses ?., so if the engine's plugin list is null each add is silently
                // skipped. The first twelve plugins are added as existing objects, not new
                // instances.
                engine.plugins?.add(FetchPlugin)
                engine.plugins?.add(StorePlugin)
                engine.plugins?.add(LogPlugin)
                engine.plugins?.add(IVLoginPlugin)
                engine.plugins?.add(EventBusPlugin)
                engine.plugins?.add(SecurityPlugin)
                engine.plugins?.add(IVUserInfoPlugin)
                engine.plugins?.add(ToastPlugin)
                engine.plugins?.add(PermissionPlugin)
                engine.plugins?.add(ConstantPlugin)
                engine.plugins?.add(OpenEmailPlugin)
                // The plugins that a generated registrant would add.
                engine.plugins?.add(ZAVersionUpdatePlugin())
                // Unlike the objects above, these six plugins are each constructed here, so every
                // run of this task adds fresh instances.
                engine.plugins?.add(ZASeagullPlugin())
                engine.plugins?.add(ZAFlutterProtocolPlugin())
                engine.plugins?.add(ZaAnalyticsPlugin())
                engine.plugins?.add(BloomPaymentPlugin())
                engine.plugins?.add(DeviceAuthPlugin())
            }
        }
    }

    /**
     * BridgeSetupTask (after StackInitTask, whose FLUTTER stack this fills) and BuildInfoInit (the version).
     */
    override fun getPluginClasses(): MutableList<Class<out BaseInitTask>> {
        return mutableListOf(
            BridgeSetupTask::class.java,
            BuildInfoInit::class.java
        )
    }
}
