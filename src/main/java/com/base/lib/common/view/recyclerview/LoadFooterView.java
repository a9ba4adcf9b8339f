/*
 * Footer view for list loading, inflated from a layout; once inflation finishes it looks up its
 * footer area, progress bar and text children by their shared view ids.
 */
package com.base.lib.common.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.res.ViewIds;

public class LoadFooterView extends AbsFooterView {
    public LoadFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs after XML inflation has added the child views, so findViewById can reach them here.
     */
    @Override public void onFinishInflate() {
        super.onFinishInflate();

        findViewById(ViewIds.list_footer_area);
        ProgressBar progressBar = (ProgressBar) findViewById(ViewIds.list_footer_progress);
        TextView footerTextView = (TextView) findViewById(ViewIds.list_footer_text);

    }
}
