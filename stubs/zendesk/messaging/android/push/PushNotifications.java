// Stand-in for the Zendesk messaging SDK's push part (zendesk.messaging.android.push), which the registry
// does not serve: there is no Zendesk conversation here, so no push is Zendesk's and the other calls do nothing.
package zendesk.messaging.android.push;

import android.content.Context;

import java.util.Map;

public final class PushNotifications {
    public static PushResponsibility shouldBeDisplayed(Map<String, String> data) {
        return PushResponsibility.NOT_FROM_MESSAGING;
    }

    public static void setNotificationSmallIconId(int id) {
    }

    public static void displayNotification(Context context, Map<String, String> data) {
    }

    public static void updatePushNotificationToken(String token) {
    }
}
