/*
 * Parses a run of decimal digits from str between index and end, with an optional sign when
 * numberSigned is set. It returns the value and the index just past the last digit, or null.
 */
package app.svg.parse;

/**
 * helper class: parse result, value and next position
 */
public class ParsedInt {
    public long value;
    public int nextPosition;
    public ParsedInt(long value, int nextPosition) {
        this.value = value;
        this.nextPosition = nextPosition;
    }

    public static ParsedInt parse(String str, int index, int end, boolean numberSigned) {
        if (index >= end)
            return null;
        // 1 marks a minus sign; the digits are then subtracted so that -2147483648 fits without
        // passing through 2147483648.
        int sign = 0;
        if (numberSigned) {
            char ch = str.charAt(index);
            if (ch == '+') {
                index++;  // consume + sign
            } else if (ch == '-') {
                sign = 1;
                index++;  // consume - sign
            }
        }
        long value = 0;
        int digits = 0;
        while (index < end) {
            char ch = str.charAt(index);
            if (ch >= '0' && ch <= '9') {
                digits++;
                if (sign != 0) {
                    value = value * 10 - (ch - '0');
                    if (value < Integer.MIN_VALUE) {
                        return null;
                    }
                } else {
                    value = value * 10 + (ch - '0');
                    if (value > Integer.MAX_VALUE) {
                        return null;
                    }
                }
            } else  {
                break;
            }
            index++;
        }
        // A lone sign or a non-digit first character ends here with null; "-12x" from 0 instead
        // gives -12 with nextPosition 3.
        if (digits == 0)
            return null;
        return new ParsedInt(value, index);
    }
}
