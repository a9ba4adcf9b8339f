/*
 * Non-cancelable dialog that runs fingerprint authentication through a FingerprintCallback built
 * in onCreateView. onResume starts authentication with a fresh CancellationSignal when hardware
 * and enrolled fingerprints exist, and onPause cancels it, so a scan runs only while the dialog is
 * resumed. Any dismissal finishes the host activity, and dismissReason records which button closed
 * the dialog.
 */
package com.base.lib.component.touchId.gui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.touchid.ui.FingerprintCallback;

import app.ui.res.PermissionDispatcher;
import app.ui.res.ViewIds;

import com.base.lib.base.BaseApplication;

public class TouchIdAuthDialogFragment extends DialogFragment implements FingerprintCallback.Host {


    public FingerprintCallback fingerprintHelper;
    public FingerprintManager.CryptoObject cryptoObject;
    /**
     * Read once in onCreateView, so it must be set before the view is created.
     */
    public boolean showSecondButton = false;
    public String rightButtonText;
    public Button cancelButton;
    public Button secondButton;
    /**
     * Stays -1 unless a button closes the dialog: 1 for cancel, 3 for the second button.
     */
    public int dismissReason = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so the instance and its cryptoObject survive activity recreation.
        setRetainInstance(true);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    @TargetApi(23)
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(1);
        // Outside taps and back presses do not close the dialog; only the buttons or explicit
        // dismiss calls do.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        View view = inflater.inflate(PermissionDispatcher.fingerprint_dialog_container, container, false);
        cancelButton = (Button) view.findViewById(ViewIds.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissReason = 1;
                dismiss();
            }
        });
        secondButton = (Button) view.findViewById(ViewIds.second_dialog_button);
        if (showSecondButton) {
            secondButton.setText(rightButtonText);
            secondButton.setVisibility(View.VISIBLE);
            secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dismissReason = 3;
                    dismiss();
                }
            });
        } else {
            secondButton.setVisibility(View.GONE);
        }
        // A new helper is built each time the view is created, with the system manager from the
        // application context and the icon and status views it updates.
        fingerprintHelper = new FingerprintCallback(this, BaseApplication.getAppContext().getSystemService(FingerprintManager.class)
                , (ImageView) view.findViewById(ViewIds.fingerprint_icon)
                , (TextView) view.findViewById(ViewIds.fingerprint_status)
                , this);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Each dismissal, including by button, ends the host activity.
        if (getActivity() != null)
            getActivity().finish();
    }


    @Override
    public void onPause() {
        super.onPause();
        FingerprintCallback helper = fingerprintHelper;
        CancellationSignal signal = helper.cancellationSignal;
        // Nothing happens unless a scan is active. The flag is raised before cancel(), and the
        // signal is cleared afterwards, so a repeated onPause does nothing.
        if (signal != null) {
            // 主动取消指纹监听
            helper.selfCancelled = true;
            signal.cancel();
            helper.cancellationSignal = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a CryptoObject, no authentication is started.
        if (cryptoObject != null) {
            FingerprintCallback helper = fingerprintHelper;
            if (helper == null) {
                throw new NullPointerException();
            }
            boolean isFingerprintAuthAvailable;
            try {
                isFingerprintAuthAvailable = helper.fingerprintManager.isHardwareDetected()
                        && helper.fingerprintManager.hasEnrolledFingerprints();
            } catch (Exception e) {
                // An exception from either check counts as unavailable, so no scan starts.
                e.printStackTrace();
                isFingerprintAuthAvailable = false;
            }
            if (isFingerprintAuthAvailable) {
                // A cancelled CancellationSignal cannot be reused, so each resume gets a new one.
                CancellationSignal signal = helper.cancellationSignal = new CancellationSignal();
                helper.selfCancelled = false;
                try {
                    // Flags are 0, and the null handler makes callbacks arrive on the main looper.
                    helper.fingerprintManager.authenticate(cryptoObject, signal, 0, helper, null);
                } catch (Exception e) {
                    // A failed authenticate is only logged; the signal stays set, so onPause will
                    // still cancel it.
                    e.printStackTrace();
                }
            }
        }
    }

}
