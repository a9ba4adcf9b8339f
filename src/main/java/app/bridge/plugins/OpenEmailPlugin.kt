/*
 * Lets Dart open the device's mail apps through a chooser, open one mail app by package name, or
 * list the installed mail apps. Each branch asks the PackageManager which activities resolve a
 * VIEW intent on a bare "mailto:" URI. It uses the application context that onAttachedToEngine
 * stores in AppContext.Holder, dereferenced with !!, so attach must run first. The open methods
 * reply with a boolean, the query replies with the output of AppListEncoder, and any other method
 * gets notImplemented.
 */
package app.bridge.plugins

import android.content.Intent
import android.content.pm.LabeledIntent
import android.net.Uri
import email.AppContext
import email.EmailApp
import app.shared.email.AppListEncoder
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

object OpenEmailPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    lateinit var channel: MethodChannel

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "com.minofen.bloom/open_email")
        channel.setMethodCallHandler(this)
        // The handlers read the context from this shared holder rather than from the binding.
        AppContext.Holder.instance.context = binding.applicationContext
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Unregisters the handler; the stored context stays in the holder.
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "openMailApp") {
            val appContext = AppContext.Holder.instance
            // A missing title becomes an empty string.
            val chooserTitle: String = call.argument<String>("nativePickerTitle") ?: ""
            val emailIntent = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"))
            val packageManager = appContext.context!!.packageManager
            // Keeps only mail handlers whose package has a launch intent, so each entry opens the
            // app's main screen; handlers without one are dropped.
            val activitiesHandlingEmails = packageManager.queryIntentActivities(emailIntent, 0)
                .filter { packageManager.getLaunchIntentForPackage(it.activityInfo.packageName) != null }
            var opened = false
            if (activitiesHandlingEmails.isNotEmpty()) {
                // The first mail app is the chooser's target, the others are offered as extra entries
                val emailAppChooserIntent = Intent.createChooser(
                    packageManager.getLaunchIntentForPackage(activitiesHandlingEmails.first().activityInfo.packageName),
                    chooserTitle
                )
                val emailInboxIntents = ArrayList<LabeledIntent>()
                // Starts at index 1 because the first app is already the chooser's target. For
                // example, with apps A, B and C the chooser targets A, while B and C are added
                // with their own labels and icons.
                for (i in 1 until activitiesHandlingEmails.size) {
                    val activityHandlingEmail = activitiesHandlingEmails[i]
                    val packageName = activityHandlingEmail.activityInfo.packageName
                    val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
                    if (launchIntent != null) {
                        emailInboxIntents.add(
                            LabeledIntent(
                                launchIntent,
                                packageName,
                                activityHandlingEmail.loadLabel(packageManager),
                                activityHandlingEmail.icon
                            )
                        )
                    }
                }
                val extraEmailInboxIntents = emailInboxIntents.toTypedArray()
                val finalIntent = emailAppChooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraEmailInboxIntents)
                // Starting an activity from an application context requires
                // FLAG_ACTIVITY_NEW_TASK; this assignment also replaces any other flags.
                finalIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                appContext.context!!.startActivity(finalIntent)
                opened = true
            }
            // False when no launchable mail app was found.
            result.success(opened)
        } else if (call.method == "openSpecificMailApp" && call.hasArgument("name")) {
            val appContext = AppContext.Holder.instance
            val name: String = call.argument<String>("name")!!
            val emailIntent = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"))
            val packageManager = appContext.context!!.packageManager
            // Matches the first mailto handler whose package equals the name; the launch intent is
            // checked only after the match.
            val activityHandlingEmail = packageManager.queryIntentActivities(emailIntent, 0)
                .firstOrNull { it.activityInfo.packageName == name }
            var opened = false
            if (activityHandlingEmail != null) {
                val launchIntent = packageManager.getLaunchIntentForPackage(activityHandlingEmail.activityInfo.packageName)
                if (launchIntent != null) {
                    launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    appContext.context!!.startActivity(launchIntent)
                    opened = true
                }
            }
            // False when the package does not handle mailto or has no launch intent.
            result.success(opened)
        } else if (call.method == "getInstalledMainApps") {
            val appContext = AppContext.Holder.instance
            val emailIntent = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"))
            // No launch-intent filter here, so the list can include packages that openMailApp
            // skips. A package with several mailto activities appears once per activity.
            val activitiesHandlingEmails =
                appContext.context!!.packageManager.queryIntentActivities(emailIntent, 0)
            val emailApps: List<EmailApp> = if (activitiesHandlingEmails.isNotEmpty()) {
                val apps = ArrayList<EmailApp>()
                for (activityHandlingEmail in activitiesHandlingEmails) {
                    apps.add(EmailApp(activityHandlingEmail.activityInfo.packageName))
                }
                apps
            } else {
                emptyList()
            }
            // An empty list is still encoded and sent as a success.
            result.success(AppListEncoder().encode(emailApps))
        } else {
            result.notImplemented()
        }
    }
}
