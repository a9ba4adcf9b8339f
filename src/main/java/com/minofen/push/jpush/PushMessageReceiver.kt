/*
 * Receives JPush callbacks and forwards two of them to ZAPushManager: a custom message becomes a
 * notification through showNotification, and a new registration ID goes to deliverToken. The other
 * callbacks only log or defer to the base class. For a custom message, the extra payload is parsed
 * into a JsonMap first. The manager is then initialised with the current context before the
 * notification is shown, and each of these two stages catches its own exceptions.
 */
package com.minofen.push.jpush

import android.content.Context
import android.content.Intent
import android.util.Log

import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.minofen.push.ZAPushManager

import app.json.model.JsonMap

class PushMessageReceiver : JPushMessageReceiver() {
    /**
     * Alias, tag-check, mobile-number and tag results are all left to the base class
     * implementation.
     */
    override fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage)
    }

    override fun onCheckTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    override fun onCommandResult(context: Context, cmdMessage: CmdMessage) {
        Log.e("PushMessageReceiver", "[onCommandResult] $cmdMessage")
    }

    override fun onConnected(context: Context, isConnected: Boolean) {
        Log.e("PushMessageReceiver", "[onConnected] $isConnected")
    }

    override fun onMessage(context: Context, customMessage: CustomMessage) {
        Log.e("PushMessageReceiver", "[onMessage] $customMessage")
        // Starts with an empty map, so a missing or unparseable extra still lets the notification
        // go out with no parameters.
        var params = JsonMap()
        try {
            params = JsonMap(customMessage.extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // init runs before showNotification on every message, using the context this callback
            // receives. Any exception from either call is printed and swallowed, so the receiver
            // returns normally.
            ZAPushManager.instance.init(context)
            ZAPushManager.instance.showNotification(customMessage.title,customMessage.message,params,customMessage.messageId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onMobileNumberOperatorResult(context: Context, jPushMessage: JPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }

    /**
     * 通知栏按钮被点击时回调，按 Action 携带的 extras 区分不同按钮。
     */
    override fun onMultiActionClicked(context: Context, intent: Intent) {
        Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击了通知栏按钮")
        // Reads the extra attached to the tapped notification action. A tap without that extra
        // ends here, before any button is logged.
        val nActionExtra = intent.extras!!.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA")
        if (nActionExtra == null) {
            return
        }

        //开发者根据不同 Action 携带的 extras 字段来分配不同的动作。
        when (nActionExtra) {
            "my_extra1" -> Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮一")
            "my_extra2" -> Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮二")
            "my_extra3" -> Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮三")
            else -> Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮未定义")
        }
    }

    /**
     * @param context  上下文对象
     * @param isOn     是否开启
     * @param source 当前推送开关的来源
     */
    override fun onNotificationSettingsCheck(context: Context, isOn: Boolean, source: Int) {
        super.onNotificationSettingsCheck(context, isOn, source)
        Log.e("PushMessageReceiver", "[onNotificationSettingsCheck] isOn:$isOn,source:$source")
    }

    /**
     * 通知消息到达时回调
     *
     * @param context
     * @param message 通知消息
     */
    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        Log.e("PushMessageReceiver", "[onNotifyMessageArrived] $message")
    }

    override fun onNotifyMessageDismiss(context: Context, message: NotificationMessage) {
        Log.e("PushMessageReceiver", "[onNotifyMessageDismiss] $message")
    }

    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        Log.e("PushMessageReceiver", "[onNotifyMessageOpened] $message")
    }

    override fun onRegister(context: Context, registrationId: String) {
        Log.e("PushMessageReceiver", "[onRegister] $registrationId")
        // Hands the new registration ID to the manager, passing the literal 1 as the first
        // argument.
        ZAPushManager.instance.deliverToken(1, registrationId)
    }

    override fun onTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        super.onTagOperatorResult(context, jPushMessage)
    }

}
