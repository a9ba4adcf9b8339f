/*
 * Drives the fingerprint dialog's icon and status text from the platform's authentication events.
 * Errors and help messages show a warning state, which resetHintRunnable reverts after
 * CLEAR_RESET_DELAY. A failed match also reveals the dialog's second button after DISMISS_DELAY. A
 * match shows success, then after DISMISS_DELAY stores the current finger list as the baseline
 * that verifyFingerprintChange reads, and closes the dialog. Lockout errors close it with
 * dismissReason 4 and show a toast.
 */
package fingerprint.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.minofen.fingerprint.gui.TouchIdAuthDialogFragment;

import fingerprint.auth.FingerprintAuthManager;
import fingerprint.auth.FingerprintStore;
import app.keystore.DrawableRes2;
import app.keystore.ResColor;
import app.keystore.ResString;

/**
 * Small helper class to manage text/icon around fingerprint authentication UI.
 *
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {

    public TouchIdAuthDialogFragment dialogFragment;
    public AuthHost host;
    public FingerprintManager fingerprintManager;
    public ImageView iconView;
    public TextView statusView;

    public CancellationSignal cancellationSignal;
    /**
     * While true, onAuthenticationError ignores lockout errors.
     */
    public boolean cancelled;

    /**
     * Posted by showError; onAuthenticationSucceeded removes it so a pending reset cannot
     * overwrite the success text.
     */
    public Runnable resetHintRunnable = new Runnable() {
        @Override
        public void run() {
            // Restore normal hint/icon
            statusView.setTextColor(statusView.getResources().getColor(ResColor.hint_color, null));

            statusView.setText(statusView.getResources().getString(ResString.dict_355_1005678));
            iconView.setImageResource(DrawableRes2.ic_fp_40px);
        }
    };

    /**
     * @param fragment The dialog containing the fingerprint UI. Needed for the callback to
     *                 signal dialog states, such as dismissal.
     * @param fingerprintManager
     */
    public FingerprintAuthCallback(TouchIdAuthDialogFragment fragment, FingerprintManager fingerprintManager, ImageView iconView, TextView statusView, AuthHost host) {
        this.dialogFragment = fragment;
        this.fingerprintManager = fingerprintManager;
        this.iconView = iconView;
        this.statusView = statusView;
        this.host = host;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {

        // 7: FINGERPRINT_ERROR_LOCKOUT, 9: FINGERPRINT_ERROR_LOCKOUT_PERMANENT (handled only on GM1910)
        if (!cancelled && ( 7 == errMsgId || 9 == errMsgId && "GM1910".equalsIgnoreCase(TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL))) {

            if(dialogFragment != null){
                dialogFragment.dismissReason = 4;
                dialogFragment.dismiss();
                // Cleared so a repeated lockout error does not dismiss the same dialog again,
                // though the toast still shows.
                dialogFragment = null;
            }

            String tip = statusView.getResources().getString(ResString.dict_355_1005682);
            // Uses the manager's application context because the dialog has just been dismissed.
            Toast.makeText(FingerprintAuthManager.getInstance().context, tip, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAuthenticationFailed() {
        String error = iconView.getResources().getString(ResString.dict_355_1005680);
        showError(error);

        // With an empty rightButtonText, showSecondButton is set but the button stays hidden;
        // clicking a shown button sets dismissReason 3 before dismissing.
        iconView.postDelayed(new Runnable() {
            @Override
            public void run() {
                TouchIdAuthDialogFragment fragment = (TouchIdAuthDialogFragment) host;
                fragment.showSecondButton = true;
                // Show the right button only when it has a text
                if (!TextUtils.isEmpty(fragment.rightButtonText)) {
                    fragment.secondButton.setText(fragment.rightButtonText);
                    fragment.secondButton.setVisibility(View.VISIBLE);
                    fragment.secondButton.setOnClickListener(new DismissClickListener(fragment));
                }
            }
        }, FingerprintAuthManager.DISMISS_DELAY);

    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        showError(helpString);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {

        statusView.removeCallbacks(resetHintRunnable);

        iconView.setImageResource(DrawableRes2.ic_fingerprint_success);

        statusView.setTextColor(
                statusView.getResources().getColor(ResColor.success_color, null));
        statusView.setText(statusView.getResources().getString(ResString.dict_355_1005679));


        // Save the current fingerprint info and close the dialog after a short delay
        iconView.postDelayed(new Runnable() {
            @Override
            public void run() {
                TouchIdAuthDialogFragment fragment = (TouchIdAuthDialogFragment) host;
                String fingerInfo = FingerprintStore.loadFingerInfo(FingerprintAuthManager.getInstance().context);
                SharedPreferences.Editor editor = FingerprintAuthManager.getInstance().context
                        .getSharedPreferences("zafp", Context.MODE_PRIVATE).edit();
                editor.putString("key_local_finger_info", fingerInfo);
                editor.apply();
                fragment.showSecondButton = false;
                fragment.secondButton.setVisibility(View.GONE);
                if (fragment.callback != null) {
                    // 0 is the success code in startAuth's outcome list; it is set only when the
                    // fragment has a callback.
                    fragment.dismissReason = 0;
                }
                try {
                    // A null FragmentManager means the fragment is detached.
                    // dismissAllowingStateLoss still works after state was saved, and any
                    // exception is printed instead of escaping the posted task.
                    if (fragment.getFragmentManager() != null) {
                        fragment.dismissAllowingStateLoss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, FingerprintAuthManager.DISMISS_DELAY);

    }

    public final void showError(CharSequence error) {
        iconView.setImageResource(DrawableRes2.ic_fingerprint_error);
        statusView.setText(error);

        statusView.setTextColor(
                statusView.getResources().getColor(ResColor.warning_color, null));

        // Update the hint text back to the original
        statusView.removeCallbacks(resetHintRunnable);
        statusView.postDelayed(resetHintRunnable, FingerprintAuthManager.CLEAR_RESET_DELAY);
    }

    public interface AuthHost {
    }
}
