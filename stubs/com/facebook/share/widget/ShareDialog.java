// Stand-in for the Facebook share SDK (com.facebook.share): hands the content to the Facebook app as a
// plain ACTION_SEND (a link as text with its quote, a photo as a bitmap extra).
package com.facebook.share.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

public final class ShareDialog {
    public enum Mode { AUTOMATIC }

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(ShareLinkContent content, Mode mode) {
        Intent intent = send("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, String.valueOf(content.contentUrl));
        intent.putExtra(Intent.EXTRA_SUBJECT, content.quote);
        start(intent);
    }

    public void show(SharePhotoContent content, Mode mode) {
        Intent intent = send("image/*");
        if (!content.photos.isEmpty()) {
            intent.putExtra("bitmap", content.photos.get(0).bitmap);
        }
        start(intent);
    }

    private static Intent send(String type) {
        return new Intent(Intent.ACTION_SEND).setPackage("com.facebook.katana").setType(type);
    }

    private void start(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
