/*
 * Mutable state holder without logic: a final list of ColorSpan entries, the current span, colours
 * and integer counters.
 */
package app.color.span;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

public class ColorTimeline {
    public final List<ColorSpan> frames = new ArrayList<>();
    public int frameCount;
    public int stepSize;
    public @ColorInt int color;
    /**
     * Null until assigned, whereas frames starts empty and its reference is never replaced.
     */
    public @ColorInt int[] colors = null;
    public boolean playing;
    public int loopCount;
    public int position;
    public int startIndex;
    public int endIndex;
    public ColorSpan current;
    public int elapsed = 0;
    public int lastTick = 0;
}
