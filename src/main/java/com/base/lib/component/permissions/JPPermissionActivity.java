/*
 * Shows a translucent activity that asks for the runtime permissions named in its launching
 * intent, then reports the outcome to PermissionHost and closes. A request is made on a fresh
 * start and again for each new intent. The result handler builds a flag array with one entry per
 * permission and hands it to PermissionHost with the raw grant results.
 */
package com.base.lib.component.permissions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import app.permission.request.PermissionHost;

@TargetApi(Build.VERSION_CODES.M)
public class JPPermissionActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance does not ask again, so recreation does not open a second system
        // dialog.
        if (savedInstanceState == null) {
            requestPermissionsFromIntent(getIntent());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        requestPermissionsFromIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        //example: ["android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"]
        //example: [0, -1]
        //PERMISSION_GRANTED : 0
        //PERMISSION_DENIED : -1
        try {
            final boolean[] shouldShowRequestPermissionRationale
                    = new boolean[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                // Granted entries get true; denied ones ask the system. For grants [0, -1], the
                // flags become [true, shouldShowRequestPermissionRationale(second permission)].
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    shouldShowRequestPermissionRationale[i]
                            = shouldShowRequestPermissionRationale(permissions[i]);
                } else {
                    shouldShowRequestPermissionRationale[i] = true;
                }
            }
            PermissionHost.getInstance(this)
                    .onRequestPermissionsResult(permissions,
                            grantResults,
                            shouldShowRequestPermissionRationale);
            // Finishing comes only after the host has the results; if anything throws, the stack
            // trace is printed and the activity stays open.
            finish();
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * 根据intent设置透明主题（可选全屏），然后申请intent中传入的权限
     */
    public final void requestPermissionsFromIntent(Intent intent) {
        String[] permissions = intent.getStringArrayExtra("permissions");
        boolean isFullScreen = intent.getBooleanExtra("isFullScreen", false);
        if (isFullScreen) {
            setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        } else {
            setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        }
        // The request code 42 is not checked when results arrive, because the result handler
        // ignores requestCode.
        requestPermissions(permissions, 42);
    }
}
