/*
 * Click handler that sets the dialog fragment's dismissReason to 3 and then dismisses it;
 * FingerprintCallback attaches it to the dialog's second button.
 */
package app.touchid.ui;

import android.view.View;

import com.base.lib.component.touchId.gui.TouchIdAuthDialogFragment;

/**
 * description ： touch id 指纹弹框UI的监听事件
 */
public class CancelClickListener implements View.OnClickListener {

    public final TouchIdAuthDialogFragment fragment;

    public CancelClickListener(TouchIdAuthDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Set before dismiss, so the value is already in place when the dismissal runs.
        fragment.dismissReason = 3;
        fragment.dismiss();
    }
}
