/*
 * Lets a WebView act as a nested-scrolling child, so a scrolling parent can take part of each
 * vertical drag. A NestedScrollingChildHelper is switched on at construction. Every dispatched
 * touch event first asks the helper to find a vertical nested-scroll parent. onTouchEvent then
 * offers each single-finger move to that parent, both before and after the WebView's own scroll.
 * The last Y position and the reused consumed/offset arrays carry state from one event to the
 * next; they are reset on down, up and cancel, and the nested scroll is also stopped on up and
 * cancel.
 */
package com.base.lib.common.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * 支撑嵌套设置滚动View
 *
 */
public class NestedScrollWebView extends WebView {

    public NestedScrollingChildHelper mChildHelper;
    public String TAG = "NestedScrollWebView";

    /**
     * Reused out-parameters for the helper's dispatch calls; index 0 is x and index 1 is y, and
     * only index 1 is read here.
     */
    public final int[] mScrollOffset = new int[2];
    public final int[] mScrollConsumed = new int[2];

    public NestedScrollWebView(Context context) {
        super(context);
        init();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mChildHelper = new NestedScrollingChildHelper(this);
        mChildHelper.setNestedScrollingEnabled(true);
    }

    /**
     * Called for every touch event, not only down, so a parent is sought each time; the helper
     * returns at once if a nested scroll is already under way.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //子View分发事件前调用startNestedScroll方法，此方法是开始寻找嵌套滑动的父view
        mChildHelper.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
        return super.dispatchTouchEvent(event);
    }

    public int mLastY;
    public int mNestedOffsetY;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean returnValue = false;
        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                try {
                    int y = (int) ev.getY();
                    returnValue = super.onTouchEvent(ev);
                    // Each gesture starts a fresh offset total and a new reference Y for the move
                    // deltas.
                    mNestedOffsetY = 0;
                    mLastY = y;
                } catch (Exception e) {
                    // If handling fails, the event is still passed to WebView once more so the
                    // gesture is not dropped.
                    e.printStackTrace();
                    returnValue = super.onTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                try {
                    // Multi-finger moves, such as a pinch, skip nested dispatch and go straight to
                    // the WebView.
                    if (ev.getPointerCount() < 2) {
                        int y = (int) ev.getY();
                        // Positive dy means the finger moved up, so the content should scroll
                        // down; e.g. last Y 500 and Y 480 give dy 20. oldY is read before the
                        // WebView handles the event.
                        int dy = mLastY - y;
                        int oldY = getScrollY();
                        mChildHelper.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                        // 处理预滑动，如果需要则说明父view消耗了部分滑动距离，那么减少本次事件处理后的滑动距离
                        if (mChildHelper.dispatchNestedPreScroll(0, dy, mScrollConsumed, mScrollOffset)) {
                            dy -= mScrollConsumed[1];
                            // Shift the event by how far the parent moved this view, so the
                            // WebView sees coordinates in its new position.
                            ev.offsetLocation(0, -mScrollOffset[1]);
                            mNestedOffsetY += mScrollOffset[1];
                        }
                        // 事件交由父类处理
                        returnValue = super.onTouchEvent(ev);
                        // Store the reference Y in the same shifted frame, so the next delta does
                        // not count the parent's movement as a finger move.
                        mLastY = y - mScrollOffset[1];
                        // 处理滑动离开屏幕
                        if (dy < 0) {
                            // Downward drag: scrollY cannot go below 0, and whatever it cannot
                            // absorb goes to the parent. E.g. oldY 30 and dy -50 give newScrollY
                            // 0, dyConsumed -30 and dyUnconsumed -20.
                            int newScrollY = Math.max(0, oldY + dy);
                            int dyConsumed = newScrollY - oldY;
                            int dyUnconsumed = dy - dyConsumed;
                            // 通知父类新的处理情况，由其处理剩余部分
                            mChildHelper.dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, mScrollOffset);
                        }
                    } else {
                        returnValue = super.onTouchEvent(ev);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnValue = super.onTouchEvent(ev);

                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                try {
                    returnValue = super.onTouchEvent(ev);
                    mLastY = 0;
                    mNestedOffsetY = 0;
                    // Ends the nested scroll so the next gesture starts a new one with the parent.
                    mChildHelper.stopNestedScroll();
                } catch (Exception e) {
                    e.printStackTrace();
                    returnValue = super.onTouchEvent(ev);
                }
                break;
            default:
                returnValue = super.onTouchEvent(ev);
                break;
        }
        return returnValue;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Keeps the View's own flag and the helper's flag in step, since the helper does the
        // dispatching.
        super.setNestedScrollingEnabled(enabled);
        mChildHelper.setNestedScrollingEnabled(enabled);
    }

}
