package app.svg.parse;

/**
 * The parse end is reported through pos, so one instance must not serve overlapping calls.
 */
public class FloatParser {
    public int pos;
    /**
     * The tables cover 1e0..1e38 and 1e-0..1e-38, indexed by exponent magnitude.
     */
    public final static float[] POW10 = {
            1E0f, 1E1f, 1E2f, 1E3f, 1E4f, 1E5f, 1E6f, 1E7f, 1E8f, 1E9f, 1E10f, 1E11f, 1E12f, 1E13f, 1E14f, 1E15f, 1E16f, 1E17f, 1E18f, 1E19f,
            1E20f, 1E21f, 1E22f, 1E23f, 1E24f, 1E25f, 1E26f, 1E27f, 1E28f, 1E29f, 1E30f, 1E31f, 1E32f, 1E33f, 1E34f, 1E35f, 1E36f, 1E37f, 1E38f
    };
    public final static float[] NEG_POW10 = {
            1E0f, 1E-1f, 1E-2f, 1E-3f, 1E-4f, 1E-5f, 1E-6f, 1E-7f, 1E-8f, 1E-9f, 1E-10f, 1E-11f, 1E-12f, 1E-13f, 1E-14f, 1E-15f, 1E-16f, 1E-17f, 1E-18f, 1E-19f,
            1E-20f, 1E-21f, 1E-22f, 1E-23f, 1E-24f, 1E-25f, 1E-26f, 1E-27f, 1E-28f, 1E-29f, 1E-30f, 1E-31f, 1E-32f, 1E-33f, 1E-34f, 1E-35f, 1E-36f, 1E-37f, 1E-38f
    };

    /**
     * Malformed or out-of-range text gives NaN. pos marks the first unconsumed character and is
     * not reset when NaN is returned.
     */
    public float parseFloat(final String input, int index, int end) {
        this.pos = index;

        // Handle optional sign
        boolean isNegative = false;
        if (index >= end) {
            return Float.NaN;
        }
        char ch = input.charAt(index);
        if (ch == '+') {
            index++;
        } else if (ch == '-') {
            isNegative = true;
            index++;
        }

        // Process mantissa
        final int mantissaStartIndex = index;
        long tempMantissa = 0;
        int exponent = 0;
        int digitCount = 0;
        int leadingZeros = 0;
        boolean seenDot = false;
        int dotPos = 0;

        while (index < end) {
            ch = input.charAt(index);

            // Zeros after a nonzero digit are held in exponent and multiplied in only when another
            // nonzero digit follows: "1002" goes 1, then 1000, then 1002.
            if (ch == '0') {
                if (digitCount == 0) {
                    leadingZeros++;
                } else {
                    exponent++;
                }
            } else if (ch >= '1' && ch <= '9') {
                digitCount += exponent;
                while (exponent > 0) {
                    if (tempMantissa <= 922337203685477580L) {   // Long.MAX_VALUE / 10
                        tempMantissa *= 10;
                        exponent--;
                    } else {
                        // Overflow while "multiplying out" the digits that we thought would
                        // be exponents should mean the input value is too big for Float.
                        return Float.NaN;
                    }
                }
                if (tempMantissa <= 922337203685477580L) {   // Long.MAX_VALUE / 10
                    tempMantissa = (tempMantissa * 10) + (ch - '0');
                    digitCount++;
                } else {
                    // Overflow
                    return Float.NaN;
                }
                // A digit of 8 or 9 added to 922337203685477580 * 10 passes Long.MAX_VALUE and
                // wraps negative.
                if (tempMantissa < 0) {
                    // Overflow
                    return Float.NaN;
                }
            } else if (ch == '.' && !seenDot) {
                seenDot = true;
                dotPos = index - mantissaStartIndex;
            } else {
                break;
            }

            index++;
            this.pos = index;
        } // while

        this.pos = index;

        // Check we got something sensible
        if (seenDot) {
            // Can't have a single dot
            if (index == mantissaStartIndex + 1)
                return Float.NaN;
        }

        if (digitCount == 0) {
            if (leadingZeros == 0) {
                // No digits at all means it's not a number
                return Float.NaN;
            } else {
                // Some number of zeros without any non-zero digits
                // (basically, just use one leading zero)
                digitCount = 1;
            }
        }

        if (seenDot) {
            // With a dot, exponent is rebuilt from the dot position, dropping any trailing-zero
            // count: "12.5" gives 125 and -1, and "0.05" gives 5 and -2.
            exponent = dotPos - leadingZeros - digitCount;
        }

        // Process the exponent for scientific notation
        if (index < end) {
            ch = input.charAt(index);
            // An e not followed by a sign or digit is left unconsumed, so "5em" parses as 5 with
            // pos at the e.
            if (ch == 'E' || ch == 'e') {
                index++;
                this.pos = index;
                if (index == end) {
                    // So few characters left that it can't even be a valid exponent
                    return Float.NaN;
                }

                ch = input.charAt(index);
                boolean negativeExponent = false;
                boolean noExponentDigits = false;
                if (ch == '+') {
                    index++;
                } else if (ch == '-') {
                    negativeExponent = true;
                    index++;
                } else if (ch < '0' || ch > '9') {
                    // Not an exponent: leave the 'E' unconsumed
                    noExponentDigits = true;
                    this.pos = index - 1;
                }

                if (!noExponentDigits) {
                    this.pos = index;
                    final int exponentStartIndex = index;
                    int exponentValue = 0;
                    while (index < end) {
                        ch = input.charAt(index);
                        if (ch >= '0' && ch <= '9') {
                            if (exponentValue > (Integer.MAX_VALUE - 9) / 10) {
                                return Float.NaN;
                            }
                            exponentValue = (exponentValue * 10) + (ch - '0');
                        } else {
                            break;
                        }
                        index++;
                    }
                    if (index == exponentStartIndex) {
                        // An 'E' and sign immediately followed by a non-digit
                        return Float.NaN;
                    }
                    this.pos = index;
                    if (negativeExponent) {
                        exponent -= exponentValue;
                    } else {
                        exponent += exponentValue;
                    }
                }
            }
        } // if (index < end)

        // Adjust the total exponent to account for the number of digit in the mantissa.
        int totalExponent = exponent + digitCount;

        // totalExponent is the decimal magnitude, so "12.5" gives 2. Beyond these bounds the
        // result is NaN, not infinity or zero.
        if (totalExponent > 39) {
            // Overflow - largest float is roughly 1e38
            return Float.NaN;
        } else if (totalExponent < -44) {
            // Underflow - smallest float is roughly 1e-45
            return Float.NaN;
        }

        // A mantissa of up to 19 digits is rounded to float precision here.
        float value = tempMantissa;
        if (tempMantissa != 0) {
            if (exponent > 0) {
                value *= POW10[exponent];
            } else if (exponent < 0) {
                // The table stops at 1e-38, so smaller scales first multiply by 1e-20 in double;
                // -42 becomes 1e-20 times NEG_POW10[22].
                while (exponent < -38) {
                    value = (float) (value * 1e-20);
                    exponent += 20;
                }
                value *= NEG_POW10[-exponent];
            }
        }

        float returnVal = value;
        // "-0" returns negative zero.
        if (isNegative) {
            return -returnVal;
        } else {
            return returnVal;
        }
    }

}
