/*
 * Tests the device-auth plugin by sending calls on its "device_auth" channel through a Flutter
 * engine under Robolectric. The fingerprint sensor is shadowed, so each test sets how many fingers
 * are enrolled and whether a match succeeds or fails. setUp resets the auth manager singleton,
 * enables the fingerprint feature and enrols one finger before the engine attaches the plugin, so
 * every test starts on a supported device. Prompt tests read the started intent and build the
 * TouchIdAuthActivity from it, then act on its dialog. They idle the main looper so the pending
 * reply settles before it is checked.
 */
package app.keystore

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.provider.Settings
import android.util.Base64
import android.widget.Button
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.fingerprint.res.R
import com.minofen.fingerprint.gui.TouchIdAuthActivity
import fingerprint.auth.FingerprintAuthManager
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowLooper
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceAuthPluginTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: Activity
    private lateinit var dart: DartExecutor

    @Before
    fun setUp() {
        // The device's key store, as the start runner installs it (stubs/keystore).
        Class.forName("keystore.AndroidKeyStoreStandIn").getMethod("install").invoke(null)
        // Clears the shared manager so this test does not start from one that an earlier test left
        // set.
        FingerprintAuthManager.instance = null
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        // One enrolled finger is the baseline: checkBiometricsStatus answers 1 and
        // loginByBiometrics opens a prompt, until a test calls enrol again.
        enrol(1)
        // The plugin attaches to this activity, so openSettings launches from it; that test reads
        // the activity's started intents, not the application's.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val engine = FlutterEngine(app)
        engine.plugins.add(DeviceAuthPlugin())
        engine.plugins.attachToActivity(activity)
        dart = engine.dartExecutor
    }

    /**
     * Every test reaches the sensor through this shadow of the application's FingerprintManager,
     * to set hardware, enrolled fingers and match outcomes.
     */
    private fun sensor() = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))

    /**
     * Marks the hardware as present and sets the number of default fingerprints; 0 leaves the
     * device with nothing enrolled.
     */
    private fun enrol(fingers: Int) {
        val manager = sensor()
        manager.setIsHardwareDetected(true)
        manager.setDefaultFingerprints(fingers)
    }

    /**
     * Returns the Reply as Dart would see it; for loginByBiometrics it stays pending until the
     * prompt answers and the looper runs.
     */
    private fun call(method: String, args: Map<String, Any?>? = null) = dart.dartCall("device_auth", method, args)

    /** Starts the prompt that loginByBiometrics asked for and returns its dialog's views. */
    private fun showPrompt(): TouchIdAuthActivity {
        // The prompt must have been started on the application, and its component must be the
        // TouchIdAuthActivity class.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(TouchIdAuthActivity::class.java.name, intent.component!!.className)
        // Building the activity from that intent gives it what loginByBiometrics passed on, such
        // as the reason shown in its status line.
        return Robolectric.buildActivity(TouchIdAuthActivity::class.java, intent).setup().get()
    }

    @Test
    fun answersFromTheFingerprintState() {
        // With hardware detected and one finger, fingerprint is the only type reported.
        assertEquals(listOf("fingerprint"), call("availableBiometricTypes").value)
        assertEquals(1, call("checkBiometricsStatus").value)
        // No finger has been recognised yet: nothing to compare with.
        assertEquals(false, call("biometricsInfoDidChange").value)
    }

    @Test
    fun recognisedFingerAnswersOnceAndLaterEnrolmentCountsAsChange() {
        val reply = call("loginByBiometrics", mapOf("reason" to "Log in", "fallbackTitle" to "Use password", "hint" to "h"))
        val prompt = showPrompt()
        val status = prompt.dialogFragment.dialog!!.findViewById<TextView>(R.id.fingerprint_status)!!
        assertEquals("Log in", status.text.toString())

        sensor().authenticationSucceeds()
        // Idling for two seconds of looper time lets delayed work after the match run before the
        // reply is read.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals("Reply(success, true)", reply.toString())
        assertTrue(prompt.isFinishing)

        // Right after a match the enrolment counts as unchanged. Adding a second finger then makes
        // the same call answer true, because the comparison is made against the state at the
        // recognised finger.
        assertEquals(false, call("biometricsInfoDidChange").value)
        enrol(2)
        assertEquals(true, call("biometricsInfoDidChange").value)
    }

    @Test
    fun cancelAndFallbackAnswerAsThePromptSays() {
        val cancelled = call("loginByBiometrics", mapOf("reason" to "r", "fallbackTitle" to "Use password"))
        // Pressing cancel answers success with false, not an error.
        showPrompt().dialogFragment.dialog!!.findViewById<Button>(R.id.cancel_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Reply(success, false)", cancelled.toString())

        val fallback = call("loginByBiometrics", mapOf("reason" to "r", "fallbackTitle" to "Use password"))
        val dialog = showPrompt().dialogFragment.dialog!!
        // A failed match, once its delayed work has run, brings up the second button labelled with
        // fallbackTitle. Clicking it answers error code FallBack.
        sensor().authenticationFails()
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        val second = dialog.findViewById<Button>(R.id.second_dialog_button)!!
        assertEquals("Use password", second.text.toString())
        second.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Reply(error, FallBack, use password, null)", fallback.toString())
    }

    @Test
    fun deviceWithoutFingersAnswersOnceWithoutPromptUntilOneIsEnrolled() {
        // With zero fingers the call answers NotEnrolled at once, and no prompt activity is
        // started.
        enrol(0)
        val reply = call("loginByBiometrics", mapOf("reason" to "r"))
        assertEquals("Reply(error, NotEnrolled, 不支持指纹解锁, null)", reply.toString())
        assertEquals(null, shadowOf(app).nextStartedActivity)
        // each check starts afresh: a finger enrolled later makes the device supported
        enrol(2)
        assertEquals(1, call("checkBiometricsStatus").value)
    }

    @Test
    fun promptWithoutAUsableKeyAnswersAtOnceAndDoesNotOpen() {
        // Drives the manager directly. Deleting the entry under touchid_key leaves startAuth
        // without a key, so its callback gets 4 straight away and nothing opens.
        val manager = FingerprintAuthManager.getInstance().apply { init(app) }
        manager.keyStore.deleteEntry("touchid_key")
        var state = -1
        manager.startAuth("r", "Use password", "h") { state = it }
        assertEquals(4, state)
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun keyPairSignsVerifiablyAndCloseDeletesIt() {
        val alias = mapOf("keyAlias" to "k1")
        // A second createKeyPair on the same alias returns the same Base64 public key, so the
        // existing pair is reused, not replaced.
        val publicKey = call("createKeyPair", alias).value as String
        assertEquals(publicKey, call("createKeyPair", alias).value)

        val payload = Base64.encodeToString("hello".toByteArray(), Base64.NO_WRAP)
        val signature = call("sign", alias + ("payload" to payload)).value as String
        val verifier = Signature.getInstance("SHA256withRSA")
        // The public key is decoded as an X.509-encoded RSA key. The plugin gets the payload in
        // Base64, while the verifier checks SHA256withRSA over the raw bytes of "hello".
        verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))))
        verifier.update("hello".toByteArray())
        assertTrue(verifier.verify(Base64.decode(signature, Base64.DEFAULT)))

        // close answers true and removes the pair, so a later sign on that alias fails with code
        // SignError.
        assertEquals(true, call("close", alias).value)
        assertEquals("SignError", call("sign", alias + ("payload" to payload)).code)
    }

    @Test
    fun openSettingsOpensThemAndAnswers() {
        // openSettings answers success with no value and starts ACTION_SETTINGS from the attached
        // activity.
        assertEquals("Reply(success, null)", call("openSettings").toString())
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
