/*
 * Holds a flat table of named int constants that other code reads by name; there are no methods,
 * no instances in use and no mutable state. Most fields are set in their declarations, which makes
 * them compile-time constants that javac copies into every class that reads them. Nine are blank
 * finals set once in the static initializer at the bottom, so readers load those from this class
 * at run time. Values rise strictly in declaration order, and each static-block value fits into
 * that order at the place where its field is declared.
 */
package app.ui.res;

/**
 * Declared final so no subclass can be made, and every member is a static int, so callers write
 * DrawableIds.name directly.
 */
public final class DrawableIds {
    /**
     * The abc_ run spans 2131230740 to 2131230818 with gaps: abc_btn_check_material is 2131230743,
     * but the next field, abc_btn_check_to_on_mtrl_000, is 2131230745. No value can be found by
     * adding one to its neighbour's, so each must be looked up by its own name.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230740;
    public static final int abc_action_bar_item_background_material = 2131230741;
    public static final int abc_btn_borderless_material = 2131230742;
    public static final int abc_btn_check_material = 2131230743;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230745;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230746;
    public static final int abc_btn_colored_material = 2131230747;
    public static final int abc_btn_default_mtrl_shape = 2131230748;
    public static final int abc_btn_radio_material = 2131230749;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230751;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230752;
    /**
     * The digits in a name do not map to value offsets: the names ending _00001 and _00012 differ
     * by 11, yet their values, 2131230753 and 2131230754, are consecutive.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230753;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230754;
    public static final int abc_cab_background_internal_bg = 2131230755;
    public static final int abc_cab_background_top_material = 2131230756;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230757;
    public static final int abc_control_background_material = 2131230758;
    public static final int abc_dialog_material_background = 2131230759;
    public static final int abc_edit_text_material = 2131230760;
    public static final int abc_ic_ab_back_material = 2131230761;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230762;
    public static final int abc_ic_clear_material = 2131230763;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230764;
    public static final int abc_ic_go_search_api_material = 2131230765;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230766;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230767;
    public static final int abc_ic_menu_overflow_material = 2131230768;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230769;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230770;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230771;
    public static final int abc_ic_search_api_material = 2131230772;
    public static final int abc_ic_voice_search_api_material = 2131230773;
    public static final int abc_item_background_holo_dark = 2131230774;
    public static final int abc_item_background_holo_light = 2131230775;
    public static final int abc_list_divider_material = 2131230776;
    public static final int abc_list_divider_mtrl_alpha = 2131230777;
    public static final int abc_list_focused_holo = 2131230778;
    public static final int abc_list_longpressed_holo = 2131230779;
    public static final int abc_list_pressed_holo_dark = 2131230780;
    public static final int abc_list_pressed_holo_light = 2131230781;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230782;
    public static final int abc_list_selector_background_transition_holo_light = 2131230783;
    public static final int abc_list_selector_disabled_holo_dark = 2131230784;
    public static final int abc_list_selector_disabled_holo_light = 2131230785;
    public static final int abc_list_selector_holo_dark = 2131230786;
    public static final int abc_list_selector_holo_light = 2131230787;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230788;
    public static final int abc_popup_background_mtrl_mult = 2131230789;
    public static final int abc_ratingbar_indicator_material = 2131230790;
    public static final int abc_ratingbar_material = 2131230791;
    public static final int abc_ratingbar_small_material = 2131230792;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230793;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230794;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230795;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230796;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230797;
    public static final int abc_seekbar_thumb_material = 2131230798;
    public static final int abc_seekbar_tick_mark_material = 2131230799;
    public static final int abc_seekbar_track_material = 2131230800;
    public static final int abc_spinner_mtrl_am_alpha = 2131230801;
    public static final int abc_spinner_textfield_background_material = 2131230802;
    public static final int abc_switch_thumb_material = 2131230805;
    public static final int abc_switch_track_mtrl_alpha = 2131230806;
    public static final int abc_tab_indicator_material = 2131230807;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230808;
    public static final int abc_text_cursor_material = 2131230809;
    /**
     * Another gap: abc_text_cursor_material is 2131230809 and this field is 2131230813.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230813;
    public static final int abc_textfield_default_mtrl_alpha = 2131230814;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230815;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230816;
    public static final int abc_textfield_search_material = 2131230817;
    public static final int abc_vector_test = 2131230818;
    /**
     * The names that do not start with abc_ continue the same ascending run, beginning at
     * 2131230819, one above abc_vector_test.
     */
    public static final int albumset_preselected = 2131230819;
    public static final int albumset_selected = 2131230820;
    public static final int apply_fail = 2131230822;
    public static final int bg_empty = 2131230826;
    public static final int bg_fail = 2131230827;
    public static final int bg_not_exist = 2131230828;
    /**
     * fake_cap has no initializer. Java requires a blank static final to be assigned exactly once
     * before the static initializer finishes, and the block at the bottom sets it to 2131230977,
     * between bg_not_exist (2131230828) and flashlight (2131230982). It is not a compile-time
     * constant, so unlike the initialized fields it cannot serve as a switch case label.
     */
    public static final int fake_cap;
    public static final int flashlight = 2131230982;
    public static final int flashlight_open = 2131230983;
    public static final int ic_abc_del = 2131230996;
    /**
     * ic_fingerprint_error, ic_fingerprint_success and ic_fp_40px are blank finals set in the
     * static block to 2131231015, 2131231016 and 2131231018. Dropping any one of those assignments
     * makes the class fail to compile.
     */
    public static final int ic_fingerprint_error;
    public static final int ic_fingerprint_success;
    public static final int ic_fp_40px;
    public static final int ic_launcher_background = 2131231020;
    public static final int ic_left_click = 2131231022;
    public static final int ic_left_unclick = 2131231023;
    public static final int ic_num_del = 2131231039;
    public static final int icon_keyboard_capital_default = 2131231054;
    public static final int icon_keyboard_capital_selected = 2131231055;
    public static final int icon_security = 2131231056;
    public static final int icon_shuzi_keyboard_del_default = 2131231068;
    public static final int icon_yingwen_fuhao_keyboard_del_default = 2131231069;
    public static final int imagepicker_dialog_bottom_bg = 2131231070;
    public static final int imagepicker_dialog_btn_press_bg = 2131231071;
    public static final int imagepicker_dialog_top_bg = 2131231072;
    public static final int imagepicker_dialog_top_btn_press_bg = 2131231073;
    public static final int imagepicker_dialog_white_bottom_btn = 2131231074;
    public static final int imagepicker_dialog_white_top_btn = 2131231075;
    public static final int kb_delete = 2131231083;
    public static final int kb_shape = 2131231084;
    public static final int kb_shape_black = 2131231085;
    public static final int kb_tip = 2131231086;
    public static final int key_number_del = 2131231087;
    public static final int key_number_del_pressed = 2131231088;
    public static final int keyboard_backspace = 2131231089;
    public static final int keyboard_delete = 2131231090;
    public static final int keyboard_delete_default = 2131231091;
    public static final int keyboard_delete_normal = 2131231092;
    public static final int keyboard_delete_pressed = 2131231093;
    public static final int keyboard_delete_selected = 2131231094;
    public static final int keyboard_done = 2131231095;
    public static final int keyboard_enlarge = 2131231096;
    public static final int keyboard_green_dark_layerlist = 2131231097;
    public static final int keyboard_green_light_layerlist = 2131231098;
    /**
     * The static block sets keyboard_grey_bg to 2131231099. That fills the slot between
     * keyboard_green_light_layerlist (2131231098) and keyboard_ic_dialog (2131231100), so the
     * values from 2131231097 to 2131231100 run without a gap.
     */
    public static final int keyboard_grey_bg;
    public static final int keyboard_ic_dialog = 2131231100;
    public static final int keyboard_left = 2131231101;
    public static final int keyboard_number_selector_bg = 2131231102;
    public static final int keyboard_right = 2131231103;
    public static final int keyboard_search = 2131231104;
    public static final int keyboard_selector_bg = 2131231105;
    public static final int keyboard_shift = 2131231106;
    public static final int keyboard_shift_green = 2131231107;
    public static final int keyboard_shift_lock = 2131231108;
    public static final int keyboard_shift_middle = 2131231109;
    public static final int keyboard_space = 2131231110;
    /**
     * keyboard_word_del_bg (2131231111), keyboard_word_ok_bg (2131231113),
     * keyboard_word_shift_layerlist (2131231114) and keyboard_word_shift_layerlist_da (2131231115)
     * are all set in the static block. Together with keyboard_word_del_layerlist2 (2131231112),
     * they form an unbroken run from 2131231111 to 2131231115.
     */
    public static final int keyboard_word_del_bg;
    public static final int keyboard_word_del_layerlist2 = 2131231112;
    public static final int keyboard_word_ok_bg;
    public static final int keyboard_word_shift_layerlist;
    public static final int keyboard_word_shift_layerlist_da;
    /**
     * The value jumps by 40 here, from 2131231115 to 2131231155.
     */
    public static final int network_error = 2131231155;
    public static final int notification_action_background = 2131231156;
    public static final int notification_bg = 2131231157;
    public static final int notification_bg_low = 2131231158;
    public static final int notification_bg_low_normal = 2131231159;
    public static final int notification_bg_low_pressed = 2131231160;
    public static final int notification_bg_normal = 2131231161;
    public static final int notification_bg_normal_pressed = 2131231162;
    public static final int notification_icon_background = 2131231163;
    public static final int notification_template_icon_bg = 2131231164;
    public static final int notification_template_icon_low_bg = 2131231165;
    public static final int notification_tile_bg = 2131231166;
    public static final int notify_panel_notification_icon_bg = 2131231168;
    public static final int picture_setting_album_checkbox = 2131231172;
    public static final int progressbar_small = 2131231174;
    public static final int retry_button_shape = 2131231176;
    public static final int retrybutton_shape = 2131231177;
    public static final int scan_light = 2131231178;
    public static final int scanner_line = 2131231179;
    /**
     * The last two fields hold the largest values, 2131231309 and 2131231310, which are 130 and
     * 131 above scanner_line.
     */
    public static final int tooltip_frame_dark = 2131231309;
    public static final int tooltip_frame_light = 2131231310;

    static {
        // Each assignment here runs once, during class initialization. Java rejects both a second
        // assignment and a missing one. Another class that reads one of these fields triggers that
        // initialization first and gets the number set here rather than the default 0. Changing a
        // number here reaches existing readers without recompiling them. Changing an initialized
        // field does not reach them, because they hold a copied value.
        fake_cap = 2131230977;
        ic_fingerprint_error = 2131231015;
        ic_fingerprint_success = 2131231016;
        ic_fp_40px = 2131231018;
        keyboard_grey_bg = 2131231099;
        keyboard_word_del_bg = 2131231111;
        keyboard_word_ok_bg = 2131231113;
        keyboard_word_shift_layerlist = 2131231114;
        keyboard_word_shift_layerlist_da = 2131231115;
    }
}
