package app.widget.loading.core.drawing.state;

import android.graphics.Paint;
import android.graphics.PointF;

/**
 * One dot of the circle loading animation.
 */
public class Circle {
    public final PointF position = new PointF();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float radius;
}
