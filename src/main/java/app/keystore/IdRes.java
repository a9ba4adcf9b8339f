/*
 * Maps names to fixed int values, each a public static final int, with no methods. The values rise
 * as the names sort by character code, so digits and uppercase letters come before underscore, and
 * underscore comes before lowercase. Most fields are constants that Java copies into callers. Four
 * are left blank at declaration and set in the static initializer, so readers fetch those from
 * this class once it has initialized.
 */
package app.keystore;

public final class IdRes {
    /**
     * Starts an unbroken run of 33 values, 2131361807 to 2131361839, which ends at
     * accessibility_custom_action_9.
     */
    public static final int accessibility_action_clickable_span = 2131361807;
    /**
     * Numbered names sort as text, not as numbers: 0, 1, 10 through 19, then 2. So
     * accessibility_custom_action_2 gets 2131361820, eleven above accessibility_custom_action_1 at
     * 2131361809 rather than one.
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
     * Six values, 2131361840 through 2131361845, are skipped before this run of seven, which ends
     * at action_bar_title.
     */
    public static final int action_bar = 2131361846;
    public static final int action_bar_activity_content = 2131361847;
    public static final int action_bar_container = 2131361848;
    public static final int action_bar_root = 2131361849;
    public static final int action_bar_spinner = 2131361850;
    public static final int action_bar_subtitle = 2131361851;
    public static final int action_bar_title = 2131361852;
    /**
     * 2131361853 is skipped. action_container through action_mode_close_button then run unbroken
     * from 2131361854 to 2131361862.
     */
    public static final int action_container = 2131361854;
    public static final int action_context_bar = 2131361855;
    public static final int action_divider = 2131361856;
    public static final int action_image = 2131361857;
    public static final int action_menu_divider = 2131361858;
    public static final int action_menu_presenter = 2131361859;
    public static final int action_mode_bar = 2131361860;
    public static final int action_mode_bar_stub = 2131361861;
    public static final int action_mode_close_button = 2131361862;
    /**
     * Gaps widen from here: 2131361863 and 2131361864 are skipped. Later steps jump further, such
     * as ten from add to alertTitle and seventeen from alertTitle to async.
     */
    public static final int action_text = 2131361865;
    public static final int actions = 2131361867;
    public static final int activity_chooser_view_content = 2131361868;
    public static final int add = 2131361869;
    public static final int alertTitle = 2131361879;
    public static final int async = 2131361896;
    public static final int blocking = 2131361920;
    /**
     * Set in the static block to 2131361975, which is above buttonPanel's 2131361959. By name,
     * buttonPanel sorts first, matching the values. This pair is the only place in the class where
     * declaration order and value order differ.
     */
    public static final int cancel_button;
    public static final int buttonPanel = 2131361959;
    /**
     * checkbox comes before checked because b sorts before e, which matches 2131361992 and
     * 2131361993.
     */
    public static final int checkbox = 2131361992;
    public static final int checked = 2131361993;
    public static final int chronometer = 2131361999;
    public static final int content = 2131362034;
    public static final int contentPanel = 2131362035;
    public static final int custom = 2131362048;
    public static final int customPanel = 2131362049;
    public static final int decor_content_parent = 2131362069;
    public static final int default_activity_button = 2131362070;
    public static final int dialog_button = 2131362080;
    public static final int edit_query = 2131362105;
    public static final int expand_activities_button = 2131362180;
    public static final int expanded_menu = 2131362185;
    public static final int fingerprint_container = 2131362204;
    public static final int fingerprint_description = 2131362205;
    public static final int fingerprint_error = 2131362206;
    /**
     * Assigned 2131362207 in the static block, and fingerprint_status gets 2131362208. Together
     * they make fingerprint_container through fingerprint_subtitle a run of six consecutive
     * values.
     */
    public static final int fingerprint_icon;
    public static final int fingerprint_status;
    public static final int fingerprint_subtitle = 2131362209;
    public static final int forever = 2131362223;
    public static final int fragment_container_view_tag = 2131362226;
    public static final int group_divider = 2131362245;
    public static final int home = 2131362259;
    public static final int icon = 2131362264;
    public static final int icon_group = 2131362265;
    public static final int image = 2131362270;
    public static final int info = 2131362291;
    public static final int italic = 2131362297;
    /**
     * line1 and line3 are two apart, leaving 2131362327 unused between them.
     */
    public static final int line1 = 2131362326;
    public static final int line3 = 2131362328;
    /**
     * listMode (2131362333) comes before list_item (2131362337) because uppercase M has a lower
     * character code than underscore.
     */
    public static final int listMode = 2131362333;
    public static final int list_item = 2131362337;
    public static final int message = 2131362374;
    public static final int multiply = 2131362409;
    public static final int none = 2131362427;
    public static final int normal = 2131362428;
    public static final int notification_background = 2131362431;
    public static final int notification_main_column = 2131362432;
    public static final int notification_main_column_container = 2131362433;
    public static final int off = 2131362435;
    public static final int on = 2131362437;
    public static final int parentPanel = 2131362448;
    public static final int progress_circular = 2131362482;
    public static final int progress_horizontal = 2131362483;
    public static final int radio = 2131362519;
    public static final int right_icon = 2131362531;
    public static final int right_side = 2131362532;
    public static final int screen = 2131362549;
    public static final int scrollIndicatorDown = 2131362551;
    public static final int scrollIndicatorUp = 2131362552;
    public static final int scrollView = 2131362553;
    public static final int search_badge = 2131362556;
    public static final int search_bar = 2131362557;
    /**
     * search_button through search_voice_btn run unbroken from 2131362560 to 2131362567. Values
     * 2131362558 and 2131362559 are unused before this run.
     */
    public static final int search_button = 2131362560;
    public static final int search_close_btn = 2131362561;
    public static final int search_edit_frame = 2131362562;
    public static final int search_go_btn = 2131362563;
    public static final int search_mag_icon = 2131362564;
    public static final int search_plate = 2131362565;
    public static final int search_src_text = 2131362566;
    public static final int search_voice_btn = 2131362567;
    /**
     * Assigned 2131362568 in the static block, one above search_voice_btn. It sorts after that
     * field because sec follows sea.
     */
    public static final int second_dialog_button;
    public static final int select_dialog_listview = 2131362571;
    public static final int shortcut = 2131362593;
    public static final int spacer = 2131362611;
    public static final int special_effects_controller_view_tag = 2131362612;
    public static final int split_action_bar = 2131362615;
    public static final int src_atop = 2131362620;
    public static final int src_in = 2131362621;
    public static final int src_over = 2131362622;
    public static final int submenuarrow = 2131362645;
    public static final int submit_area = 2131362646;
    /**
     * tabMode comes before the tag_ fields because b sorts before g. The thirteen tag_ fields then
     * run unbroken from 2131362651 to 2131362663.
     */
    public static final int tabMode = 2131362650;
    public static final int tag_accessibility_actions = 2131362651;
    public static final int tag_accessibility_clickable_spans = 2131362652;
    public static final int tag_accessibility_heading = 2131362653;
    public static final int tag_accessibility_pane_title = 2131362654;
    public static final int tag_on_apply_window_listener = 2131362655;
    public static final int tag_on_receive_content_listener = 2131362656;
    public static final int tag_on_receive_content_mime_types = 2131362657;
    public static final int tag_screen_reader_focusable = 2131362658;
    public static final int tag_state_description = 2131362659;
    public static final int tag_transition_group = 2131362660;
    public static final int tag_unhandled_key_event_manager = 2131362661;
    public static final int tag_unhandled_key_listeners = 2131362662;
    public static final int tag_window_insets_animation_callback = 2131362663;
    public static final int text = 2131362671;
    /**
     * text2 follows text, since a longer name sharing a prefix sorts later. It comes before
     * textSpacerNoButtons because the digit 2 sorts before uppercase S, and 2131362673 is left
     * unused between them.
     */
    public static final int text2 = 2131362672;
    public static final int textSpacerNoButtons = 2131362674;
    public static final int textSpacerNoTitle = 2131362675;
    public static final int time = 2131362695;
    public static final int title = 2131362696;
    /**
     * titleDividerNoCustom sorts ahead of title_template because uppercase D comes before
     * underscore, giving 2131362697 and 2131362698.
     */
    public static final int titleDividerNoCustom = 2131362697;
    public static final int title_template = 2131362698;
    public static final int topPanel = 2131362721;
    public static final int unchecked = 2131362752;
    public static final int uniform = 2131362753;
    public static final int up = 2131362756;
    public static final int view_tree_lifecycle_owner = 2131362767;
    public static final int view_tree_saved_state_registry_owner = 2131362768;
    public static final int view_tree_view_model_store_owner = 2131362769;
    public static final int visible_removing_fragment_view_tag = 2131362772;
    /**
     * Last declared and largest value in the class.
     */
    public static final int wrap_content = 2131362788;

    static {
        // Assigns the four fields left blank above. Since they are final, each must be set exactly
        // once here or the class does not compile. The values slot into the same ascending
        // sequence as the constants.
        cancel_button = 2131361975;
        fingerprint_icon = 2131362207;
        fingerprint_status = 2131362208;
        second_dialog_button = 2131362568;
    }
}
