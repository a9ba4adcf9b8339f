/*
 * Flutter plugin that handles "startThreeDSecure" on the "bloom_payment" channel by launching
 * ThreeDSecureActivity with the call's seven string arguments as extras. The call is not answered
 * at launch: its result is captured by a listener stored on the ThreeDSecureManager singleton,
 * which answers true on completion, false on cancel, or an error. onAttachedToEngine must run
 * before any call, since the channel is lateinit. The activity field follows the attach and detach
 * callbacks and is only used to reach the application context. Any other method name gets
 * notImplemented.
 */
package app.payment.threedsecure

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.minofen.bloom_payment.ThreeDSecureActivity

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler

class BloomPaymentPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {

    private lateinit var channel: MethodChannel
    /**
     * Null from detachment until the next attach or reattach.
     */
    private var activity: Activity? = null

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "bloom_payment")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Clearing the handler stops calls reaching this plugin once detached.
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "startThreeDSecure") {
            val setupIntentClientSecret = call.argument<String?>("setupIntentClientSecret")
            val publishableKey = call.argument<String?>("publishableKey")
            val customer = call.argument<String?>("customer")
            val secureType = call.argument<String?>("secureType")
            val ephemeralKey = call.argument<String?>("ephemeralKey")
            val paymentMethod = call.argument<String?>("paymentMethod")
            val merchantDisplayName = call.argument<String?>("merchantDisplayName")
            // All seven arguments are required; if any is absent the call fails with ParamError
            // and nothing is launched.
            if (secureType == null ||
                setupIntentClientSecret == null ||
                publishableKey == null ||
                merchantDisplayName == null ||
                customer == null ||
                ephemeralKey == null ||
                paymentMethod == null
                )
            {
                result.error("ParamError", "Params are required for method: (${call.method})", null)
                return
            }

            // The singleton is shared, so a later call replaces the listener set by an earlier
            // one.
            val manager = ThreeDSecureManager.getInstance()
            // Throws if a call arrives while no activity is attached.
            val context: Context = activity!!
            val listener = object : ThreeDSecureResultListener {
                override fun onComplete() {
                    result.success(true)
                }

                override fun onCancel() {
                    result.success(false)
                }
                override fun onError(reason: String) {
                    result.error("ThreeDSecureError", reason, null)
                }
            }

            // the manager holds the listener that reports the 3DS outcome back to Flutter
            manager.threeDSecureResultListener = listener
            val applicationContext = context.applicationContext
            val intent = Intent().apply {
                setClass(applicationContext, ThreeDSecureActivity::class.java)
                putExtra("setupIntentClientSecret", setupIntentClientSecret)
                putExtra("publishableKey", publishableKey)
                putExtra("customer", customer)
                putExtra("ephemeralKey", ephemeralKey)
                putExtra("paymentMethod", paymentMethod)
                putExtra("merchantDisplayName", merchantDisplayName)
                putExtra("secureType", secureType)
                // Starting an activity from the application context, not an Activity, requires a
                // new task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            applicationContext.startActivity(intent)
        } else {
            result.notImplemented()
        }
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }
}
