// Stand-in for the JPush Android client SDK (cn.jpush.android): the app's callback receiver. A broadcast
// with a "registrationId" extra is a registration, any other one a custom message built from the extras
// messageId, title, message and extra.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String registrationId = intent.getStringExtra("registrationId");
        if (registrationId != null) {
            onRegister(context, registrationId);
            return;
        }
        CustomMessage message = new CustomMessage();
        message.messageId = intent.getStringExtra("messageId");
        message.title = intent.getStringExtra("title");
        message.message = intent.getStringExtra("message");
        message.extra = intent.getStringExtra("extra");
        onMessage(context, message);
    }

    /**
     * Only onRegister and onMessage are ever reached here, from onReceive; the JPush SDK also
     * calls the other callbacks on notifications, connection changes and tag or alias results,
     * which this stub never does.
     */
    public void onAliasOperatorResult(Context context, JPushMessage message) { }
    public void onCheckTagOperatorResult(Context context, JPushMessage message) { }
    public void onCommandResult(Context context, CmdMessage message) { }
    public void onConnected(Context context, boolean isConnected) { }
    public void onMessage(Context context, CustomMessage message) { }
    public void onMobileNumberOperatorResult(Context context, JPushMessage message) { }
    public void onMultiActionClicked(Context context, Intent intent) { }
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) { }
    public void onNotifyMessageArrived(Context context, NotificationMessage message) { }
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) { }
    public void onNotifyMessageOpened(Context context, NotificationMessage message) { }
    public void onRegister(Context context, String registrationId) { }
    public void onTagOperatorResult(Context context, JPushMessage message) { }
}
