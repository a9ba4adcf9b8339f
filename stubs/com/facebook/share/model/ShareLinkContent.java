// Stand-in for the Facebook share SDK (com.facebook.share): a link with its quote.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
    /**
     * These are public fields here; the Facebook SDK exposes them through getContentUrl() and
     * getQuote().
     */
    public final Uri contentUrl;
    public final String quote;

    private ShareLinkContent(Uri contentUrl, String quote) {
        this.contentUrl = contentUrl;
        this.quote = quote;
    }

    public static final class Builder {
        private Uri contentUrl;
        private String quote;

        public Builder setContentUrl(Uri contentUrl) { this.contentUrl = contentUrl; return this; }
        public Builder setQuote(String quote) { this.quote = quote; return this; }
        public ShareLinkContent build() { return new ShareLinkContent(contentUrl, quote); }
    }
}
