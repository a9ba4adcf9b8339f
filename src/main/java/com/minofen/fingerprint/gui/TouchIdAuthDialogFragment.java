/*
 * Shows a fingerprint prompt that cannot be cancelled and drives FingerprintManager authentication
 * through a FingerprintAuthCallback built in onCreateView. onResume starts authentication with the
 * cryptoObject set by the host activity. onPause cancels it through the helper's shared
 * cancellationSignal and cancelled flag, and this pairing repeats for each pause and resume.
 * Buttons record a dismissReason before dismissing; onDismiss turns it into a state code for the
 * manager's stateListener and then finishes the host activity.
 */
package com.minofen.fingerprint.gui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.fingerprint.res.R;
import fingerprint.auth.AuthStateListener;
import fingerprint.auth.FingerprintAuthManager;
import fingerprint.dialog.FingerprintAuthCallback;

/**
 * A dialog which uses fingerprint APIs to authenticate the user.
 */
public class TouchIdAuthDialogFragment extends DialogFragment implements FingerprintAuthCallback.AuthHost {

    public FingerprintAuthCallback fingerprintHelper;

    public FingerprintManager.CryptoObject cryptoObject;


    public AuthStateListener callback;

    public String rightButtonText;

    public String tipsText;

    /**
     * Read only in onCreateView, so it has to be set before the view is created for the second
     * button to appear.
     */
    public boolean showSecondButton = false;


    /**
     * Starts at -1; the cancel button sets 1 and the second button 3, and onDismiss reports
     * anything other than 0, 1 or 3 as 4.
     */
    public int dismissReason = -1;

    public Button cancelButton;
    public Button secondButton;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps cryptoObject and the texts, which the host sets as fields
        // rather than arguments, across configuration changes.
        super.onCreate(savedInstanceState);
        /* Useful to keep dialog when orientation has changed */

        setRetainInstance(true);

        /* Use the Theme_Material_Light_Dialog rule */
        int style = DialogFragment.STYLE_NORMAL, theme = 0;

        theme = android.R.style.Theme_Material_Light_Dialog;
        // setStyle has to run here, before the dialog is created, for the Material light dialog
        // theme to apply.
        setStyle(style, theme);
    }


    /**
     * Sets up the views and the fingerprint helper.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Neither back nor a touch outside closes the dialog, so it ends only through a button or
        // a dismiss call from code.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        View v = inflater.inflate(R.layout.fingerprint_dialog_container, container, false);

        // The listener is fetched from the manager each time the view is built; if it is null,
        // onDismiss reports no state at all.
        this.callback = FingerprintAuthManager.getInstance().stateListener;


        cancelButton = v.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissReason = 1;
                TouchIdAuthDialogFragment.this.dismiss();
            }
        });
        secondButton = v.findViewById(R.id.second_dialog_button);
        if (showSecondButton) {
            secondButton.setText(rightButtonText);
            secondButton.setVisibility(View.VISIBLE);
            secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissReason = 3;
                    TouchIdAuthDialogFragment.this.dismiss();
                }
            });
        } else {
            secondButton.setVisibility(View.GONE);
        }
        final TextView tips = (TextView) v.findViewById(R.id.fingerprint_status);
        tips.setText(tipsText);

        // The helper receives the system FingerprintManager from the manager's context, and its
        // cancellationSignal, cancelled and fingerprintManager fields are later read and written
        // directly by onPause and onResume.
        fingerprintHelper = new FingerprintAuthCallback(
                this,
                FingerprintAuthManager.getInstance(). context.getSystemService(FingerprintManager.class),
                (ImageView) v.findViewById(R.id.fingerprint_icon),
                tips, this);

        return v;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // A dismissal with no button press, where dismissReason is still -1, falls to the last
        // branch and reports 4.
        if (callback != null) {
            if (dismissReason == 0) {
                callback.onStateChanged(0);
            } else if (dismissReason == 1) {
                callback.onStateChanged(1);
            } else if (dismissReason == 3) {
                callback.onStateChanged(3);
            } else {
                callback.onStateChanged(4);
            }
        }

        // Finishing the host closes the one-pixel activity along with the dialog; getActivity is
        // null once the fragment has been detached.
        if (getActivity() != null) {
            getActivity().finish();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        if (fingerprintHelper != null) {
            // stop listening for fingerprints
            try {
                if (fingerprintHelper.cancellationSignal != null) {
                    // cancelled is set before cancel(), so it is already true when the
                    // cancellation arrives. Cancelling on pause releases the sensor while the
                    // dialog is in the background.
                    fingerprintHelper.cancelled = true;
                    fingerprintHelper.cancellationSignal.cancel();
                    fingerprintHelper.cancellationSignal = null;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cryptoObject != null) {
            // fingerprintHelper is assigned in onCreateView, which runs before onResume, so it is
            // set whenever this branch runs.
            FingerprintManager fingerprintManager = fingerprintHelper.fingerprintManager;
            // start listening only when hardware is present and a fingerprint is enrolled
            boolean available;
            try {
                // Any exception from these checks counts as unavailable; then no authentication
                // starts and the dialog stays open showing its tips text.
                available = fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
            } catch (Exception e) {
                e.printStackTrace();
                available = false;
            }
            if (available) {
                // A new CancellationSignal is made on each resume because onPause cancels and
                // drops the previous one; cancelled is reset so the new session is not treated as
                // already cancelled.
                CancellationSignal signal = fingerprintHelper.cancellationSignal = new CancellationSignal();
                fingerprintHelper.cancelled = false;
                try {
                    // An exception from authenticate is only printed, which leaves the dialog open
                    // with no sensor listening.
                    fingerprintManager.authenticate(cryptoObject, signal, 0, fingerprintHelper, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
