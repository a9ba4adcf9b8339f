package app.ui.res;

/**
 * Dictionary string ids, as the R class that aapt makes from res/values holds them.
 */
public final class DictKeys {
    public static final int dict_355_1005678 = R.string.dict_355_1005678;
    public static final int dict_355_1005679 = R.string.dict_355_1005679;
    public static final int dict_355_1005680 = R.string.dict_355_1005680;
    public static final int dict_355_1005682 = R.string.dict_355_1005682;
    public static final int dict_447_1006388 = R.string.dict_447_1006388;
    public static final int dict_447_1006391 = R.string.dict_447_1006391;

    private DictKeys() {
    }
}
