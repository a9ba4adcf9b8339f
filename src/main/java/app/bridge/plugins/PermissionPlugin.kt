/*
 * Answers two Flutter method calls about this app's notification permission. One reports whether
 * notifications are enabled, and the other opens the system notification settings page for this
 * package. Both use the application instance as their context, so they do not depend on any
 * activity being in the foreground.
 */
package app.bridge.plugins

import androidx.core.app.NotificationManagerCompat
import android.content.Intent
import android.provider.Settings
import com.minofen.bloom.module.start.InvestApplication
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 *  权限管理 通道
 */
object PermissionPlugin : FlutterPlugin , MethodChannel.MethodCallHandler{

    lateinit var channel: MethodChannel

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "com.minofen.beeline/ZAPermission")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "isNotificationOpened") {   //通知权限是否打开
            val context = InvestApplication.instance
            val notificationManagerCompat = NotificationManagerCompat.from(context.applicationContext)
            // The Boolean is sent back as-is and arrives in Dart as a bool.
            val enabled = notificationManagerCompat.areNotificationsEnabled()
            result.success(enabled)
        } else if (call.method == "goToNotificationSetting") {  //若已被关闭可以跳转设置界面
            val context = InvestApplication.instance
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context, not from an activity.
            context.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            // The reply is sent as soon as the settings page is launched, not when the user
            // returns, so Dart has to call isNotificationOpened again to learn the new state.
            result.success(null)
        }
    }

}
