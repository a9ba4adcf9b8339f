/*
 * Hosts the fingerprint dialog in an activity that can be started from any context. launch packs
 * the button and tip texts into extras. onCreate shrinks its own window to a single pixel and
 * shows a TouchIdAuthDialogFragment carrying the singleton manager's cipher, and onDestroy
 * dismisses that fragment if it is still visible.
 */
package com.minofen.fingerprint.gui;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import fingerprint.auth.FingerprintAuthManager;

public class TouchIdAuthActivity extends AppCompatActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as an application or
     * service context, start this activity.
     */
    public static void launch(Context context, String rightBtText, String tipsText , String btnText) {


        Intent intent = new Intent();

        intent.putExtra("rightBtText", rightBtText);

        intent.putExtra("tipsText", tipsText);

        intent.putExtra("hint", btnText);


        intent.setClass(context, TouchIdAuthActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public TouchIdAuthDialogFragment dialogFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // A 1×1 window pinned to the top-left corner keeps the host activity practically
        // invisible, so only the dialog is seen.
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);

        String rightBtText = getIntent().getStringExtra("rightBtText");
        String tipsText = getIntent().getStringExtra("tipsText");
        String hint = getIntent().getStringExtra("hint");
        dialogFragment = (TouchIdAuthDialogFragment) getSupportFragmentManager().findFragmentByTag("touchidFragment");
        // Finding a fragment under this tag means the activity is being recreated with the
        // retained dialog still attached, so no second dialog is shown.
        if (dialogFragment != null) {
            return;
        }
        dialogFragment = new TouchIdAuthDialogFragment();

        FingerprintAuthManager fingerprintAuthManager = FingerprintAuthManager.getInstance();
        // The CryptoObject wraps whatever cipher the manager holds at this moment.
        dialogFragment.cryptoObject = new FingerprintManager.CryptoObject(fingerprintAuthManager.cipher);
        dialogFragment.rightButtonText = rightBtText;
        dialogFragment.tipsText = tipsText;
        // showSecondButton is left false, so the dialog hides its second button and rightBtText is
        // never displayed.
        dialogFragment.show(getSupportFragmentManager(), "touchidFragment");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialogFragment != null) {
            if (dialogFragment.isVisible()) {
                dialogFragment.dismiss();
            }
            dialogFragment = null;
        }
    }

}
