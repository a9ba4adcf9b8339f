/*
 * Maps drawable names to fixed int ids held in public static final fields, so other code can name
 * a drawable instead of writing its number. Most fields get their value in the declaration, which
 * makes them compile-time constants that the Java compiler copies into every class reading them.
 * The two blank finals, notify_large_logo_round and notify_small_logo, are instead filled in by
 * the static initializer when the class is first initialized. The class has no methods and no
 * other state.
 */
package app.push.config;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {

    /**
     * Fields run in name order, and each value is larger than the one above it, so no id appears
     * twice. Keeping an entry in its place by name, with a value between its neighbours, keeps a
     * repeated or misplaced id easy to spot. Because these are constants, changing a value here
     * does not reach callers until they are recompiled.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230740;
    public static final int abc_action_bar_item_background_material = 2131230741;
    public static final int abc_btn_borderless_material = 2131230742;
    public static final int abc_btn_check_material = 2131230743;
    public static final int abc_btn_check_material_anim = 2131230744;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230745;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230746;
    public static final int abc_btn_colored_material = 2131230747;
    public static final int abc_btn_default_mtrl_shape = 2131230748;
    public static final int abc_btn_radio_material = 2131230749;
    public static final int abc_btn_radio_material_anim = 2131230750;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230751;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230752;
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
    public static final int abc_star_black_48dp = 2131230803;
    public static final int abc_star_half_black_48dp = 2131230804;
    public static final int abc_switch_thumb_material = 2131230805;
    public static final int abc_switch_track_mtrl_alpha = 2131230806;
    public static final int abc_tab_indicator_material = 2131230807;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230808;
    public static final int abc_text_cursor_material = 2131230809;
    public static final int abc_text_select_handle_left_mtrl = 2131230810;
    public static final int abc_text_select_handle_middle_mtrl = 2131230811;
    public static final int abc_text_select_handle_right_mtrl = 2131230812;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230813;
    public static final int abc_textfield_default_mtrl_alpha = 2131230814;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230815;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230816;
    public static final int abc_textfield_search_material = 2131230817;
    public static final int abc_vector_test = 2131230818;
    /**
     * The run breaks here, jumping from 2131230818 to 2131230823. Ids are not contiguous across
     * the table, so code must not derive one drawable's id from another by adding an offset.
     */
    public static final int avd_hide_password = 2131230823;
    public static final int avd_show_password = 2131230824;
    /**
     * Another jump, from 2131230824 to 2131230829, starts the btn_ entries, and a smaller one
     * follows between 2131230832 and 2131230835.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230829;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230830;
    public static final int btn_checkbox_unchecked_mtrl = 2131230831;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230832;
    public static final int btn_radio_off_mtrl = 2131230835;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230836;
    public static final int btn_radio_on_mtrl = 2131230837;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230838;
    /**
     * The ids jump from 2131230838 to 2131230862 before the common_ group, which is then
     * consecutive up to 2131230880.
     */
    public static final int common_full_open_on_phone = 2131230862;
    public static final int common_google_signin_btn_icon_dark = 2131230863;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230864;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230865;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230866;
    public static final int common_google_signin_btn_icon_disabled = 2131230867;
    public static final int common_google_signin_btn_icon_light = 2131230868;
    public static final int common_google_signin_btn_icon_light_focused = 2131230869;
    public static final int common_google_signin_btn_icon_light_normal = 2131230870;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230871;
    public static final int common_google_signin_btn_text_dark = 2131230872;
    public static final int common_google_signin_btn_text_dark_focused = 2131230873;
    public static final int common_google_signin_btn_text_dark_normal = 2131230874;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230875;
    public static final int common_google_signin_btn_text_disabled = 2131230876;
    public static final int common_google_signin_btn_text_light = 2131230877;
    public static final int common_google_signin_btn_text_light_focused = 2131230878;
    public static final int common_google_signin_btn_text_light_normal = 2131230879;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230880;
    /**
     * A gap from 2131230880 to 2131230885 comes before the design_ entries, which run
     * consecutively to 2131230889.
     */
    public static final int design_fab_background = 2131230885;
    public static final int design_ic_visibility = 2131230886;
    public static final int design_ic_visibility_off = 2131230887;
    public static final int design_password_eye = 2131230888;
    public static final int design_snackbar_background = 2131230889;
    /**
     * The largest jump inside the early part of the table, 2131230889 to 2131230994, sits here, so
     * entries adjacent by name can be far apart by value.
     */
    public static final int googleg_disabled_color_18 = 2131230994;
    public static final int googleg_standard_color_18 = 2131230995;
    /**
     * The two ic_ ids, 2131231006 and 2131231019, are not adjacent, and the ic_mtrl_ run starting
     * at 2131231032 is separate again.
     */
    public static final int ic_clock_black_24dp = 2131231006;
    public static final int ic_keyboard_black_24dp = 2131231019;
    public static final int ic_mtrl_checked_circle = 2131231032;
    public static final int ic_mtrl_chip_checked_black = 2131231033;
    public static final int ic_mtrl_chip_checked_circle = 2131231034;
    public static final int ic_mtrl_chip_close_circle = 2131231035;
    /**
     * The jpush_ entries form one consecutive run from 2131231076 to 2131231082, after a jump from
     * 2131231035.
     */
    public static final int jpush_ic_action_cancle = 2131231076;
    public static final int jpush_ic_action_close = 2131231077;
    public static final int jpush_ic_action_close2 = 2131231078;
    public static final int jpush_ic_richpush_actionbar_back = 2131231079;
    public static final int jpush_ic_richpush_actionbar_divider = 2131231080;
    public static final int jpush_richpush_btn_selector = 2131231081;
    public static final int jpush_richpush_progressbar = 2131231082;
    /**
     * After a jump from 2131231082 to 2131231125, the material_ entries are consecutive up to
     * 2131231134.
     */
    public static final int material_cursor_drawable = 2131231125;
    public static final int material_ic_calendar_black_24dp = 2131231126;
    public static final int material_ic_clear_black_24dp = 2131231127;
    public static final int material_ic_edit_black_24dp = 2131231128;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231129;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231130;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231131;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231132;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231133;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231134;
    /**
     * The mtrl_ run skips values: 2131231144 to 2131231149 are consecutive, then 2131231150 and
     * 2131231152 are unused here.
     */
    public static final int mtrl_dialog_background = 2131231144;
    public static final int mtrl_dropdown_arrow = 2131231145;
    public static final int mtrl_ic_arrow_drop_down = 2131231146;
    public static final int mtrl_ic_arrow_drop_up = 2131231147;
    public static final int mtrl_ic_cancel = 2131231148;
    public static final int mtrl_ic_error = 2131231149;
    public static final int mtrl_popupmenu_background = 2131231151;
    public static final int mtrl_tabs_default_indicator = 2131231153;
    /**
     * Between navigation_empty_icon at 2131231154 and the notification_ run starting at
     * 2131231156, the value 2131231155 does not appear.
     */
    public static final int navigation_empty_icon = 2131231154;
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
    /**
     * Declared with no value, so this is a blank final that Java requires to be assigned exactly
     * once by the end of class initialization, which the static block does. Its id, 2131231167,
     * falls between notification_tile_bg at 2131231166 and notify_panel_notification_icon_bg at
     * 2131231168, so the ascending order still holds.
     */
    public static final int notify_large_logo_round;
    public static final int notify_panel_notification_icon_bg = 2131231168;
    /**
     * Also a blank final, assigned 2131231169 in the static block, one above the entry before it.
     */
    public static final int notify_small_logo;
    /**
     * The ids jump from 2131231169 to 2131231307 here, and 2131231308 is skipped before the
     * tooltip_ entries.
     */
    public static final int test_custom_background = 2131231307;
    public static final int tooltip_frame_dark = 2131231309;
    public static final int tooltip_frame_light = 2131231310;
    /**
     * A gap from 2131231310 to 2131231319 comes before zma_default_notification_icon. The zuia_
     * entries that follow are one consecutive run of 30 values, from 2131231320 to 2131231349.
     */
    public static final int zma_default_notification_icon = 2131231319;
    public static final int zuia_animation_loading_juggle = 2131231320;
    public static final int zuia_avatar_circular_background = 2131231321;
    public static final int zuia_avatar_default = 2131231322;
    public static final int zuia_cursor_background = 2131231323;
    public static final int zuia_ic_arrow_back = 2131231324;
    public static final int zuia_ic_attach = 2131231325;
    public static final int zuia_ic_camera = 2131231326;
    public static final int zuia_ic_file = 2131231327;
    public static final int zuia_ic_gallery = 2131231328;
    public static final int zuia_ic_send = 2131231329;
    public static final int zuia_image_cell_message_inbound_shape_middle = 2131231330;
    public static final int zuia_image_cell_message_inbound_shape_single = 2131231331;
    public static final int zuia_image_cell_message_outbound_shape_middle = 2131231332;
    public static final int zuia_image_cell_message_outbound_shape_single = 2131231333;
    public static final int zuia_message_cell_inbound_shape_bottom = 2131231334;
    public static final int zuia_message_cell_inbound_shape_middle = 2131231335;
    public static final int zuia_message_cell_inbound_shape_single = 2131231336;
    public static final int zuia_message_cell_inbound_shape_top = 2131231337;
    public static final int zuia_message_cell_outbound_shape_bottom = 2131231338;
    public static final int zuia_message_cell_outbound_shape_middle = 2131231339;
    public static final int zuia_message_cell_outbound_shape_single = 2131231340;
    public static final int zuia_message_cell_outbound_shape_top = 2131231341;
    public static final int zuia_message_status_inbound = 2131231342;
    public static final int zuia_message_status_outbound_failed = 2131231343;
    public static final int zuia_message_status_outbound_sending = 2131231344;
    public static final int zuia_message_status_outbound_sent = 2131231345;
    public static final int zuia_quick_reply_option_background = 2131231346;
    public static final int zuia_retry_image = 2131231347;
    public static final int zuia_skeleton_loader_inbound = 2131231348;
    public static final int zuia_skeleton_loader_outbound = 2131231349;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // Because the field is not a constant expression, callers read it from this class at run
        // time and pick up whatever is stored here without being recompiled. For the same reason
        // it cannot be a switch case label or an annotation argument, and the first read from
        // another class triggers initialization of DrawableIds.
        notify_large_logo_round = 2131231167;
        // Deleting either assignment, or assigning the same field a second time, is a compile
        // error for a blank static final, so each of the two fields gets exactly one value here.
        notify_small_logo = 2131231169;
    }

}
