/*
 * Abstract FrameLayout base for list footer views; it adds only the two inflation constructors, so
 * subclasses can be declared in XML layouts.
 */
package com.base.lib.common.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * @Description: 抽象底部view
 */

public abstract class AbsFooterView extends FrameLayout {

    public AbsFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
