/*
 * Custom view that draws a set of circles turning about its center, taking sizes, color and angles
 * from a CircleLoadingState created in the constructors. onLayout places the circles and creates
 * one repeating ValueAnimator per circle, each feeding a CircleRotateListener for its index;
 * onDraw rotates each circle by the state's angle for that index. Attaching restarts the
 * animators, and detaching cancels them and clears the state's attachedView.
 */
package com.base.lib.common.view.loadingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import app.widget.loading.core.drawing.state.Circle;
import app.widget.loading.core.drawing.state.CircleLoadingState;
import app.widget.loading.core.drawing.state.CircleRotateListener;
import app.widget.loading.core.drawing.state.LoadingState;
import app.widget.loading.core.drawing.state.LoadingStateView;

public class ZALoadingView extends View implements LoadingStateView {

    public LoadingState state;

    /**
     * One animator per circle, rebuilt on each layout pass.
     */
    private ValueAnimator[] animators;

    public ZALoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initState();
    }

    public ZALoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initState();
    }

    /**
     * on view attached.
     * notify attached event to the state.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (state != null && state.attachedView == null) {
            state.attachedView = this;
        }
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                // Cancelled animators report that they are not started, so a view reattached after
                // a detach resumes spinning.
                if (animator != null && !animator.isStarted()) {
                    animator.start();
                }
            }
        }
    }

    /**
     * on view detached.
     * notify detached event to the state.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the infinite animators so they do not run while the view is off screen.
        cancelAnimators();
        if (state != null && state.attachedView != null) {
            state.attachedView = null;
        }
    }

    /**
     * on view draw.
     *
     * @param canvas canvas.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CircleLoadingState circleState = (CircleLoadingState) this.state;
        for (int i = 0; i < circleState.count; i++) {
            // save and restore keep each circle's rotation from carrying over to the next circle.
            canvas.save();
            canvas.rotate(circleState.angles[i],
                    circleState.center.x,
                    circleState.center.y);
            Circle circle = circleState.circles[i];
            canvas.drawCircle(circle.position.x, circle.position.y, circle.radius, circle.paint);
            canvas.restore();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //initialize state.
        int width = getWidth();
        int height = getHeight();
        this.state.width = width;
        this.state.height = height;
        this.state.center = new PointF(width / 2.0F, height / 2.0F);

        // use state to calculate layout.
        CircleLoadingState circleState = (CircleLoadingState) this.state;
        // The smaller side sets the size: a 200 by 100 view gives min 100 and radius 10.
        float min = Math.min(circleState.width, circleState.height);
        float radius = min / 10.0F;
        circleState.circles = new Circle[circleState.count];

        for (int i = 0; i < circleState.count / 2; i++) {
            circleState.circles[i] = new Circle();
            // The first half of the circles sit at the top, with y equal to radius, and each is a
            // sixth of radius smaller than the last: 10, about 8.33, about 6.67.
            circleState.circles[i].position.set(circleState.center.x, radius);
            circleState.circles[i].paint.setColor(circleState.color);
            circleState.circles[i].radius = radius - i * radius / 6.0f;
        }

        for (int i = circleState.count / 2; i < circleState.count; i++) {
            circleState.circles[i] = new Circle();
            // The second half sit at the bottom, with y equal to min minus radius, and their
            // shrinking radii restart from index 5.
            circleState.circles[i].position.set(circleState.center.x, min - radius);
            circleState.circles[i].paint.setColor(circleState.color);
            circleState.circles[i].radius = radius - (i - 5) * radius / 6.0f;
        }


        CircleLoadingState circleState2 = (CircleLoadingState) this.state;
        // onLayout can run many times, so the previous animators are stopped before new ones
        // replace them.
        cancelAnimators();
        animators = new ValueAnimator[circleState2.count];
        for (int i = 0; i < circleState2.count; i++) {
            circleState2.animator = ValueAnimator.ofFloat(0, 360);
            circleState2.animator.setRepeatCount(ValueAnimator.INFINITE);
            circleState2.animator.setDuration(1700);
            // Indices from 5 up reuse the delays of the first five; with ten circles, circles 0
            // and 5 start together, and circles 4 and 9 both wait 400 ms.
            int index = i >= 5 ? i - 5 : i;
            circleState2.animator.setStartDelay(index * 100);
            circleState2.animator.addUpdateListener(new CircleRotateListener(circleState2, i));
            circleState2.animator.start();
            // state.animator ends up holding only the last animator; the array keeps all of them
            // for cancelling and restarting.
            animators[i] = circleState2.animator;
        }
    }

    private void cancelAnimators() {
        if (animators == null) {
            return;
        }
        for (ValueAnimator animator : animators) {
            if (animator != null) {
                animator.cancel();
            }
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses the state's measured size as the wanted size, takes the parent's size
        // for an exact spec, and caps at it for an at-most spec.
        setMeasuredDimension(
                resolveSize(state.measuredWidth, widthMeasureSpec),
                resolveSize(state.measuredHeight, heightMeasureSpec)
        );
    }

    public final void initState() {
        this.state = new CircleLoadingState();
        this.state.color = Color.parseColor("#ffffff");
    }
}
