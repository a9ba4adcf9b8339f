package fingerprint.dialog;

import android.view.View;

import com.minofen.fingerprint.gui.TouchIdAuthDialogFragment;

/**
 * Sets dismiss reason 3 before closing the dialog, so the fragment sees the reason when it handles
 * the dismissal.
 */
public class DismissClickListener implements View.OnClickListener {

    public final TouchIdAuthDialogFragment fragment;

    /**
     * @param fragment The authentication dialog
     */
    public DismissClickListener(TouchIdAuthDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Close the dialog when the right button is clicked
        fragment.dismissReason = 3;
        fragment.dismiss();
    }
}
