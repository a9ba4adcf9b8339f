package app.widget.loading.core.drawing.state;

import android.animation.ValueAnimator;

/**
 * Ten dots, each turned about the center by its own angle.
 */
public class CircleLoadingState extends LoadingState {
    public int count = 10;
    public float[] angles = new float[count];
    public Circle[] circles = new Circle[count];
    public ValueAnimator animator;
}
