/*
 * Checks OpenEmailPlugin's channel on a fresh engine, against a package manager that holds one
 * fake mail app. The plugin must list that app and open it by package name. It must answer false
 * for an unknown name and notImplemented when no arguments are given. openMailApp must show a
 * chooser.
 */
package app.bridge.plugins

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import io.flutter.embedding.engine.FlutterEngine
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OpenEmailPluginTest {
    private val app = RuntimeEnvironment.getApplication()
    private val engine = FlutterEngine(app)
    private val channel = "com.minofen.bloom/open_email"

    @Before
    fun installMailApp() {
        val pm = shadowOf(app.packageManager)
        val inbox = ComponentName("org.mail.app", "org.mail.app.Inbox")
        pm.addActivityIfNotPresent(inbox)
        // The fake inbox answers mailto views and launcher intents; the tests expect the plugin to
        // find it as the single mail app.
        pm.addIntentFilterForActivity(inbox, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("mailto") })
        pm.addIntentFilterForActivity(inbox, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        engine.plugins.add(OpenEmailPlugin)
    }

    @Test
    fun listsTheInstalledMailApps() {
        val reply = engine.dartExecutor.dartCall(channel, "getInstalledMainApps", null)
        // A JSON array with one object per app, holding the package under name.
        assertEquals("[{\"name\":\"org.mail.app\"}]", reply.value)
    }

    @Test
    fun opensTheNamedMailAppOrSaysNo() {
        assertEquals(true, engine.dartExecutor.dartCall(channel, "openSpecificMailApp", mapOf("name" to "org.mail.app")).value)
        // Opening by name starts an activity of that package.
        assertEquals("org.mail.app", shadowOf(app).nextStartedActivity.component?.packageName)
        assertEquals(false, engine.dartExecutor.dartCall(channel, "openSpecificMailApp", mapOf("name" to "org.other")).value)
        // With no argument map, the answer is notImplemented rather than false.
        assertEquals("notImplemented", engine.dartExecutor.dartCall(channel, "openSpecificMailApp", null).kind)
    }

    @Test
    fun openMailAppShowsAChooser() {
        assertEquals(true, engine.dartExecutor.dartCall(channel, "openMailApp", mapOf("nativePickerTitle" to "Mail")).value)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
    }
}
