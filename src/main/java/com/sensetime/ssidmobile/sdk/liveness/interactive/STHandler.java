/*
 * Holds a handle in hand that counts as valid unless it is -1 or 0.
 */
package com.sensetime.ssidmobile.sdk.liveness.interactive;

public abstract class STHandler {

    public long hand = -1;

    public boolean isValid() {
        return hand != -1 && hand != 0;
    }

    public abstract void destroy();
}
