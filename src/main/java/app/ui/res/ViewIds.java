/*
 * Holds a second flat table of named int constants, laid out the same way as the drawable table:
 * most fields are initialized where declared, and eleven blank finals are assigned in the static
 * block at the end. Values rise strictly in declaration order from 2131361807 to 2131362788. That
 * whole range lies above every value in DrawableIds, whose largest is 2131231310, so no shown
 * value in one table equals a value in the other.
 */
package app.ui.res;

/**
 * Final with only static int members, so callers read ViewIds.name with no instance.
 */
public final class ViewIds {
    public static final int accessibility_action_clickable_span = 2131361807;
    /**
     * The accessibility_custom_action_ fields are ordered by their names as strings, not by the
     * numbers in them. _0 is 2131361808 and _1 is 2131361809, then _10 through _19 take 2131361810
     * to 2131361819, and _2 is 2131361820. The field for index n therefore cannot be found as the
     * value of _0 plus n; each must be named explicitly.
     */
    public static final int accessibility_custom_action_0 = 2131361808;
    public static final int accessibility_custom_action_1 = 2131361809;
    public static final int accessibility_custom_action_10 = 2131361810;
    public static final int accessibility_custom_action_11 = 2131361811;
    public static final int accessibility_custom_action_12 = 2131361812;
    public static final int accessibility_custom_action_13 = 2131361813;
    public static final int accessibility_custom_action_14 = 2131361814;
    public static final int accessibility_custom_action_15 = 2131361815;
    public static final int accessibility_custom_action_16 = 2131361816;
    public static final int accessibility_custom_action_17 = 2131361817;
    public static final int accessibility_custom_action_18 = 2131361818;
    public static final int accessibility_custom_action_19 = 2131361819;
    public static final int accessibility_custom_action_2 = 2131361820;
    public static final int accessibility_custom_action_20 = 2131361821;
    public static final int accessibility_custom_action_21 = 2131361822;
    public static final int accessibility_custom_action_22 = 2131361823;
    public static final int accessibility_custom_action_23 = 2131361824;
    public static final int accessibility_custom_action_24 = 2131361825;
    public static final int accessibility_custom_action_25 = 2131361826;
    public static final int accessibility_custom_action_26 = 2131361827;
    public static final int accessibility_custom_action_27 = 2131361828;
    public static final int accessibility_custom_action_28 = 2131361829;
    public static final int accessibility_custom_action_29 = 2131361830;
    public static final int accessibility_custom_action_3 = 2131361831;
    public static final int accessibility_custom_action_30 = 2131361832;
    public static final int accessibility_custom_action_31 = 2131361833;
    public static final int accessibility_custom_action_4 = 2131361834;
    public static final int accessibility_custom_action_5 = 2131361835;
    public static final int accessibility_custom_action_6 = 2131361836;
    public static final int accessibility_custom_action_7 = 2131361837;
    public static final int accessibility_custom_action_8 = 2131361838;
    public static final int accessibility_custom_action_9 = 2131361839;
    /**
     * action0 is 2131361842, three above accessibility_custom_action_9 (2131361839), so the values
     * run on across the change of prefix with a small gap.
     */
    public static final int action0 = 2131361842;
    public static final int action_bar = 2131361846;
    public static final int action_bar_activity_content = 2131361847;
    public static final int action_bar_container = 2131361848;
    public static final int action_bar_root = 2131361849;
    public static final int action_bar_spinner = 2131361850;
    public static final int action_bar_subtitle = 2131361851;
    public static final int action_bar_title = 2131361852;
    public static final int action_container = 2131361854;
    public static final int action_context_bar = 2131361855;
    public static final int action_divider = 2131361856;
    public static final int action_image = 2131361857;
    public static final int action_menu_divider = 2131361858;
    public static final int action_menu_presenter = 2131361859;
    public static final int action_mode_bar = 2131361860;
    public static final int action_mode_bar_stub = 2131361861;
    public static final int action_mode_close_button = 2131361862;
    public static final int action_text = 2131361865;
    public static final int actions = 2131361867;
    public static final int activity_chooser_view_content = 2131361868;
    public static final int add = 2131361869;
    public static final int alertTitle = 2131361879;
    /**
     * The values say nothing about purpose: always (2131361883) sits between alertTitle
     * (2131361879) and async (2131361896) only because of name order, and all of them are plain
     * ints here.
     */
    public static final int always = 2131361883;
    public static final int async = 2131361896;
    public static final int beginning = 2131361914;
    public static final int blocking = 2131361920;
    public static final int bottom = 2131361923;
    public static final int bottom_layout = 2131361924;
    public static final int buttonPanel = 2131361959;
    public static final int calligraphy_tag_id = 2131361971;
    public static final int cancel_action = 2131361974;
    /**
     * The static block sets cancel_button to 2131361975, directly after cancel_action
     * (2131361974). It is not a compile-time constant, so it cannot be a switch case label, while
     * cancel_action can.
     */
    public static final int cancel_button;
    public static final int checkbox = 2131361992;
    public static final int chronometer = 2131361999;
    public static final int collapseActionView = 2131362013;
    public static final int content = 2131362034;
    public static final int contentPanel = 2131362035;
    public static final int custom = 2131362048;
    public static final int customPanel = 2131362049;
    public static final int decor_content_parent = 2131362069;
    public static final int default_activity_button = 2131362070;
    public static final int dialog_button = 2131362080;
    public static final int disableHome = 2131362083;
    public static final int edit_query = 2131362105;
    public static final int end = 2131362111;
    public static final int end_padder = 2131362113;
    public static final int errorImage = 2131362116;
    /**
     * The static block sets errorText to 2131362117, which fills the slot between errorImage
     * (2131362116) and errorTextdes (2131362118).
     */
    public static final int errorText;
    public static final int errorTextdes = 2131362118;
    public static final int errorTitle = 2131362119;
    public static final int expand_activities_button = 2131362180;
    public static final int expanded_menu = 2131362185;
    public static final int fingerprint_container = 2131362204;
    public static final int fingerprint_description = 2131362205;
    /**
     * The static block sets fingerprint_icon to 2131362207 and fingerprint_status to 2131362208.
     * fingerprint_description is 2131362205, so no field here holds 2131362206.
     */
    public static final int fingerprint_icon;
    public static final int fingerprint_status;
    public static final int forever = 2131362223;
    public static final int gridview = 2131362244;
    public static final int group_divider = 2131362245;
    public static final int home = 2131362259;
    public static final int homeAsUp = 2131362260;
    public static final int icon = 2131362264;
    public static final int icon_group = 2131362265;
    public static final int ifRoom = 2131362267;
    public static final int image = 2131362270;
    public static final int img = 2131362271;
    public static final int info = 2131362291;
    public static final int italic = 2131362297;
    public static final int item_layout = 2131362302;
    public static final int item_touch_helper_previous_elevation = 2131362303;
    public static final int iv_icon = 2131362306;
    public static final int keyboard_back_hide = 2131362310;
    public static final int keyboard_finish = 2131362311;
    public static final int keyboard_header = 2131362312;
    public static final int keyboard_layer = 2131362313;
    public static final int keyboard_view = 2131362314;
    public static final int keyboard_view_2 = 2131362315;
    public static final int left = 2131362322;
    public static final int line1 = 2131362326;
    public static final int line3 = 2131362328;
    public static final int listMode = 2131362333;
    /**
     * The static block sets list_footer_area, list_footer_progress and list_footer_text to
     * 2131362334, 2131362335 and 2131362336. With list_item at 2131362337, they form an unbroken
     * run of four.
     */
    public static final int list_footer_area;
    public static final int list_footer_progress;
    public static final int list_footer_text;
    public static final int list_item = 2131362337;
    public static final int login_button = 2131362341;
    public static final int mContentLayout = 2131362343;
    public static final int mProgressBar = 2131362344;
    public static final int media_actions = 2131362370;
    public static final int message = 2131362374;
    public static final int middle = 2131362376;
    public static final int multiply = 2131362409;
    public static final int never = 2131362421;
    public static final int none = 2131362427;
    public static final int normal = 2131362428;
    public static final int notification_background = 2131362431;
    public static final int notification_main_column = 2131362432;
    public static final int notification_main_column_container = 2131362433;
    public static final int ok_button = 2131362436;
    public static final int parentPanel = 2131362448;
    public static final int photo_select_dialogContent = 2131362461;
    public static final int photo_select_dialogLy = 2131362462;
    public static final int photo_select_gallery = 2131362463;
    public static final int photo_select_take = 2131362464;
    public static final int preview = 2131362475;
    public static final int progress_circular = 2131362482;
    public static final int progress_horizontal = 2131362483;
    public static final int radio = 2131362519;
    /**
     * The static block sets refresh_try_again to 2131362524, between radio (2131362519) and right
     * (2131362529).
     */
    public static final int refresh_try_again;
    public static final int right = 2131362529;
    public static final int right_icon = 2131362531;
    public static final int right_side = 2131362532;
    public static final int rl_key = 2131362534;
    public static final int screen = 2131362549;
    public static final int scrollIndicatorDown = 2131362551;
    public static final int scrollIndicatorUp = 2131362552;
    public static final int scrollView = 2131362553;
    public static final int search_badge = 2131362556;
    public static final int search_bar = 2131362557;
    public static final int search_button = 2131362560;
    public static final int search_close_btn = 2131362561;
    public static final int search_edit_frame = 2131362562;
    public static final int search_go_btn = 2131362563;
    public static final int search_mag_icon = 2131362564;
    public static final int search_plate = 2131362565;
    public static final int search_src_text = 2131362566;
    public static final int search_voice_btn = 2131362567;
    /**
     * The static block sets second_dialog_button to 2131362568, just after search_voice_btn
     * (2131362567) and before select_dialog_listview (2131362571).
     */
    public static final int second_dialog_button;
    public static final int select_dialog_listview = 2131362571;
    public static final int shortcut = 2131362593;
    public static final int showCustom = 2131362594;
    public static final int showHome = 2131362595;
    public static final int showTitle = 2131362596;
    public static final int sign_in_button = 2131362597;
    public static final int spacer = 2131362611;
    public static final int split_action_bar = 2131362615;
    public static final int src_atop = 2131362620;
    public static final int src_in = 2131362621;
    public static final int src_over = 2131362622;
    public static final int start = 2131362624;
    public static final int status_bar_latest_event_content = 2131362633;
    public static final int submenuarrow = 2131362645;
    public static final int submit_area = 2131362646;
    public static final int tabMode = 2131362650;
    public static final int tag_accessibility_actions = 2131362651;
    public static final int tag_accessibility_clickable_spans = 2131362652;
    public static final int tag_accessibility_heading = 2131362653;
    public static final int tag_accessibility_pane_title = 2131362654;
    public static final int tag_screen_reader_focusable = 2131362658;
    public static final int tag_transition_group = 2131362660;
    public static final int tag_unhandled_key_event_manager = 2131362661;
    public static final int tag_unhandled_key_listeners = 2131362662;
    public static final int text = 2131362671;
    public static final int text2 = 2131362672;
    public static final int textSpacerNoButtons = 2131362674;
    public static final int textSpacerNoTitle = 2131362675;
    public static final int time = 2131362695;
    public static final int title = 2131362696;
    public static final int titleDividerNoCustom = 2131362697;
    public static final int title_template = 2131362698;
    public static final int top = 2131362720;
    public static final int topPanel = 2131362721;
    /**
     * tv_main (2131362738) and tv_tips (2131362747) are the last two blank finals. Both lie in the
     * gap between topPanel (2131362721) and uniform (2131362753).
     */
    public static final int tv_main;
    public static final int tv_tips;
    public static final int uniform = 2131362753;
    public static final int up = 2131362756;
    public static final int useLogo = 2131362758;
    public static final int withText = 2131362785;
    /**
     * wrap_content holds the largest value in the table, 2131362788.
     */
    public static final int wrap_content = 2131362788;

    static {
        // Each of the eleven assignments must happen exactly once, or the class fails to compile.
        // These fields are not constant expressions, so readers fetch them at run time, which
        // first triggers this initializer. Changing a number here therefore reaches compiled
        // readers without rebuilding them, unlike a change to an initialized field.
        cancel_button = 2131361975;
        errorText = 2131362117;
        fingerprint_icon = 2131362207;
        fingerprint_status = 2131362208;
        list_footer_area = 2131362334;
        list_footer_progress = 2131362335;
        list_footer_text = 2131362336;
        refresh_try_again = 2131362524;
        second_dialog_button = 2131362568;
        tv_main = 2131362738;
        tv_tips = 2131362747;
    }
}
