/*
 * Reacts to fingerprint scan results by changing a dialog's icon and hint text and by closing the
 * dialog. Failures and help messages show a warning hint, and showErrorHint reverts it after 1.6 s
 * through resetHintTask; a failure also turns the dialog's second button into a cancel button
 * after 1.3 s. On success a success hint shows, and after 1.3 s the code creates the key manager
 * if needed, caches fingerprint info under "key_local_finger_info", hides the second button and
 * dismisses the dialog. The host passed in must be a TouchIdAuthDialogFragment, because the
 * delayed tasks cast it.
 */
package app.touchid.ui;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.cache.CacheManager;
import app.base.lib.component.touchid.keystore.FingerprintInfo;
import app.touchid.keystore.TouchIdKeyManager;
import app.core.lib.common.ProcessState.DeviceInfo;
import app.base.lib.util.toast.Toaster;
import app.ui.res.DictKeys;
import app.ui.res.DrawableIds;
import app.ui.res.ScanCameraManager;

import com.base.lib.base.BaseApplication;
import com.base.lib.component.touchId.gui.TouchIdAuthDialogFragment;

/**
 * description ： 指纹的回调
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintCallback extends FingerprintManager.AuthenticationCallback {
    public CancellationSignal cancelSignal;
    //是否停止指纹识别
    public boolean stopped;

    public Host host;
    public TouchIdAuthDialogFragment dialogFragment;
    public FingerprintManager fingerprintManager;
    public ImageView icon;
    public TextView hintView;

    public FingerprintCallback(TouchIdAuthDialogFragment dialogFragment, FingerprintManager fingerprintManager,
                               ImageView icon, TextView hintView, Host host) {
        this.dialogFragment = dialogFragment;
        this.fingerprintManager = fingerprintManager;
        this.icon = icon;
        this.hintView = hintView;
        this.host = host;
    }

    /**
     * 当出现错误的时候回调此函数，比如多次尝试都失败了的时候，errString是错误信息
     */
    // 这里还是有不同型号处理错误的情况不同
    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        if (stopped) {
            return;
        }
        // Only code 7, or code 9 on a device reporting model GM1910, closes the dialog and shows a
        // toast; any other error leaves the dialog open.
        if (7 == errMsgId || (9 == errMsgId && "GM1910".equalsIgnoreCase(DeviceInfo.getInstance().getModel()))) {
            if (dialogFragment != null) {
                dialogFragment.dismiss();
                // Clearing the field means a second matching error skips the dismiss but still
                // shows the toast.
                dialogFragment = null;
            }
            String error = hintView.getResources().getString(DictKeys.dict_355_1005682);
            // No toast is shown when the resource string is empty.
            if (!TextUtils.isEmpty(error)) {
                Toaster.getInstance().showMessage(error, 2000);
            }
        }
    }

    // 当指纹的值不能被识别的时候回调
    @Override
    public void onAuthenticationFailed() {
        showErrorHint(icon.getResources().getString(DictKeys.dict_355_1005680));
        // After 1300 ms, showSecondButton is set to true; the button is shown and wired to cancel
        // only if rightButtonText is non-empty.
        icon.postDelayed(new Runnable() {
            public void run() {
                final TouchIdAuthDialogFragment sdkDialogFragment = (TouchIdAuthDialogFragment) host;
                sdkDialogFragment.showSecondButton = true;
                if (!TextUtils.isEmpty(sdkDialogFragment.rightButtonText)) {
                    sdkDialogFragment.secondButton.setText(sdkDialogFragment.rightButtonText);
                    sdkDialogFragment.secondButton.setVisibility(View.VISIBLE);
                    sdkDialogFragment.secondButton.setOnClickListener(new CancelClickListener(sdkDialogFragment));
                }
            }
        }, 1300);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // The system's help text is shown as a warning and reset the same way as a failure, but
        // the cancel button is not revealed.
        showErrorHint(helpString);
    }

    // 当验证的指纹成功时会回调此函数
    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
        // Cancels a pending reset, so the success hint is not replaced by the default hint 1.6 s
        // later.
        hintView.removeCallbacks(resetHintTask);
        icon.setImageResource(DrawableIds.ic_fingerprint_success);
        hintView.setTextColor(hintView.getResources().getColor(ScanCameraManager.success_color, null));
        hintView.setText(hintView.getResources().getString(DictKeys.dict_355_1005679));
        icon.postDelayed(new Runnable() {
            public void run() {
                final TouchIdAuthDialogFragment sdkDialogFragment = (TouchIdAuthDialogFragment) host;
                // creates the key manager (and its key) if it does not exist yet
                TouchIdKeyManager.getInstance();
                CacheManager.put("key_local_finger_info", FingerprintInfo.create(BaseApplication.getAppContext()));
                sdkDialogFragment.showSecondButton = false;
                sdkDialogFragment.secondButton.setVisibility(View.GONE);
                try {
                    // The dialog is dismissed only while it has a fragment manager;
                    // dismissAllowingStateLoss avoids the exception that dismiss throws after
                    // state is saved, and any other exception is printed and ignored.
                    if (sdkDialogFragment.getFragmentManager() != null) {
                        sdkDialogFragment.dismissAllowingStateLoss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1300);
    }

    public final void showErrorHint(CharSequence hintStr) {
        icon.setImageResource(DrawableIds.ic_fingerprint_error);
        hintView.setText(hintStr);
        hintView.setTextColor(hintView.getResources().getColor(ScanCameraManager.warning_color, null));
        // Removing the pending reset first means repeated errors restart the 1600 ms timer rather
        // than stacking resets, so the warning lasts 1.6 s after the latest error.
        hintView.removeCallbacks(resetHintTask);
        hintView.postDelayed(resetHintTask, 1600);
    }

    /**
     * Restores the default hint colour, text and icon; it is posted on hintView, so
     * removeCallbacks on hintView can cancel it.
     */
    public Runnable resetHintTask = new Runnable() {
        @Override
        public void run() {
            hintView.setTextColor(hintView.getResources().getColor(ScanCameraManager.hint_color, null));
            hintView.setText(hintView.getResources().getString(DictKeys.dict_355_1005678));
            icon.setImageResource(DrawableIds.ic_fp_40px);
        }
    };

    /**
     * Declares no methods; the delayed tasks cast host to TouchIdAuthDialogFragment, so any other
     * implementation fails there with ClassCastException.
     */
    public interface Host {
    }
}
