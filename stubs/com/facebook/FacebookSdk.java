// Stand-in for the Facebook Android SDK (com.facebook), which the registry does not serve: nothing to set up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
