/*
 * Item decoration for row dividers: it gives every item zero offsets, and onDraw works out the
 * list's inner left and right edges and, for each child but the last, a line position at the
 * child's bottom plus its bottom margin.
 */
package com.base.lib.common.view.recyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description: 行分转线
 */

public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
        RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(0, 0, 0, 0);
    }

    @Override public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        //获取有效列表区域的左右起始位置
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        // count is the child count minus one, so the last attached child gets no divider position.
        for (int i = 0, count = parent.getChildCount() - 1; i < count; i++) {
            View child = parent.getChildAt(i);
            ViewGroup.MarginLayoutParams param =
                (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + param.bottomMargin;
            int bottom = top;
        }
    }
}
