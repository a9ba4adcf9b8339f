/*
 * Checks that Dart method calls on the analytics channel reach FirebaseAnalytics through
 * ZaAnalyticsPlugin on a FlutterEngine, after ZAAnalytics has shaped them. Shaping means masking
 * the keys listed at init, adding the common params, splitting long values, turning
 * setCurrentScreen into a screen_view event, and cutting user-property names. Events show up only
 * after the main looper runs, so every assertion on an event goes through loggedEvent.
 */
package com.minofen.analytics

import android.os.Looper
import app.plugin.analytics.ZaAnalyticsPlugin
import com.google.firebase.analytics.FirebaseAnalytics
import io.flutter.embedding.engine.FlutterEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZaAnalyticsPluginTest {
    private val app = RuntimeEnvironment.getApplication()
    private val firebase = FirebaseAnalytics.getInstance(app)

    /**
     * Turns the main looper and polls the recorded events every 20 ms for up to 5 s. It returns
     * the latest event with the name, or throws if none arrives in time.
     */
    private fun loggedEvent(name: String): FirebaseAnalytics.Logged {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            firebase.events.lastOrNull { it.name == name }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no event $name")
    }

    @Test
    fun channelCallsReachAnalyticsShapedByZAAnalytics() {
        // "userId" is registered as a key whose value is masked, and trace_id as a param added to
        // every event.
        ZAAnalytics.getInstance().init(app, setOf("userId"), mapOf("trace_id" to "t-1"))
        val engine = FlutterEngine(app)
        engine.plugins.add(ZaAnalyticsPlugin())
        val channel = "com.za.analytics/ZAAnalyticsPlugin"
        val dart = engine.dartExecutor

        // A 250-character value is expected back in pieces: note and note1 with 100 characters
        // each, then the last 50 in note2.
        val long = "x".repeat(250)
        val reply = dart.dartCall(channel, "logEvent", hashMapOf("eventName" to "buy", "value" to hashMapOf("userId" to "42", "note" to long)))
        assertEquals("success", reply.kind)
        val bundle = loggedEvent("buy").params
        assertEquals("***", bundle.getString("userId"))
        assertEquals("t-1", bundle.getString("trace_id"))
        assertEquals(long, bundle.getString("note") + bundle.getString("note1") + bundle.getString("note2"))
        assertEquals(100, bundle.getString("note")!!.length)

        dart.dartCall(channel, "setCurrentScreen", hashMapOf("screenName" to "Home", "moduleName" to "main"))
        // The module name is expected to become the screen_class param of the screen_view event.
        assertEquals("main", loggedEvent(FirebaseAnalytics.Event.SCREEN_VIEW).params.getString(FirebaseAnalytics.Param.SCREEN_CLASS))
        dart.dartCall(channel, "setUserId", hashMapOf("id" to "u7"))
        dart.dartCall(channel, "setUserProperty", hashMapOf("name" to "a".repeat(30), "value" to "v"))
        assertEquals("u7", firebase.userId)
        // A 30-character property name is expected to be cut to its first 24 characters.
        assertEquals("v", firebase.userProperties["a".repeat(24)])
        // A method the plugin does not handle must answer notImplemented, not an error.
        assertTrue(dart.dartCall(channel, "nope", null).kind == "notImplemented")
    }
}
