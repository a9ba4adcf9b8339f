/*
 * Checks the plugins on the engine cached as Bloom after the app has started, driving them over
 * their channels from the test side. TestServer.server is referenced once before any test runs.
 * dart waits until the engine exists and has the device_auth channel. call waits for each reply,
 * so every assertion reads a finished answer.
 */
package app.bridge.plugins

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import com.minofen.bloom.component.controller.IVAppController
import com.minofen.bloom.component.eventbus.BaseEvents
import com.minofen.bloom.component.net.TestServer
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.EventChannel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The plugins as the started app puts them on its cached engine `Bloom`. */
@RunWith(RobolectricTestRunner::class)
class FlutterPluginsTest {
    companion object {
        @BeforeClass @JvmStatic fun device() { TestServer.server }
    }

    private val app = RuntimeEnvironment.getApplication()

    private val dart: DartExecutor by lazy {
        // The engine may be absent at first, hence the null-safe lookup; it is fetched again once
        // the wait ends.
        TestServer.idleUntil { FlutterEngineCache.getInstance().get("Bloom")?.dartExecutor?.methodChannelNames?.contains("device_auth") == true }
        FlutterEngineCache.getInstance().get("Bloom")!!.dartExecutor
    }

    private fun call(channel: String, method: String, args: Any? = null): DartExecutor.Reply =
        dart.dartCall(channel, method, args).also { reply -> TestServer.idleUntil { reply.replied } }

    @Test
    fun everyPluginIsOnTheStartedEngine() {
        val inv = "com.minofen.invest/"
        assertTrue(dart.methodChannelNames.toString(), dart.methodChannelNames.containsAll(listOf(
            "com.minofen.bloom/RemoteConfigPlugin", inv + "IVFetchPlugin", inv + "IVStoreManager", inv + "ZALog",
            inv + "ZALogin", inv + "IVNativeSecurity", inv + "IVUser", inv + "ZAToast", "com.minofen.beeline/ZAPermission",
            inv + "ZAConstant", "com.minofen.bloom/open_email", "com.za.flutter/ZAVersionUpdatePlugin",
            "com.za.flutter/ZASeagullPlugin", "za_flutter_protocol", "com.za.analytics/ZAAnalyticsPlugin",
            "bloom_payment", "device_auth")))
        // Compared as a set, so IVEventPlugin must be the only event channel.
        assertEquals(setOf(inv + "IVEventPlugin"), dart.eventChannelNames)
    }

    @Test
    fun busEventsReachDartUntilItCancels() {
        val events = mutableListOf<Any?>()
        val onBus = mutableListOf<String>()
        BaseEvents.eventBus.ofType(String::class.java).subscribe { onBus += it }
        dart.dartListen("com.minofen.invest/IVEventPlugin", object : EventChannel.EventSink {
            override fun success(event: Any?) { events += event }
            override fun error(code: String?, message: String?, details: Any?) = Unit
            override fun endOfStream() = Unit
        })
        // An event.app action named login should reach the bus and reach Dart as a JSON string
        // with that name.
        IVAppController.action("event.app", params = mapOf("name" to "login", "data" to "{}"))
        TestServer.idleUntil { events.isNotEmpty() }
        assertEquals("login", JSONObject(events.single() as String).getString("name"))

        dart.dartCancel("com.minofen.invest/IVEventPlugin")
        IVAppController.action("event.app", params = mapOf("name" to "logout", "data" to "{}"))
        // onBus reaching 2 shows logout still went over the bus; after the main looper drains, the
        // sink must still hold only login.
        TestServer.idleUntil { onBus.size == 2 }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, events.size)
    }

    @Test
    fun constantsCarryTheLanguageAndTheBuildsVersion() {
        // The constants come back as one JSON string.
        val constants = JSONObject(call("com.minofen.invest/ZAConstant", "getConstant").value as String)
        assertEquals("US_en", constants.getString("language"))
        assertEquals("v2.0.13(1)", constants.getString("appVersion"))
    }

    @Test
    fun permissionAnswersAndOpensTheNotificationSettings() {
        assertEquals(true, call("com.minofen.beeline/ZAPermission", "isNotificationOpened").value)
        assertEquals("success", call("com.minofen.beeline/ZAPermission", "goToNotificationSetting").kind)
        // The settings screen for this package is the next activity the shadow recorded as
        // started.
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
        assertEquals(app.packageName, intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}
