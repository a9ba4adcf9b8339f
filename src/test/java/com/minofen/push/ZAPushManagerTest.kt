/*
 * Tests ZAPushManager as InitPushTask sets it up. Tokens come from JPush when FCM cannot be
 * reached, and only the first token is passed on. JPush broadcasts and FCM messages both reach the
 * message callback and post a notification. Tapping a notification opens the configured activity
 * with the link and message id, and PushActivity starts the app at SplashActivity when nothing is
 * running. init() must run first in each test because it resets the delivered-token flag on the
 * shared instance.
 */
package com.minofen.push

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import app.push.config.PushConfig
import cn.jpush.android.api.JPushInterface
import com.google.firebase.messaging.RemoteMessage
import com.minofen.bloom.module.push.PushActivity
import com.minofen.bloom.module.start.SplashActivity
import com.minofen.push.firebase.MyFirebaseMessagingService
import com.minofen.push.jpush.PushMessageReceiver
import com.minofen.bloom.component.net.TestServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZAPushManagerTest {
    companion object {
        /** The app's servers, the FCM probe among them (TestServer). */
        @BeforeClass @JvmStatic fun device() { TestServer.server }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A synchronized list, because the token callback can be called away from the test thread that
     * polls it.
     */
    private val tokens = Collections.synchronizedList(mutableListOf<Pair<Int, String>>())
    private val received = mutableListOf<String>()

    /** As InitPushTask sets it up; the notification opens the given activity. */
    private fun init() {
        val builder = PushConfig.Builder()
        // A plain Activity is the tap target, so the test can check the notification intent's
        // component against it.
        builder.receiverPushActivity = Activity::class.java
        builder.setNotificationId(app.applicationInfo.icon)
        // The manager is a singleton; clearing tokenDelivered lets each test see a first token
        // again.
        ZAPushManager.instance.tokenDelivered = false
        ZAPushManager.instance.init(app, builder.build(), { type, token -> tokens.add(type to token) },
            { title, content, extra -> received.add("$title|$content|${extra.optString("link")}") })
    }

    @Test
    fun tokenComesFromJPushWhenFcmIsUnreachableAndOnlyTheFirstCounts() {
        init()
        val end = System.currentTimeMillis() + 10_000
        while (tokens.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50)
        // Type 1 with the JPush registration ID is the expected first and only token.
        assertEquals(listOf(1 to JPushInterface.getRegistrationID(app)), tokens.toList())

        PushMessageReceiver().onRegister(app, "later-jpush-id")
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("fcm-token")
        // A later JPush registration and a new FCM token are both ignored once one token has been
        // delivered.
        assertEquals(1, tokens.size)
    }

    @Test
    fun jpushAndFcmMessagesShowNotificationsThatOpenTheirLink() {
        init()
        // setPackage keeps the broadcast inside the app; "extra" carries the link as a JSON
        // string.
        app.sendBroadcast(Intent("cn.jpush.android.intent.RECEIVER_MESSAGE").setPackage(app.packageName)
            .putExtra("messageId", "m1").putExtra("title", "Hi").putExtra("message", "Body")
            .putExtra("extra", "{\"link\":\"bloomhk://page/a\"}"))
        // Idling the main looper lets the receiver handle the broadcast before the FCM message is
        // sent.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage("f1", mapOf("link" to "bloomhk://page/b"), RemoteMessage.Notification("Fcm", "Text")))

        assertEquals(listOf("Hi|Body|bloomhk://page/a", "Fcm|Text|bloomhk://page/b"), received)
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(listOf("Hi", "Fcm"), shown.map { it.extras.getString(Notification.EXTRA_TITLE) })
        // The notification's PendingIntent keeps the intent it fires, which is what a tap would
        // start.
        val tap = shadowOf(shown[0].contentIntent).savedIntent
        assertEquals(Activity::class.java.name, tap.component!!.className)
        assertEquals("bloomhk://page/a", tap.getStringExtra(ZAPushManager.KEY_LINK))
        assertEquals("m1", tap.getStringExtra(ZAPushManager.KEY_ID))
    }

    @Test
    fun tapWithNoAppRunningStartsTheAppWithTheLinkAndId() {
        val tap = Intent(app, PushActivity::class.java).putExtra(ZAPushManager.KEY_LINK, "bloomhk://page/a").putExtra(ZAPushManager.KEY_ID, "m1")
        // PushActivity only forwards the tap and finishes at once.
        assertEquals(true, Robolectric.buildActivity(PushActivity::class.java, tap).setup().get().isFinishing)
        val start = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, start.component!!.className)
        assertEquals("bloomhk://page/a" to "m1", start.getStringExtra(ZAPushManager.KEY_LINK) to start.getStringExtra(ZAPushManager.KEY_ID))
    }
}
