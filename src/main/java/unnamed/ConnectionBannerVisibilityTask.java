/*
 * Runnable that sets a ConnectionBannerView's visibility from a stored mode, for posting to run
 * later.
 */
package unnamed;

import zendesk.ui.android.conversation.connectionbanner.ConnectionBannerView;

public final class ConnectionBannerVisibilityTask implements Runnable {
    public final int mode;
    public final Object view;

    // Mode 0 shows the banner, mode 1 hides it.
    @Override
    public final void run() {
        int mode = this.mode;
        if (mode != 0) {
            if (mode != 1) {
                // Any other mode throws a NullPointerException here.
                throw null;
            }
            ((ConnectionBannerView) this.view).setVisibility(8);
            return;
        }
        ((ConnectionBannerView) this.view).setVisibility(0);
    }

    public ConnectionBannerVisibilityTask(int mode, Object view) {
        this.mode = mode;
        this.view = view;
    }
}
