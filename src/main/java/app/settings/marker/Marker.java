package app.settings.marker;

import com.minofen.insurance.web.h5.model.H5AppUpdateInfo;

/**
 * Told the answer of an H5 app's update check: the app is unavailable, or an update is needed,
 * in which case handle() runs.
 */
public abstract class Marker {

    protected abstract void handle();

    public void onUnAvailable() {
    }

    public void onNeedUpdate(H5AppUpdateInfo info) {
        if (info != null && "Y".equalsIgnoreCase(info.getNeedUpdate())) {
            handle();
        }
    }
}
