package app.keystore;

import app.fingerprint.res.R;

/**
 * Texts of the fingerprint prompt: the hint, success, failure and lock-out messages.
 */
public final class ResString {
    public static final int dict_355_1005678 = R.string.dict_355_1005678;
    public static final int dict_355_1005679 = R.string.dict_355_1005679;
    public static final int dict_355_1005680 = R.string.dict_355_1005680;
    public static final int dict_355_1005682 = R.string.dict_355_1005682;
}
