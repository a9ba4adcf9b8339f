/*
 * Plain mutable record of public fields, with no logic: an array of packed ARGB colours plus
 * integer counters and boolean flags.
 */
package app.color.span;

import androidx.annotation.ColorInt;

public class ColorSpan {
    public int repeat;
    public int duration;
    @ColorInt
    public int[] colors;
    public int delay;
    public int cursor;
    public int fromIndex;
    public int toIndex;
    public int step;
    public boolean reversed;
    public boolean looping;
    public int colorCount;
}
