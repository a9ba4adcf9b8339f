/*
 * Dialog click handler that opens the app settings screen, whichever button was pressed; the host
 * argument is not stored.
 */
package app.permission.request;

import android.content.DialogInterface;

public class SettingsDialogListener implements DialogInterface.OnClickListener {
    public SettingsDialogListener(PermissionHost permissionHost) {
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        PermissionSettings.openAppSettings();
    }
}
