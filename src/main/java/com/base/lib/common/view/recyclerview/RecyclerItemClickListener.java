/*
 * Item touch listener that finds the child under each touch point and always returns false from
 * interception, so every event still reaches the RecyclerView's children.
 */
package com.base.lib.common.view.recyclerview;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    @Override public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent event) {
        View childViewUnder = rv.findChildViewUnder(event.getX(), event.getY());
        // Returning false means RecyclerView never routes later events of the gesture to this
        // listener's onTouchEvent.
        return false;
    }

    @Override public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
