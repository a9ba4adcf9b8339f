/*
 * Keeps one shared push manager that holds the app context, a PushConfig and the token and
 * notification listeners, turns incoming payloads into system notifications and hands a push token
 * to the app at most once. The full init(context, config, ...) sets the listeners and starts the
 * token fetch, while the one-argument init only fills in a default config when none is set yet, so
 * a messaging service can call it safely at any time. Firebase tokens (type 0) and JPush tokens
 * (type 1) both end in deliverToken, whose synchronized flag lets only the first non-empty token
 * reach the listener. showNotification reads mContext and mConfig, so one of the init methods must
 * run before it.
 */
package com.minofen.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import app.push.config.DrawableIds
import app.push.config.PushConfig
import app.push.config.TokenCallback
import cn.jpush.android.api.JPushInterface
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class ZAPushManager {

    lateinit var mContext: Context
    lateinit var mConfig: PushConfig
    /**
     * Incremented before each notification and used both as the PendingIntent request code and as
     * the notification id, so each notification keeps its own intent and does not replace an
     * earlier one; the first two calls use 1 and then 2.
     */
    private var requestCode = 0
    /**
     * Set only after a token reaches the listener and never reset here, so every later token is
     * ignored.
     */
    var tokenDelivered = false


    fun init(context: Context) {
        // Defaults are applied only when no config exists yet, so a later call from a messaging
        // service does not overwrite the config passed to the full init.
        if (!::mConfig.isInitialized) {
            val config = PushConfig.Builder()
                .isEnabled(false)
                .setReceiverPushActivity(Class.forName("com.minofen.bloom.module.push.PushActivity"))
                .setNotificationId(DrawableIds.notify_small_logo)
                .setChannelId(DrawableIds.notify_large_logo_round)
                .build()
            this.mContext = context.applicationContext
            this.mConfig = config
        }
    }



    /**
     * Stays uninitialized until the full init runs, which is why deliverToken checks isInitialized
     * before calling it.
     */
    lateinit var mOnRegisterListener: (type: Int, token: String) -> Unit
    var notificationListener: ((title: String, content: String, extra: JSONObject) -> Unit)? = null

    /**
     * Keeps the config and both listeners, then probes the FCM server: when it answers the token
     * comes from Firebase, otherwise from JPush (TokenCallback).
     */
    fun init(
        context: Context,
        config: PushConfig,
        onRegister: (type: Int, token: String) -> Unit,
        onNotification: (title: String, content: String, extra: JSONObject) -> Unit
    ) {
        this.mContext = context.applicationContext
        this.mConfig = config
        this.mOnRegisterListener = onRegister
        this.notificationListener = onNotification
        OkHttpClient().newCall(Request.Builder().url(fcmProbeUrl).build()).enqueue(TokenCallback(this))
    }


    fun showNotification(title: String, content: String, extra: JSONObject, id : String) {
        // The listener is told about the message before the system notification is built.
        notificationListener?.invoke(title, content, extra)
        val link = try {
            extra.optString(KEY_LINK)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        val intent = Intent()
        intent.setClass(mContext, mConfig.receiverPushActivity)
        intent.putExtra(KEY_LINK, link)
        intent.putExtra(KEY_ID, id)
        intent.putExtra(KEY_EXTRA, extra.toString())
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The pre-increment makes this request code equal to the id passed to notify below.
        val pendingIntent = PendingIntent.getActivity(
            mContext,
            ++requestCode, intent, PendingIntent.FLAG_IMMUTABLE
        )
        val path: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val builder = NotificationCompat.Builder(mContext, "za_invest_default_channel")
            .setSmallIcon(mConfig.notificationId)
            .setLargeIcon(BitmapFactory.decodeResource(mContext.resources, mConfig.channelId))
            .setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))
            .setSound(path)
            .setContentIntent(pendingIntent)

        val notificationManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android 8 on, and the channel id matches the one
        // given to the builder above, so the notification is posted to this channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel("za_invest_default_channel", "Acme default", importance)
            notificationManager.createNotificationChannel(channel)
        }

        notificationManager.notify(requestCode, builder.build())
    }


    /**
     * Turns on JPush debug logging when mConfig.enabled is set, then reads the registration id off
     * the main thread after half a second and offers it as a type-1 token; an id that is still
     * empty then gets dropped by deliverToken.
     */
    fun initJPush() {
        JPushInterface.setDebugMode(mConfig.enabled)
        JPushInterface.init(mContext)
        GlobalScope.launch(Dispatchers.IO) {
            delay(500)
            val registrationID = JPushInterface.getRegistrationID(mContext)
            val token = registrationID ?: ""
            deliverToken(1, token)
        }
    }

    /**
     * Synchronized so that the JPush coroutine, the token task callback and the Firebase service
     * cannot all pass the tokenDelivered check and call the listener twice.
     */
    @Synchronized
    fun deliverToken(type : Int, token : String) {
        if (tokenDelivered) return

        // A token that arrives before init(context, config, ...) set the listener is left for the
        // token fetch that init starts.
        if (token.isNotEmpty() && ::mOnRegisterListener.isInitialized) {
            mOnRegisterListener(type, token)
            tokenDelivered = true
        }
    }

    object Holder {
        val holder = ZAPushManager()
    }

    companion object {
        val instance = Holder.holder

        /** The server whose answer picks Firebase over JPush for the push token: the setting "bloom.url.fcm". */
        val fcmProbeUrl get() = System.getProperty("bloom.url.fcm", "https://fcm.googleapis.com/")
        const val KEY_LINK = "link"
        const val KEY_ID = "id"
        const val KEY_EXTRA = "extra"


        /**
         * Returns without a token when the task failed, and otherwise hands a non-null token to
         * the given manager as type 0, where deliverToken may still ignore it.
         */
        fun onTokenComplete(channel: ZAPushManager, task: Task<String>) {
            if (!task.isSuccessful) {
                // reading mConfig fails if init() has not run
                instance.mConfig
                return
            }

            // Get new FCM registration token
            val token = task.result

            instance.mConfig
            if (token != null) {
                channel.deliverToken(0, token)
            }

        }
    }
    private val TAG = ZAPushManager::class.java.simpleName


}
