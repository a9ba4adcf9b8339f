/*
 * Bridges a Flutter method channel named "device_auth" to Android biometric checks and to
 * operations on named keys. Engine attachment creates the channel and stores the application
 * context. The activity callbacks keep a nullable activity reference, which
 * availableBiometricTypes and openSettings need. Each incoming call builds a fresh key manager and
 * initialises the fingerprint manager singleton with the application context, then dispatches on
 * the method name. Key calls fall back to the manager's default alias when no keyAlias argument is
 * given, and the biometric login answers later through handleAuthResult.
 */
package app.keystore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import fingerprint.auth.FingerprintAuthManager
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.atomic.AtomicBoolean

class DeviceAuthPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    /**
     * Created in onAttachedToEngine; onDetachedFromEngine only clears its handler and keeps the
     * channel object.
     */
    private lateinit var channel: MethodChannel

    /**
     * Set on activity attach or reattach and cleared on either detach; availableBiometricTypes and
     * openSettings reply NoActivity while it is null.
     */
    private var activity: Activity? = null

    private lateinit var applicationContext: Context

    private val isActivityAlive = AtomicBoolean(false)

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Assigned before the handler is registered, so onMethodCall, which reads it on every
        // call, finds it initialised.
        applicationContext = binding.applicationContext
        channel = MethodChannel(binding.binaryMessenger, "device_auth")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    /**
     * A configuration change drops the activity too, and onReattachedToActivityForConfigChanges
     * stores the new instance.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only unregisters the handler; the stored context and activity reference are left as they
        // are.
        channel.setMethodCallHandler(null)
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        this.activity = binding.activity
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {

        // A new manager is built for each call, so the plugin itself holds no key state between
        // calls.
        val biometricKeyManager = BiometricKeyManager()

        // The manager works on the application context, so it is ready with or without an
        // attached activity; the NoActivity branch below covers a missing or finishing activity.
        val instance = FingerprintAuthManager.getInstance()
        instance.init(applicationContext)

        when (call.method) {
            "availableBiometricTypes" -> {
                try {
                    // A finishing activity gets the same NoActivity error as a missing one.
                    if (activity == null || activity!!.isFinishing) {
                        result.error(
                            "NoActivity",
                            "local_auth plugin requires a foreground activity",
                            null
                        )
                        return
                    }

                    // Only the fingerprint hardware feature is checked, so the list is either
                    // empty or ["fingerprint"]; for example, a device declaring
                    // FEATURE_FINGERPRINT gets ["fingerprint"].
                    val types = mutableListOf<String>()
                    val hasFingerprint: Boolean =
                        activity!!.packageManager
                            .hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)
                    if (hasFingerprint) {
                        types.add("fingerprint")
                    }
                    result.success(types)
                } catch (e: Exception) {
                    // Any exception from the lookup becomes a NotAvailable error carrying its
                    // message.
                    result.error(
                        "NotAvailable", e.message, null
                    )
                }
            }

            "loginByBiometrics" -> {

                // An unsupported device answers with the first failed check and shows no prompt;
                // otherwise the prompt's outcome answers.
                if (instance.checkSupport(ChannelResultCallback(result)) != 1) {
                    return
                }

                // All three prompt texts are optional arguments and are passed on as given, null
                // included.
                val msg = call.argument<String>("reason")
                val cancel = call.argument<String>("fallbackTitle")
                val subTitle = call.argument<String>("hint")
                // The reply is sent from the callback, so the result is answered once the prompt
                // reports a state, not when this method returns.
                FingerprintAuthManager.getInstance().startAuth(
                    msg, cancel, subTitle
                ) { state -> handleAuthResult(result, state) }
            }

            "openSettings" -> {
                // Copying the mutable property into a local lets the null check smart-cast; unlike
                // availableBiometricTypes, a finishing activity is not rejected here.
                val host = activity
                if (host == null) {
                    result.error("NoActivity", "local_auth plugin requires a foreground activity", null)
                    return
                }
                // Opens the system settings screen; success(null) follows at once without waiting
                // for the user.
                host.startActivity(Intent(Settings.ACTION_SETTINGS))
                result.success(null)
            }

            "checkBiometricsStatus" -> {
                // Returns the raw value of checkSupport with no callback, unlike
                // loginByBiometrics, which passes one and compares the value with 1.
                result.success(FingerprintAuthManager.getInstance().checkSupport(null))
            }

            "biometricsInfoDidChange" -> {
                result.success(FingerprintAuthManager.getInstance().verifyFingerprintChange())
            }

            "createKeyPair" -> {
                val keyName = call.argument<String>("keyAlias")
                // An existing key wins: the public key for the alias (or for the default alias
                // when keyAlias is absent) is returned if found, and a pair is generated only
                // otherwise.
                var key = if (keyName != null) biometricKeyManager.getPublicKey(keyName)
                    else biometricKeyManager.getPublicKey(biometricKeyManager.defaultKeyName)

                if (key != null) {
                    result.success(key)
                } else {
                    // Whatever generateKeyPair returns, null included, is sent as success.
                    key = if (keyName != null) biometricKeyManager.generateKeyPair(keyName)
                        else biometricKeyManager.generateKeyPair(biometricKeyManager.defaultKeyName)
                    result.success(key)
                }
            }

            "sign" -> {
                val keyName = call.argument<String>("keyAlias")
                val payload = call.argument<String>("payload")

                // keyAlias may be omitted but payload may not; a missing payload ends the call
                // with ParamError before any signing.
                if (payload == null) {
                    result.error(
                        "ParamError", "'payload' is required for method: (${call.method})", null
                    )
                    return
                }
                try {
                    val signature = if (keyName != null) {
                        biometricKeyManager.sign(
                            payload = payload,
                            keyAlias = keyName,
                        )
                    } else biometricKeyManager.sign(
                        payload = payload,
                        biometricKeyManager.defaultKeyName
                    )
                    result.success(signature)
                } catch (e: Exception) {
                    // Any signing exception is reported as SignError with the exception message
                    // appended.
                    result.error(
                        "SignError",
                        "Error generating signing payload: ${e.message}",
                        null
                    )
                }
            }

            "close" -> {
                val keyName = call.argument<String>("keyAlias")
                // Deletes the key under the given or default alias and returns the deletion result
                // as success.
                val deleted = if (keyName != null) biometricKeyManager.deleteKey(keyName)
                    else biometricKeyManager.deleteKey(biometricKeyManager.defaultKeyName)
                result.success(deleted)
            }

            else -> result.notImplemented()
        }
    }

    companion object {
        // Maps the state reported by the fingerprint manager to a channel result
        private fun handleAuthResult(
            result: MethodChannel.Result, state: Int
        ) {
            // 0 answers true, 1 and 4 answer false, and 3 answers a FallBack error; any other
            // state sends no reply on this result.
            when (state) {
                0 -> {
                    result.success(true)
                    return
                }

                1 -> {
                    result.success(false)
                }

                4 -> {
                    result.success(false)
                }

                3 -> {
                    result.error("FallBack", "use password", null)
                }
            }
        }
    }
}
