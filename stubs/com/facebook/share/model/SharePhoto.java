// Stand-in for the Facebook share SDK (com.facebook.share): one photo.
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class SharePhoto {
    /**
     * A public field here; the Facebook SDK offers getBitmap() instead.
     */
    public final Bitmap bitmap;

    private SharePhoto(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static final class Builder {
        private Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) { this.bitmap = bitmap; return this; }
        public SharePhoto build() { return new SharePhoto(bitmap); }
    }
}
