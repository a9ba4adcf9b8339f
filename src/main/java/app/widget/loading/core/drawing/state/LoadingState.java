package app.widget.loading.core.drawing.state;

import android.graphics.PointF;

/**
 * Size, center and color of a loading animation, and the view that shows it while attached.
 */
public class LoadingState {
    public LoadingStateView attachedView;
    public int width;
    public int height;
    public int measuredWidth = 100;
    public int measuredHeight = 100;
    public PointF center = new PointF();
    public int color;
}
