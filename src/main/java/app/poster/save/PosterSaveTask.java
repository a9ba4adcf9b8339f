/*
 * Bundles a bitmap with four collaborators so a poster save can be handed to anything that accepts
 * a Runnable. The constructor only stores the five references. run passes all five, in constructor
 * order, to the static saveBitmapToFile.
 */
package app.poster.save;

import android.graphics.Bitmap;

import com.minofen.bloom.module.h5export.ApplicationConfig;
import com.minofen.bloom.module.h5export.ApplicationConfig$posterImageSave$1;

import app.bridge.support.BoolCallback;
import app.bridge.support.Function2;
import app.bridge.support.PermissionRequest;

public final class PosterSaveTask implements Runnable {
    public final Bitmap bitmap;

    public final Function2 bizDataSetter;

    public final PermissionRequest sharedParams;

    public final BoolCallback dataSource;

    public final ApplicationConfig config;

    /**
     * Stores the references without checks, so null arguments reach saveBitmapToFile unchanged.
     */
    public PosterSaveTask(Bitmap bitmap, Function2 function2, PermissionRequest permissionRequest, BoolCallback boolCallback, ApplicationConfig applicationConfig) {
        this.bitmap = bitmap;
        this.bizDataSetter = function2;
        this.sharedParams = permissionRequest;
        this.dataSource = boolCallback;
        this.config = applicationConfig;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The fields are final, so repeated run calls pass the same five objects each time.
        ApplicationConfig$posterImageSave$1.saveBitmapToFile(this.bitmap, this.bizDataSetter, this.sharedParams, this.dataSource, this.config);
    }
}
