/*
 * Hosts the fingerprint dialog. On first creation it builds the dialog with a CryptoObject around
 * TouchIdKeyManager's cipher and with button text from the "rightBtText" extra. After recreation
 * it reuses the retained dialog found by tag, and onDestroy dismisses the dialog if it is still
 * showing.
 */
package com.base.lib.component.touchId.gui;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.touchid.keystore.TouchIdKeyManager;

import com.base.lib.component.rxHelper.ZABaseActivity;

public class TouchIdAuthActivity extends ZABaseActivity {


    public TouchIdAuthDialogFragment dialogFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog retains its instance, so after recreation it is found here and no second
        // dialog is shown.
        dialogFragment = (TouchIdAuthDialogFragment) getSupportFragmentManager().findFragmentByTag("touchidFragment");
        if (dialogFragment != null) {
            return;
        }
        String text = getIntent().getStringExtra("rightBtText");
        dialogFragment = new TouchIdAuthDialogFragment();
        dialogFragment.cryptoObject = new FingerprintManager.CryptoObject(TouchIdKeyManager.getInstance().cipher);
        // showSecondButton is left at false here, so this text appears only if that flag is set
        // before the view is created.
        dialogFragment.rightButtonText = text;
        if (TouchIdKeyManager.getInstance() == null) {
            throw new NullPointerException();
        }
        dialogFragment.show(getSupportFragmentManager(), "touchidFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialogFragment != null) {
            if (dialogFragment.isVisible()) dialogFragment.dismiss();
            dialogFragment = null;
        }
    }
}
