/*
 * Starts activities from a static context captured at class load, adding the new-task flag to the
 * caller's intent.
 */
package app.permission.util;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import unnamed.AndroidMenuKt;

public class ActivityLauncher {

    public static Context appContext;

    static {
        // This is captured only once, so later changes to AndroidMenuKt.context are not seen here.
        appContext = AndroidMenuKt.context;
        // Both maps are created and discarded right away.
        new HashMap<>();
        new HashMap<>();
    }

    public ActivityLauncher() {
    }

    public static void launchNewTask(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }
}
