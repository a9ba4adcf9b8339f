package app.keystore;

import app.fingerprint.res.R;

/**
 * Colours of the fingerprint prompt's status text.
 */
public final class ResColor {
    public static final int hint_color = R.color.hint_color;
    public static final int success_color = R.color.success_color;
    public static final int warning_color = R.color.warning_color;
}
