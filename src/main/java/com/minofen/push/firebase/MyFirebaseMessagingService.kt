/*
 * Receives Firebase messages and token updates for the app. The Zendesk messaging SDK displays the
 * messages it claims, the shared ZAPushManager displays messages not from messaging, and any other
 * case is dropped. Each callback first calls the one-argument init, so the manager has a context
 * and a config even when the app's full init has not run.
 */
package com.minofen.push.firebase

import app.push.config.DrawableIds
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.minofen.push.ZAPushManager
import org.json.JSONObject
import ui.resources.ResourceIds
import zendesk.messaging.android.push.PushNotifications
import zendesk.messaging.android.push.PushResponsibility

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        ZAPushManager.instance.init(this)
        // reading mConfig fails if init() has not run
        ZAPushManager.instance.mConfig
        when (PushNotifications.shouldBeDisplayed(remoteMessage.data)) {
            PushResponsibility.MESSAGING_SHOULD_DISPLAY -> {
                // Uses the app's small logo for messaging notifications and falls back to the
                // SDK's default icon.
                PushNotifications.setNotificationSmallIconId(DrawableIds.notify_small_logo ?: ResourceIds.zma_default_notification_icon)
                PushNotifications.displayNotification(this, remoteMessage.data)
            }

            PushResponsibility.NOT_FROM_MESSAGING -> {

                // A missing title, body or message id becomes an empty string, and a data map that
                // JSONObject rejects becomes an empty object, so showNotification never receives
                // null.
                ZAPushManager.instance.showNotification(
                    remoteMessage.notification?.title ?: "",
                    remoteMessage.notification?.body ?: "",
                    try {
                        JSONObject(remoteMessage.data)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        JSONObject()
                    },
                    remoteMessage.messageId ?: ""
                )
            }
            else -> {

            }
        }

    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        ZAPushManager.instance.init(this)
        // The token is offered as type 0 and the manager keeps only the first one delivered, while
        // the messaging SDK is passed every new token.
        ZAPushManager.instance.deliverToken(0, token)
        PushNotifications.updatePushNotificationToken(token)
    }

    private val TAG = MyFirebaseMessagingService::class.java.simpleName

}
