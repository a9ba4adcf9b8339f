/*
 * Tests the startThreeDSecure call on the "bloom_payment" channel. Each call must start the 3-D
 * Secure activity, which settles its confirmation on the main looper and finishes before the test
 * reads the reply. PaymentLauncher.nextResult sets the outcome the confirmation receives. When no
 * result is set, the reply is a ThreeDSecureError.
 */
package app.payment.threedsecure

import android.app.Activity
import com.minofen.bloom_payment.ThreeDSecureActivity
import com.stripe.android.PaymentConfiguration
import com.stripe.android.payments.paymentlauncher.PaymentLauncher
import com.stripe.android.payments.paymentlauncher.PaymentResult
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BloomPaymentPluginTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var dart: DartExecutor

    @Before
    fun setUp() {
        val engine = FlutterEngine(app)
        engine.plugins.add(BloomPaymentPlugin())
        engine.plugins.attachToActivity(Robolectric.buildActivity(Activity::class.java).setup().get())
        dart = engine.dartExecutor
    }

    /** Dart's startThreeDSecure; the 3-D Secure screen it opens runs until the confirmation settles. */
    private fun start(secureType: String): DartExecutor.Reply {
        // All seven arguments are sent on every call, and only secureType varies between tests.
        val reply = dart.dartCall("bloom_payment", "startThreeDSecure", mapOf(
            "setupIntentClientSecret" to "pi_secret", "publishableKey" to "pk_test", "customer" to "cus",
            "secureType" to secureType, "ephemeralKey" to "ek", "paymentMethod" to "pm", "merchantDisplayName" to "Bloom"))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ThreeDSecureActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(ThreeDSecureActivity::class.java, intent).setup().get()
        // Idling lets the screen's confirmation settle; isFinishing then shows that the screen
        // closed itself after answering.
        ShadowLooper.idleMainLooper()
        assertTrue(screen.isFinishing)
        return reply
    }

    @Test
    fun paymentConfirmedWithTheKeyReportsFailureUnlessSettledOtherwise() {
        // With no result set, the confirmation fails with IllegalStateException, reported as
        // ThreeDSecureError. The publishable key has still been placed in PaymentConfiguration.
        assertEquals("Reply(error, ThreeDSecureError, java.lang.IllegalStateException: no payment service, null)",
            start("paySecure").toString())
        assertEquals("pk_test", PaymentConfiguration.instance!!.publishableKey)

        // Canceled answers success false and Completed answers success true, for either secure
        // type.
        PaymentLauncher.nextResult = PaymentResult.Canceled
        assertEquals("Reply(success, false)", start("bindCardSecure").toString())

        PaymentLauncher.nextResult = PaymentResult.Completed
        assertEquals("Reply(success, true)", start("paySecure").toString())
    }

    @Test
    fun unknownSecureTypeAnswersWithAnError() {
        // An unknown type still opens and closes the screen, since start asserts both, and the
        // error names the type.
        assertEquals("Reply(error, ThreeDSecureError, Unsupported secureType: other, null)", start("other").toString())
    }
}
