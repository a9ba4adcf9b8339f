/*
 * Lets the user drag a floating view and, on release, can animate it to a resting place. onTouch
 * works in raw screen coordinates: on each move it shifts the view through panel.mover by the
 * finger's delta and reports the new position to panel.config.callback if one is set. On lift it
 * compares the travel with touchSlop to decide whether the gesture was a drag. Then, by
 * panel.config.mode, it snaps the view to the nearer side (3) or glides it to a fixed point (4),
 * and keeps the animator on panel so the next touch can cancel it.
 */
package app.ui.drag;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import app.common.ui.screen.util.FileUtils2;

public class DragTouchListener implements View.OnTouchListener {
    
    public final PermissionHelper panel;
    
    /**
     * Holds the raw screen X of the previous event. Raw values are used because the view moves
     * under the finger, and that would shift view-relative coordinates.
     */
    public float lastRawX;
    
    public float lastRawY;
    
    public float deltaX;
    
    public float deltaY;
    
    /**
     * Holds the position the view was moved to on the latest move event.
     */
    public int targetX;
    
    public int targetY;
    
    
    public DragTouchListener(PermissionHelper panel) {
        this.panel = panel;
    }
    
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                panel.downRawX = event.getRawX();
                panel.downRawY = event.getRawY();
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                // Stops a running snap animation so it does not fight the new drag.
                if (panel.animator != null && panel.animator.isRunning()) {
                    panel.animator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: last raw point (100, 200) and current point (110, 195) give a delta of
                // (10, -5); a view at (40, 60) then moves to (50, 55).
                deltaX = event.getRawX() - lastRawX;
                deltaY = event.getRawY() - lastRawY;
                targetX = (int) (panel.mover.getX() + deltaX);
                targetY = (int) (panel.mover.getY() + deltaY);
                panel.mover.moveTo(targetX, targetY);
                PositionCallback c = panel.config.callback;
                if (c != null) {
                    c.onPositionChanged(targetX, targetY);
                }
                // Storing the current point keeps each delta relative to the previous event, so a
                // movement is never applied twice.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                panel.touchRawX = event.getRawX();
                panel.touchRawY = event.getRawY();
                // The gesture counts as a drag when the finger ends more than touchSlop from its
                // down point on either axis.
                panel.moved = Math.abs(panel.touchRawX - panel.downRawX) > panel.touchSlop || Math.abs(panel.touchRawY - panel.downRawY) > panel.touchSlop;
                switch (panel.config.mode) {
                    case 3:
                        // Example: on a 1080-wide screen with a 100-wide view at startX 600, 100 +
                        // 1200 > 1080, so the view's centre is right of the middle and endX = 1080
                        // - 100 - margin; otherwise the view goes to minX.
                        int startX = panel.mover.getX();
                        // 触摸居右，就向右 吸附；触摸居左，就向左 吸附
                        int endX = (v.getWidth() + startX * 2) > FileUtils2.getScreenWidth(
                                panel.config.screenId) ? (FileUtils2.getScreenWidth(
                                panel.config.screenId) - v.getWidth() - panel.config.margin) : panel.config.minX;
                        
                        // The animator has no target object, so its values reach the view only
                        // through this update listener, which changes X alone.
                        panel.animator = ObjectAnimator.ofInt(startX, endX);
                        panel.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int animateX = (int) animation.getAnimatedValue();
                                panel.mover.setX(animateX);
                                PositionCallback c = panel.config.callback;
                                if (c != null) {
                                    // The Y reported here is the raw Y where the finger lifted,
                                    // not the view's own Y.
                                    c.onPositionChanged(animateX, (int) panel.touchRawY);
                                }
                            }
                        });
                        PermissionHelper.startAnimator(panel);
                        break;
                    case 4:
                        // 移动到指定位置
                        PropertyValuesHolder xHolder = PropertyValuesHolder.ofInt("x",
                                panel.mover.getX(), panel.config.endX);
                        PropertyValuesHolder yHolder = PropertyValuesHolder.ofInt("y",
                                panel.mover.getY(), panel.config.endY);
                        // getAnimatedValue below reads the values by the holder names x and y, so
                        // those names must match.
                        panel.animator = ObjectAnimator.ofPropertyValuesHolder(new PropertyValuesHolder[]{xHolder, yHolder});
                        panel.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int animatedX = (int) animation.getAnimatedValue("x");
                                int animatedY = (int) animation.getAnimatedValue("y");
                                panel.mover.moveTo(animatedX, animatedY);
                                PositionCallback callback = panel.config.callback;
                                if (callback != null) {
                                    callback.onPositionChanged(animatedX, animatedY);
                                }
                            }
                        });
                        PermissionHelper.startAnimator(panel);
                        break;
                    // In any other mode the view stays where it was dropped.
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // moved is recomputed only on ACTION_UP, so earlier actions return the value from the last
        // lift. Returning true on the lift after a drag consumes the event, so the view does not
        // treat it as a click.
        return panel.moved;
    }
    
    
}
