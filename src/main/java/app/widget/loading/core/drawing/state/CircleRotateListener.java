package app.widget.loading.core.drawing.state;

import android.animation.ValueAnimator;

/**
 * Turns one dot to the animator's current angle and redraws the attached view.
 */
public class CircleRotateListener implements ValueAnimator.AnimatorUpdateListener {
    private final CircleLoadingState state;
    private final int index;

    public CircleRotateListener(CircleLoadingState state, int index) {
        this.state = state;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        state.angles[index] = (float) animation.getAnimatedValue();
        if (state.attachedView != null) {
            state.attachedView.invalidate();
        }
    }
}
