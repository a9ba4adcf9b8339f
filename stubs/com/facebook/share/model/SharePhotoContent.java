// Stand-in for the Facebook share SDK (com.facebook.share): the photos to share.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public final class SharePhotoContent {
    /**
     * A public field here; the Facebook SDK offers getPhotos() instead.
     */
    public final List<SharePhoto> photos;

    private SharePhotoContent(List<SharePhoto> photos) {
        this.photos = photos;
    }

    public static final class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) { photos.add(photo); return this; }
        public SharePhotoContent build() { return new SharePhotoContent(photos); }
    }
}
