/*
 * Runs the app start in Robolectric. SplashActivity runs the init tasks and then starts either
 * IVMainActivity or an H5 page for links coming from outside. splash() runs the splash for an
 * intent and collects the activities it asked for; passes() lets real time go by while the main
 * looper is pumped. The tests also check that the push token reaches Dart exactly once, that back
 * on the home page goes to the launcher, and that the locale follows the system.
 */
package com.minofen.bloom.module.start

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.LocaleList
import android.os.Looper
import android.view.KeyEvent
import app.language.LanguageManager
import com.minofen.bloom.component.net.TestServer
import com.minofen.bloom.component.i18n.i18n
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.EventChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @BeforeClass @JvmStatic fun device() { TestServer.server }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** Starts SplashActivity with intent and runs its 2 s; whether it finished, and the activities the app asked for. */
    private fun splash(intent: Intent): Pair<Boolean, List<String>> {
        // idleFor advances 2.5 s of looper time, past the splash's 2 s, so its delayed work runs.
        val controller = Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        // generateSequence stops at the first null, so this drains every activity started so far,
        // in order.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        return controller.get().isFinishing to started.map { it.component!!.className }
    }

    /** ms of real time pass for the app's other threads while the main looper runs. */
    private fun passes(ms: Long) {
        val end = System.currentTimeMillis() + ms
        // The do-while runs at least once, and each round idles the looper and then sleeps 10 ms
        // so other threads can post work.
        do { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } while (System.currentTimeMillis() < end)
    }

    /**
     * The H5 page class name; dropLast(1) later turns it into a prefix that matches any numbered
     * variant.
     */
    private val h5 = "com.minofen.stack.h5.activity.IVH5Activity1"

    @Test
    fun startShowsTheHomePageAfterEveryInitTask() {
        val events = mutableListOf<Any?>()
        // The engine cached as "Bloom" must already exist when the test starts, or !! throws.
        // Listening before the splash means events sent during start are caught.
        FlutterEngineCache.getInstance().get("Bloom")!!.dartExecutor.dartListen("com.minofen.invest/IVEventPlugin", object : EventChannel.EventSink {
            override fun success(event: Any?) { events.add(event) }
            override fun error(code: String?, message: String?, details: Any?) {}
            override fun endOfStream() {}
        })
        val (finishing, started) = splash(Intent(Intent.ACTION_MAIN))
        // A plain launch starts exactly one activity, the home page.
        assertEquals(listOf(IVMainActivity::class.java.name), started)
        // the push token, delivered once at start, goes to Dart through the app's other threads: real time passes
        // (bounded), then a second more in which no other may come
        val tokens = { events.count { it.toString().contains("updateJpushToken") } }
        val end = System.currentTimeMillis() + 10_000
        // Polls for at most 10 seconds until a token event shows up; the second after it gives any
        // duplicate time to arrive before exactly one is required.
        while (tokens() == 0 && System.currentTimeMillis() < end) passes(50)
        passes(1000)
        assertEquals(events.toString(), 1, tokens())
        assertTrue(finishing)
        // what the init tasks leave behind: plugins on the cached engine, the texts, the app instance
        val engine = FlutterEngineCache.getInstance().get("Bloom")!!
        assertTrue(engine.plugins.has(com.minofen.stack.FlutterBackInterceptPlugin::class.java))
        // "common_15" resolving to "Cancel" shows that the texts were loaded.
        assertEquals("Cancel", "common_15".i18n())
        assertEquals(app, InvestApplication.instance)
    }

    @Test
    fun linksFromOutsideAreRouted() {
        val viaUrl = splash(Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/open?url=https%3A%2F%2Fh5.example%2Fpage"))).second
        assertTrue(viaUrl.toString(), h5 in viaUrl)
        val viaPush = splash(Intent(Intent.ACTION_MAIN).putExtra("link", "https://h5.example/push").putExtra("id", "7")).second
        // The push link may land on any numbered H5 activity, so only the class name prefix is
        // matched.
        assertTrue(viaPush.toString(), viaPush.any { it.startsWith(h5.dropLast(1)) })
    }

    @Test
    fun backOnTheLastFlutterPageGoesToTheLauncher() {
        splash(Intent(Intent.ACTION_MAIN))
        val home = Robolectric.buildActivity(IVMainActivity::class.java).setup().get()
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
        // Back pressed on the last Flutter page must start an intent in the HOME category, that
        // is, the launcher.
        assertTrue(shadowOf(app).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
    }

    @Test
    fun theLocaleFollowsTheSystemWhenNoLanguageIsChosen() {
        // No language has been chosen, so after a configuration change with Traditional Chinese as
        // the system default, LanguageManager must report that locale.
        LocaleList.setDefault(LocaleList(Locale.TRADITIONAL_CHINESE))
        InvestApplication.instance.onConfigurationChanged(Configuration(app.resources.configuration))
        assertEquals(Locale.TRADITIONAL_CHINESE, LanguageManager.getInstance(app).locale)
    }
}
