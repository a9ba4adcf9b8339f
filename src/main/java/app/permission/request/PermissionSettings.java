/*
 * Opens the system app-details settings screen for this app, building a "package:" URI from the
 * static context in AndroidMenuKt. It adds the new-task flag before starting the screen.
 */
package app.permission.request;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import unnamed.AndroidMenuKt;

public class PermissionSettings {
    public PermissionSettings() {
    }

    public static void openAppSettings() {
        Context context = AndroidMenuKt.context;
        String packageName = context.getPackageName();
        context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                .setData(Uri.parse("package:" + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
