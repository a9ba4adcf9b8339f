/*
 * Holds integer identifiers for drawable resources as public static final int fields on a final
 * class, one field per name, for other code to read by name. Most fields are constant expressions,
 * which the Java compiler copies into every class that reads them, so a changed value reaches
 * those callers only after they are recompiled. Three fields are blank finals that the static
 * block fills in, so callers read their current values at run time once the class has initialized.
 */
package app.push;

public final class DrawableIds {

    /**
     * Values rise by one through this run, from 2131230740 here to 2131230802 at
     * abc_spinner_textfield_background_material, and then jump to 2131230805, so no code may
     * derive one identifier by adding an offset to another.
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
    /**
     * Skips 2131230803 and 2131230804, which no field in this class holds.
     */
    public static final int abc_switch_thumb_material = 2131230805;
    public static final int abc_switch_track_mtrl_alpha = 2131230806;
    public static final int abc_tab_indicator_material = 2131230807;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230808;
    public static final int abc_text_cursor_material = 2131230809;
    /**
     * Jumps from 2131230809 to 2131230813, leaving another gap of three values that no field
     * holds.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230813;
    public static final int abc_textfield_default_mtrl_alpha = 2131230814;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230815;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230816;
    public static final int abc_textfield_search_material = 2131230817;
    public static final int abc_vector_test = 2131230818;
    /**
     * The name prefixes change here, but the values keep rising down the list, so a new field
     * belongs at the place its value dictates.
     */
    public static final int avd_hide_password = 2131230823;
    public static final int avd_show_password = 2131230824;
    /**
     * Each state field is followed by its transition field with the next value: 2131230829 to
     * 2131230832 for the checkbox and 2131230835 to 2131230838 for the radio.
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
     * This run takes 2131230885 to 2131230889, after a jump from 2131230838.
     */
    public static final int design_fab_background = 2131230885;
    public static final int design_ic_visibility = 2131230886;
    public static final int design_ic_visibility_off = 2131230887;
    public static final int design_password_eye = 2131230888;
    public static final int design_snackbar_background = 2131230889;
    /**
     * A blank final like this must be assigned exactly once in the static block below, or the
     * class does not compile, and because it is not a constant variable it cannot serve as a case
     * label in a switch.
     */
    public static final int ic_anywhere_24dp;
    public static final int ic_arrow_back_24px;
    /**
     * Takes 2131230999, right after the 2131230997 and 2131230998 given to the two blank finals
     * above, so the rising order holds across both kinds of field.
     */
    public static final int ic_article_24px = 2131230999;
    public static final int ic_change_circle_24px = 2131231003;
    public static final int ic_clock_black_24dp = 2131231006;
    public static final int ic_keyboard_black_24dp = 2131231019;
    public static final int ic_mtrl_checked_circle = 2131231032;
    public static final int ic_mtrl_chip_checked_black = 2131231033;
    public static final int ic_mtrl_chip_checked_circle = 2131231034;
    public static final int ic_mtrl_chip_close_circle = 2131231035;
    /**
     * The static block sets this to 2131231053, which is larger than the 2131231044 of the next
     * field, so this is the one place where the list does not rise.
     */
    public static final int ic_za;
    public static final int ic_qr_scan_24dp = 2131231044;
    public static final int ic_settings_backup_restore_24px = 2131231048;
    public static final int ic_swap_horiz_24px = 2131231051;
    /**
     * Values jump from 2131231051 to 2131231125 here, and no field in this class holds a number in
     * between.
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
    public static final int mtrl_dialog_background = 2131231144;
    public static final int mtrl_dropdown_arrow = 2131231145;
    public static final int mtrl_ic_arrow_drop_down = 2131231146;
    public static final int mtrl_ic_arrow_drop_up = 2131231147;
    public static final int mtrl_ic_cancel = 2131231148;
    public static final int mtrl_ic_error = 2131231149;
    /**
     * 2131231150 is skipped before this field, and 2131231152 is skipped before
     * mtrl_tabs_default_indicator.
     */
    public static final int mtrl_popupmenu_background = 2131231151;
    public static final int mtrl_tabs_default_indicator = 2131231153;
    public static final int navigation_empty_icon = 2131231154;
    /**
     * This run covers 2131231156 to 2131231166 with no gaps.
     */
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
     * Takes 2131231168, skipping 2131231167.
     */
    public static final int notify_panel_notification_icon_bg = 2131231168;
    /**
     * Jumps from 2131231168 to 2131231307.
     */
    public static final int test_custom_background = 2131231307;
    public static final int tooltip_frame_dark = 2131231309;
    public static final int tooltip_frame_light = 2131231310;
    public static final int xqrcode_ic_scan_light = 2131231313;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // Runs once when the class initializes, before any read of these three fields returns, so
        // callers never see them unassigned.
        ic_anywhere_24dp = 2131230997;
        ic_arrow_back_24px = 2131230998;
        ic_za = 2131231053;
    }
}
