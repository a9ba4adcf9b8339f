/*
 * Maps view resource names to fixed int ids. The class has no methods and no instance state, so
 * callers only read its static fields. Most ids are constant expressions written on their own
 * declarations, and javac copies those values into every class that reads them. Twenty-four ids
 * are blank finals that the static block fills in when ViewIds is initialized, so callers fetch
 * those values at run time. Names are listed in character-code order, and their values climb by
 * one in that same order, from 2131361792 to 2131362854. The static-block values fill the gaps in
 * the inline run.
 */
package app.config;

/**
 * View resource ids.
 */
public final class ViewIds {

  /**
   * ALT holds the smallest id, 2131361792. Upper-case names come before every lower-case one
   * because the codes for A to Z (65 to 90) are below those for a to z (97 to 122). That is why
   * this block of fourteen fields ends at TOP_START before accelerate begins.
   */
  public static final int ALT = 2131361792;
  /**
   * BOTTOM_END sorts ahead of BOTTOM_START because 'E' (69) is below 'S' (83). Its value,
   * 2131361793, is ALT plus one, and every later field keeps that step of one.
   */
  public static final int BOTTOM_END = 2131361793;
  public static final int BOTTOM_START = 2131361794;
  public static final int CTRL = 2131361795;
  public static final int FUNCTION = 2131361796;
  public static final int META = 2131361797;
  public static final int NO_DEBUG = 2131361798;
  public static final int SHIFT = 2131361799;
  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS share a prefix, so the characters after the underscore
   * decide their order. 'A' is below 'P', and "PATH" comes before "PROGRESS" because 'A' (65) is
   * below 'R' (82). That gives them the values 2131361800 to 2131361802.
   */
  public static final int SHOW_ALL = 2131361800;
  public static final int SHOW_PATH = 2131361801;
  public static final int SHOW_PROGRESS = 2131361802;
  public static final int SYM = 2131361803;
  public static final int TOP_END = 2131361804;
  public static final int TOP_START = 2131361805;
  /**
   * accelerate is the first lower-case name. Its value, 2131361806, is 2131361792 plus 14: one
   * step for each upper-case field above it.
   */
  public static final int accelerate = 2131361806;
  public static final int accessibility_action_clickable_span = 2131361807;
  /**
   * The thirty-two accessibility_custom_action ids are sorted as text, not as numbers. Their
   * suffixes therefore run 0, 1, 10 to 19, 2, 20 to 29, 3, 30, 31, 4 to 9. Computing an id as
   * accessibility_custom_action_0 plus n gives the wrong field for most n. With n = 2, 2131361808
   * + 2 = 2131361810, which is accessibility_custom_action_10, while accessibility_custom_action_2
   * is 2131361820.
   */
  public static final int accessibility_custom_action_0 = 2131361808;
  public static final int accessibility_custom_action_1 = 2131361809;
  /**
   * _10 comes after _1 because a name that is a prefix of another sorts first. It comes before _2
   * because the first characters that differ are '1' (49) and '2' (50).
   */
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
  /**
   * accessibility_custom_action_2 lands eleven steps after _1 (2131361809 to 2131361820). The ten
   * names _10 to _19 sit between them.
   */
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
  /**
   * accessibility_custom_action_9 closes the group at 2131361839, which is 2131361808 plus 31. The
   * thirty-two names therefore use thirty-two consecutive values with none skipped.
   */
  public static final int accessibility_custom_action_9 = 2131361839;
  /**
   * The account_number_ ids follow every accessibility_ id because "acco" sorts after "acce": 'o'
   * (111) is above 'e' (101).
   */
  public static final int account_number_edit_text = 2131361840;
  public static final int account_number_text_input_layout = 2131361841;
  public static final int action0 = 2131361842;
  /**
   * actionDown, actionDownUp and actionUp come before action_bar because the capitals 'D' (68) and
   * 'U' (85) are below '_' (95). actionDown precedes actionDownUp because it is a prefix of it.
   */
  public static final int actionDown = 2131361843;
  public static final int actionDownUp = 2131361844;
  public static final int actionUp = 2131361845;
  public static final int action_bar = 2131361846;
  public static final int action_bar_activity_content = 2131361847;
  public static final int action_bar_container = 2131361848;
  public static final int action_bar_root = 2131361849;
  public static final int action_bar_spinner = 2131361850;
  public static final int action_bar_subtitle = 2131361851;
  public static final int action_bar_title = 2131361852;
  public static final int action_close = 2131361853;
  public static final int action_container = 2131361854;
  public static final int action_context_bar = 2131361855;
  public static final int action_divider = 2131361856;
  public static final int action_image = 2131361857;
  public static final int action_menu_divider = 2131361858;
  public static final int action_menu_presenter = 2131361859;
  public static final int action_mode_bar = 2131361860;
  public static final int action_mode_bar_stub = 2131361861;
  public static final int action_mode_close_button = 2131361862;
  public static final int action_save = 2131361863;
  public static final int action_settings = 2131361864;
  public static final int action_text = 2131361865;
  /**
   * actionbarLayoutId follows every action_ name because '_' (95) is below 'b' (98). Its value,
   * 2131361866, sits right after action_text at 2131361865.
   */
  public static final int actionbarLayoutId = 2131361866;
  public static final int actions = 2131361867;
  public static final int activity_chooser_view_content = 2131361868;
  /**
   * add, at 2131361869, precedes add_payment_method_card because it is a prefix of it.
   * add_payment_method_card in turn precedes address1 because '_' (95) is below 'r' (114).
   */
  public static final int add = 2131361869;
  public static final int add_payment_method_card = 2131361870;
  /**
   * address1 comes before address1_divider and address1_layout, and all three come before
   * address2, because '1' (49) is below '2' (50) at the first place they differ. The address1 trio
   * takes 2131361871 to 2131361873, and address2 starts at 2131361874.
   */
  public static final int address1 = 2131361871;
  public static final int address1_divider = 2131361872;
  public static final int address1_layout = 2131361873;
  public static final int address2 = 2131361874;
  public static final int address2_divider = 2131361875;
  public static final int address2_layout = 2131361876;
  public static final int adjust_height = 2131361877;
  public static final int adjust_width = 2131361878;
  public static final int alertTitle = 2131361879;
  public static final int aligned = 2131361880;
  public static final int all = 2131361881;
  public static final int allStates = 2131361882;
  public static final int always = 2131361883;
  public static final int android_pay = 2131361884;
  public static final int android_pay_dark = 2131361885;
  public static final int android_pay_light = 2131361886;
  public static final int android_pay_light_with_border = 2131361887;
  public static final int androidx_compose_ui_view_composition_context = 2131361888;
  public static final int animateToEnd = 2131361889;
  public static final int animateToStart = 2131361890;
  public static final int antiClockwise = 2131361891;
  public static final int anticipate = 2131361892;
  public static final int appbar = 2131361893;
  public static final int arc = 2131361894;
  public static final int asConfigured = 2131361895;
  public static final int async = 2131361896;
  public static final int auto = 2131361897;
  public static final int autoComplete = 2131361898;
  public static final int autoCompleteToEnd = 2131361899;
  public static final int autoCompleteToStart = 2131361900;
  public static final int auto_focus = 2131361901;
  public static final int automatic = 2131361902;
  public static final int bank_list = 2131361903;
  public static final int banner_body = 2131361904;
  public static final int banner_content_root = 2131361905;
  public static final int banner_image = 2131361906;
  public static final int banner_image_only = 2131361907;
  public static final int banner_root = 2131361908;
  public static final int banner_text_container = 2131361909;
  public static final int banner_title = 2131361910;
  public static final int barrier = 2131361911;
  public static final int baseline = 2131361912;
  public static final int beginOnFirstDraw = 2131361913;
  public static final int beginning = 2131361914;
  public static final int bestChoice = 2131361915;
  public static final int billing_address = 2131361916;
  public static final int billing_address_label = 2131361917;
  public static final int billing_address_widget = 2131361918;
  public static final int billing_errors = 2131361919;
  public static final int blocking = 2131361920;
  public static final int book_now = 2131361921;
  public static final int borderless = 2131361922;
  public static final int bottom = 2131361923;
  public static final int bottom_layout = 2131361924;
  public static final int bottom_sheet = 2131361925;
  public static final int bottom_space = 2131361926;
  public static final int bottom_spacer = 2131361927;
  public static final int bounce = 2131361928;
  public static final int bounceBoth = 2131361929;
  public static final int bounceEnd = 2131361930;
  public static final int bounceStart = 2131361931;
  public static final int box_count = 2131361932;
  public static final int brand_icon = 2131361933;
  public static final int brand_logo = 2131361934;
  public static final int browser_actions_header_text = 2131361935;
  public static final int browser_actions_menu_item_icon = 2131361936;
  public static final int browser_actions_menu_item_text = 2131361937;
  public static final int browser_actions_menu_items = 2131361938;
  public static final int browser_actions_menu_view = 2131361939;
  public static final int bsb_edit_text = 2131361940;
  public static final int bsb_text_input_layout = 2131361941;
  /**
   * btnTestRetrofitGet is the last inline constant before a run in which constant and blank-final
   * ids alternate. The next value, 2131361943, is written in the static block rather than on its
   * neighbour's declaration.
   */
  public static final int btnTestRetrofitGet = 2131361942;

  /**
   * btnTestRetrofitPost is a blank final, so the compiler requires the static block to assign it
   * exactly once; leaving the assignment out, or repeating it, stops compilation. Because it is
   * not a constant expression, it cannot appear as a case label in a switch or as an annotation
   * element value. Another class reading it gets the value from ViewIds at run time, not from a
   * copy made at compile time.
   */
  public static final int btnTestRetrofitPost;

  /**
   * btn_ZA_FAM_v2 sorts after btnTestRetrofitPost because 'T' (84) is below '_' (95). It sorts
   * before btn_analytics because 'Z' (90) is below 'a' (97). Its static-block value is 2131361944.
   */
  public static final int btn_ZA_FAM_v2;

  /**
   * btn_analytics (2131361945) cannot be a case label. A switch over several button ids must test
   * this one with an if, since only inline constants such as btn_ekyc qualify as case labels.
   */
  public static final int btn_analytics;

  /**
   * The first read of btn_download_file from another class, or of any other blank final here,
   * starts ViewIds initialization. That runs the whole static block, which sets this field to
   * 2131361946 together with the other twenty-three. Reading an inline constant does not start
   * initialization, because javac has already copied its value into the reader.
   */
  public static final int btn_download_file;

  /**
   * btn_ekyc is a constant again, at 2131361947. Subtracting btnTestRetrofitGet (2131361942) gives
   * 5: one step for each of the four static-block ids between them, plus one for btn_ekyc itself.
   */
  public static final int btn_ekyc = 2131361947;

  public static final int btn_ekyc_verify = 2131361948;

  /**
   * btn_find_files and btn_get_did are both blank finals on neighbouring lines. The static block
   * gives them 2131361949 and 2131361950, directly after btn_ekyc_verify at 2131361948.
   */
  public static final int btn_find_files;
  public static final int btn_get_did;

  /**
   * btn_goto_next (2131361951) resumes the inline constants. Unlike the blank finals around it, a
   * change to its value reaches other classes only once they are recompiled, because javac copies
   * constant values into the classes that use them.
   */
  public static final int btn_goto_next = 2131361951;

  public static final int btn_interactive = 2131361952;

  /**
   * btn_report_error_msg and btn_share (2131361953 and 2131361954) are set in the static block.
   * Unlike btn_interactive just above, callers look them up at run time, and they never become
   * compile-time constants in those callers.
   */
  public static final int btn_report_error_msg;

  public static final int btn_share;

  public static final int btn_show_ekyc_dialog = 2131361955;

  /**
   * btn_takePic precedes btn_upload_file because 't' (116) is below 'u' (117) at the first
   * character that differs. The capital 'P' later in the name plays no part.
   */
  public static final int btn_takePic = 2131361956;

  /**
   * btn_upload_file is the last blank final of its group and gets 2131361957. The sixteen names
   * that start with "btn" therefore fill 2131361942 to 2131361957, and nine of them are set in the
   * static block.
   */
  public static final int btn_upload_file;

  /**
   * button begins a long run of inline constants that lasts until curPathTextView. Every one of
   * them is a constant variable, so reading it from another class does not start ViewIds
   * initialization.
   */
  public static final int button = 2131361958;

  public static final int buttonPanel = 2131361959;

  public static final int button_container = 2131361960;

  /**
   * buyButton (2131361961) and buy_button (2131361962) are separate ids one apart. Passing one
   * where the other is meant looks up a different view, so names that differ only in case style
   * are never interchangeable here.
   */
  public static final int buyButton = 2131361961;

  public static final int buy_button = 2131361962;

  public static final int buy_now = 2131361963;

  public static final int buy_with = 2131361964;

  public static final int buy_with_google = 2131361965;

  public static final int ca_brand_zone = 2131361966;

  public static final int ca_challenge_zone = 2131361967;

  public static final int ca_information_zone = 2131361968;

  public static final int cache_measures = 2131361969;

  public static final int callMeasure = 2131361970;

  public static final int calligraphy_tag_id = 2131361971;

  public static final int camera1 = 2131361972;

  public static final int cameraPreview = 2131361973;

  public static final int cancel_action = 2131361974;

  public static final int cancel_button = 2131361975;

  public static final int card_brand_view = 2131361976;

  public static final int card_errors = 2131361977;

  public static final int card_info_label = 2131361978;

  public static final int card_loading = 2131361979;

  public static final int card_multiline_widget = 2131361980;

  public static final int card_multiline_widget_container = 2131361981;

  public static final int card_number_edit_text = 2131361982;

  public static final int card_number_text_input_layout = 2131361983;

  public static final int carryVelocity = 2131361984;

  public static final int center = 2131361985;

  public static final int center_horizontal = 2131361986;

  public static final int center_vertical = 2131361987;

  public static final int chain = 2131361988;

  public static final int chain2 = 2131361989;

  public static final int chains = 2131361990;

  public static final int check_icon = 2131361991;

  public static final int checkbox = 2131361992;

  public static final int checked = 2131361993;

  /**
   * chip, chip1 to chip3 and chip_group come in that order because a prefix sorts first and digits
   * (48 to 57) are below '_' (95). They take the values 2131361994 to 2131361998.
   */
  public static final int chip = 2131361994;

  public static final int chip1 = 2131361995;

  public static final int chip2 = 2131361996;

  public static final int chip3 = 2131361997;

  public static final int chip_group = 2131361998;

  public static final int chronometer = 2131361999;

  public static final int circle_center = 2131362000;

  public static final int city = 2131362001;

  public static final int city_layout = 2131362002;

  public static final int city_postal_container = 2131362003;

  public static final int city_postal_divider = 2131362004;

  public static final int classic = 2131362005;

  public static final int clear = 2131362006;

  public static final int clear_text = 2131362007;

  public static final int clip_horizontal = 2131362008;

  public static final int clip_vertical = 2131362009;

  public static final int clockwise = 2131362010;

  public static final int closest = 2131362011;

  public static final int coil_request_manager = 2131362012;

  public static final int collapseActionView = 2131362013;

  public static final int column = 2131362014;

  public static final int column_reverse = 2131362015;

  public static final int com_facebook_body_frame = 2131362016;

  public static final int com_facebook_button_xout = 2131362017;

  public static final int com_facebook_device_auth_instructions = 2131362018;

  public static final int com_facebook_fragment_container = 2131362019;

  public static final int com_facebook_login_fragment_progress_bar = 2131362020;

  public static final int com_facebook_smart_instructions_0 = 2131362021;

  public static final int com_facebook_smart_instructions_or = 2131362022;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131362023;

  public static final int com_facebook_tooltip_bubble_view_text_body = 2131362024;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131362025;

  public static final int compose_view_saveable_id_tag = 2131362026;

  public static final int compress = 2131362027;

  public static final int confirm_button = 2131362028;

  public static final int confirmation_code = 2131362029;

  public static final int confirmed_icon = 2131362030;

  public static final int confirming_icon = 2131362031;

  public static final int constraint = 2131362032;

  public static final int container = 2131362033;

  public static final int content = 2131362034;

  public static final int contentPanel = 2131362035;

  public static final int content_layout = 2131362036;

  public static final int contiguous = 2131362037;

  public static final int continue_button = 2131362038;

  public static final int continuousVelocity = 2131362039;

  public static final int coordinator = 2131362040;

  public static final int cos = 2131362041;

  public static final int counterclockwise = 2131362042;

  public static final int country_autocomplete_aaw = 2131362043;

  public static final int country_layout = 2131362044;

  public static final int country_postal_divider = 2131362045;

  /**
   * curPathTextView is a blank final that the static block sets to 2131362046. It sorts after
   * country_postal_divider (2131362045) because 'o' (111) is below 'u' (117) at the second
   * character. It sorts before currentState (2131362047) because 'P' (80) is below 'r' (114).
   */
  public static final int curPathTextView;

  /**
   * currentState returns to inline constants, and the run continues without a blank final up to
   * fade at 2131362188.
   */
  public static final int currentState = 2131362047;

  public static final int custom = 2131362048;

  public static final int customPanel = 2131362049;

  public static final int cut = 2131362050;

  public static final int cvc_edit_text = 2131362051;

  public static final int cvc_text_input_layout = 2131362052;

  public static final int czv_entry_view = 2131362053;

  public static final int czv_header = 2131362054;

  public static final int czv_info = 2131362055;

  public static final int czv_resend_button = 2131362056;

  public static final int czv_submit_button = 2131362057;

  /**
   * The three czv_whitelist_ ids come before czv_whitelisting_label because, after the shared
   * "czv_whitelist", the next characters are '_' (95) and 'i' (105). Among the three, no, radio
   * and yes follow 'n', 'r' and 'y' in that order.
   */
  public static final int czv_whitelist_no_button = 2131362058;

  public static final int czv_whitelist_radio_group = 2131362059;

  public static final int czv_whitelist_yes_button = 2131362060;

  public static final int czv_whitelisting_label = 2131362061;

  public static final int dark = 2131362062;

  public static final int date_picker_actions = 2131362063;

  public static final int decelerate = 2131362064;

  public static final int decelerateAndComplete = 2131362065;

  public static final int decode = 2131362066;

  public static final int decode_failed = 2131362067;

  public static final int decode_succeeded = 2131362068;

  public static final int decor_content_parent = 2131362069;

  public static final int default_activity_button = 2131362070;

  public static final int deltaRelative = 2131362071;

  public static final int dependency_ordering = 2131362072;

  public static final int description = 2131362073;

  public static final int design_bottom_sheet = 2131362074;

  public static final int design_menu_item_action_area = 2131362075;

  public static final int design_menu_item_action_area_stub = 2131362076;

  public static final int design_menu_item_text = 2131362077;

  public static final int design_navigation_view = 2131362078;

  public static final int details = 2131362079;

  public static final int dialog_button = 2131362080;

  public static final int dimensions = 2131362081;

  public static final int direct = 2131362082;

  public static final int disableHome = 2131362083;

  public static final int disableIntraAutoTransition = 2131362084;

  public static final int disablePostScroll = 2131362085;

  public static final int disableScroll = 2131362086;

  public static final int disjoint = 2131362087;

  public static final int display_always = 2131362088;

  public static final int donate_with = 2131362089;

  public static final int donate_with_google = 2131362090;

  public static final int dragAnticlockwise = 2131362091;

  public static final int dragClockwise = 2131362092;

  public static final int dragDown = 2131362093;

  public static final int dragEnd = 2131362094;

  public static final int dragLeft = 2131362095;

  public static final int dragRight = 2131362096;

  public static final int dragStart = 2131362097;

  public static final int dragUp = 2131362098;

  public static final int dropdown_menu = 2131362099;

  public static final int easeIn = 2131362100;

  public static final int easeInOut = 2131362101;

  public static final int easeOut = 2131362102;

  public static final int east = 2131362103;

  public static final int edit = 2131362104;

  public static final int edit_query = 2131362105;

  public static final int elastic = 2131362106;

  public static final int email_edit_text = 2131362107;

  public static final int email_text_input_layout = 2131362108;

  public static final int encode_failed = 2131362109;

  public static final int encode_succeeded = 2131362110;

  /**
   * end, endToStart and end_padder take 2131362111 to 2131362113. end comes first as the common
   * prefix, and endToStart comes before end_padder because 'T' (84) is below '_' (95).
   */
  public static final int end = 2131362111;

  public static final int endToStart = 2131362112;

  public static final int end_padder = 2131362113;

  public static final int enterAlways = 2131362114;

  public static final int enterAlwaysCollapsed = 2131362115;

  /**
   * errorImage, errorText, errorTextdes, errorTitle and errors take 2131362116 to 2131362120. 'I'
   * is below 'T', errorText is a prefix of errorTextdes, "Te" is below "Ti", and the lower-case
   * 's' puts errors after every capital.
   */
  public static final int errorImage = 2131362116;

  public static final int errorText = 2131362117;

  public static final int errorTextdes = 2131362118;

  public static final int errorTitle = 2131362119;

  public static final int errors = 2131362120;

  public static final int et_address_line_one_aaw = 2131362121;

  public static final int et_address_line_two_aaw = 2131362122;

  public static final int et_card_number = 2131362123;

  public static final int et_city_aaw = 2131362124;

  public static final int et_cvc = 2131362125;

  public static final int et_expiry = 2131362126;

  public static final int et_name_aaw = 2131362127;

  public static final int et_phone_number_aaw = 2131362128;

  public static final int et_postal_code = 2131362129;

  public static final int et_postal_code_aaw = 2131362130;

  public static final int et_state_aaw = 2131362131;

  public static final int exitUntilCollapsed = 2131362132;

  /**
   * exo_ad_overlay starts a group of forty-seven exo_ ids that ends at exo_vr. The group spans
   * 2131362133 to 2131362179, and 2131362179 minus 2131362133 plus one gives that count of 47.
   */
  public static final int exo_ad_overlay = 2131362133;

  public static final int exo_artwork = 2131362134;

  public static final int exo_basic_controls = 2131362135;

  public static final int exo_bottom_bar = 2131362136;

  public static final int exo_buffering = 2131362137;

  public static final int exo_center_controls = 2131362138;

  public static final int exo_check = 2131362139;

  public static final int exo_content_frame = 2131362140;

  public static final int exo_controller = 2131362141;

  public static final int exo_controller_placeholder = 2131362142;

  public static final int exo_controls_background = 2131362143;

  public static final int exo_duration = 2131362144;

  public static final int exo_error_message = 2131362145;

  public static final int exo_extra_controls = 2131362146;

  public static final int exo_extra_controls_scroll_view = 2131362147;

  /**
   * exo_ffwd precedes exo_ffwd_with_amount because it is a prefix of it. The same holds for
   * exo_rew and exo_rew_with_amount, at 2131362167 and 2131362168.
   */
  public static final int exo_ffwd = 2131362148;

  public static final int exo_ffwd_with_amount = 2131362149;

  public static final int exo_fullscreen = 2131362150;

  public static final int exo_icon = 2131362151;

  public static final int exo_main_text = 2131362152;

  public static final int exo_minimal_controls = 2131362153;

  public static final int exo_minimal_fullscreen = 2131362154;

  public static final int exo_next = 2131362155;

  public static final int exo_overflow_hide = 2131362156;

  public static final int exo_overflow_show = 2131362157;

  public static final int exo_overlay = 2131362158;

  public static final int exo_pause = 2131362159;

  public static final int exo_play = 2131362160;

  public static final int exo_play_pause = 2131362161;

  public static final int exo_position = 2131362162;

  public static final int exo_prev = 2131362163;

  public static final int exo_progress = 2131362164;

  public static final int exo_progress_placeholder = 2131362165;

  public static final int exo_repeat_toggle = 2131362166;

  public static final int exo_rew = 2131362167;

  public static final int exo_rew_with_amount = 2131362168;

  public static final int exo_settings = 2131362169;

  public static final int exo_settings_listview = 2131362170;

  public static final int exo_shuffle = 2131362171;

  public static final int exo_shutter = 2131362172;

  public static final int exo_sub_text = 2131362173;

  /**
   * exo_subtitle (2131362174) precedes exo_subtitles (2131362175) because it is a prefix of it. A
   * one-letter difference in a name is a different id.
   */
  public static final int exo_subtitle = 2131362174;

  public static final int exo_subtitles = 2131362175;

  public static final int exo_text = 2131362176;

  public static final int exo_time = 2131362177;

  public static final int exo_track_selection_view = 2131362178;

  public static final int exo_vr = 2131362179;

  public static final int expand_activities_button = 2131362180;

  public static final int expand_arrow = 2131362181;

  public static final int expand_container = 2131362182;

  public static final int expand_label = 2131362183;

  public static final int expand_text = 2131362184;

  public static final int expanded_menu = 2131362185;

  public static final int expiry_date_edit_text = 2131362186;

  public static final int expiry_date_text_input_layout = 2131362187;

  /**
   * fade is the last inline constant before the file chooser group. Most of that group's ids,
   * 2131362189 to 2131362197, are set in the static block.
   */
  public static final int fade = 2131362188;

  /**
   * fileSelectorView sorts before file_chooser_cancel because 'S' (83) is below '_' (95). It is
   * the blank final that holds 2131362189.
   */
  public static final int fileSelectorView;

  public static final int file_chooser_cancel;

  /**
   * file_chooser_content is an inline constant at 2131362191, among nine names from
   * fileSelectorView to file_chooser_content_item2_title. Only this one of the nine can be a
   * switch case label; the other eight are blank finals and must be compared with if tests.
   */
  public static final int file_chooser_content = 2131362191;

  /**
   * file_chooser_content_item1 comes before its _desc and _title variants because it is their
   * prefix, and _desc comes before _title because 'd' is below 't'. That gives 2131362192,
   * 2131362193 and 2131362194, and item2 repeats the pattern at 2131362195 to 2131362197.
   */
  public static final int file_chooser_content_item1;

  public static final int file_chooser_content_item1_desc;

  public static final int file_chooser_content_item1_title;

  public static final int file_chooser_content_item2;

  public static final int file_chooser_content_item2_desc;

  public static final int file_chooser_content_item2_title;

  /**
   * file_icon resumes the inline constants at 2131362198, one above the last file chooser blank
   * final.
   */
  public static final int file_icon = 2131362198;

  public static final int file_path = 2131362199;

  public static final int fill = 2131362200;

  public static final int fill_horizontal = 2131362201;

  public static final int fill_vertical = 2131362202;

  public static final int filled = 2131362203;

  public static final int fingerprint_container = 2131362204;

  public static final int fingerprint_description = 2131362205;

  public static final int fingerprint_error = 2131362206;

  public static final int fingerprint_icon = 2131362207;

  public static final int fingerprint_status = 2131362208;

  public static final int fingerprint_subtitle = 2131362209;

  public static final int fit = 2131362210;

  public static final int fitToContents = 2131362211;

  public static final int fixed = 2131362212;

  public static final int fixed_height = 2131362213;

  public static final int fixed_width = 2131362214;

  /**
   * fl_zxing_container sorts ahead of flexBoxLayout because '_' (95) is below 'e' (101) at the
   * third character. flexBoxLayout sorts ahead of flex_box because 'B' (66) is below '_' (95).
   */
  public static final int fl_zxing_container = 2131362215;

  public static final int flexBoxLayout = 2131362216;

  public static final int flex_box = 2131362217;

  public static final int flex_end = 2131362218;

  public static final int flex_start = 2131362219;

  public static final int flip = 2131362220;

  public static final int floating = 2131362221;

  public static final int footer_container = 2131362222;

  public static final int forever = 2131362223;

  public static final int fragment_container = 2131362224;

  public static final int fragment_container_parent = 2131362225;

  public static final int fragment_container_view_tag = 2131362226;

  public static final int frost = 2131362227;

  public static final int fullWebView = 2131362228;

  public static final int ghost_view = 2131362229;

  public static final int ghost_view_holder = 2131362230;

  public static final int glide_custom_view_target_tag = 2131362231;

  public static final int gone = 2131362232;

  public static final int googleMaterial2 = 2131362233;

  public static final int google_pay_button = 2131362234;

  public static final int google_pay_button_content = 2131362235;

  public static final int google_pay_button_icon = 2131362236;

  public static final int google_pay_divider = 2131362237;

  public static final int google_wallet_classic = 2131362238;

  public static final int google_wallet_grayscale = 2131362239;

  public static final int google_wallet_monochrome = 2131362240;

  public static final int graph = 2131362241;

  public static final int graph_wrap = 2131362242;

  public static final int grayscale = 2131362243;

  public static final int gridview = 2131362244;

  public static final int group_divider = 2131362245;

  public static final int grouping = 2131362246;

  public static final int groups = 2131362247;

  public static final int guideline = 2131362248;

  /**
   * h5Content, h5Toolbar and h5_fragment take 2131362249 to 2131362251 because 'C' (67) is below
   * 'T' (84), which is below '_' (95).
   */
  public static final int h5Content = 2131362249;

  public static final int h5Toolbar = 2131362250;

  public static final int h5_fragment = 2131362251;

  public static final int header = 2131362252;

  public static final int header_title = 2131362253;

  public static final int hide_in_inspector_tag = 2131362254;

  public static final int hideable = 2131362255;

  public static final int history_list = 2131362256;

  public static final int holo_dark = 2131362257;

  public static final int holo_light = 2131362258;

  public static final int home = 2131362259;

  public static final int homeAsUp = 2131362260;

  public static final int honorRequest = 2131362261;

  public static final int horizontal_only = 2131362262;

  public static final int hybrid = 2131362263;

  public static final int icon = 2131362264;

  public static final int icon_group = 2131362265;

  public static final int icon_only = 2131362266;

  public static final int ifRoom = 2131362267;

  public static final int ignore = 2131362268;

  public static final int ignoreRequest = 2131362269;

  public static final int image = 2131362270;

  public static final int img = 2131362271;

  /**
   * imgRichpushBtnBack and imgView precede img_face because the capitals 'R' (82) and 'V' (86) are
   * below '_' (95). img itself, their common prefix, comes first at 2131362271.
   */
  public static final int imgRichpushBtnBack = 2131362272;

  public static final int imgView = 2131362273;

  public static final int img_face = 2131362274;

  public static final int img_loading = 2131362275;

  public static final int imgv_close = 2131362276;

  public static final int imgv_face = 2131362277;

  public static final int imgv_face_loading = 2131362278;

  public static final int imgv_face_verify_result = 2131362279;

  public static final int imgv_icon = 2131362280;

  public static final int imgv_idcard = 2131362281;

  public static final int imgv_idcard_loading = 2131362282;

  public static final int imgv_idcard_verify_result = 2131362283;

  public static final int imgv_ocr_restart = 2131362284;

  public static final int imgv_sound_mute = 2131362285;

  public static final int imgv_toast_icon = 2131362286;

  public static final int imgv_video_play = 2131362287;

  public static final int immediateStop = 2131362288;

  public static final int imv_face_overlay = 2131362289;

  public static final int included = 2131362290;

  public static final int info = 2131362291;

  public static final int inline = 2131362292;

  public static final int inspection_slot_table_set = 2131362293;

  public static final int invisible = 2131362294;

  public static final int inward = 2131362295;

  public static final int issuer_image = 2131362296;

  public static final int italic = 2131362297;

  /**
   * item1 to item4 come first, then item_layout, then items, because digits are below '_' and '_'
   * is below 's'. They take 2131362298 to 2131362304.
   */
  public static final int item1 = 2131362298;

  public static final int item2 = 2131362299;

  public static final int item3 = 2131362300;

  public static final int item4 = 2131362301;

  public static final int item_layout = 2131362302;

  public static final int item_touch_helper_previous_elevation = 2131362303;

  public static final int items = 2131362304;

  public static final int iv_back = 2131362305;

  public static final int iv_icon = 2131362306;

  public static final int iv_voice = 2131362307;

  public static final int jumpToEnd = 2131362308;

  public static final int jumpToStart = 2131362309;

  public static final int keyboard_back_hide = 2131362310;

  public static final int keyboard_finish = 2131362311;

  public static final int keyboard_header = 2131362312;

  public static final int keyboard_layer = 2131362313;

  public static final int keyboard_view = 2131362314;

  public static final int keyboard_view_2 = 2131362315;

  public static final int label = 2131362316;

  public static final int labeled = 2131362317;

  public static final int large = 2131362318;

  public static final int launch_product_query = 2131362319;

  public static final int layout = 2131362320;

  public static final int layout_version_2 = 2131362321;

  public static final int left = 2131362322;

  public static final int leftToRight = 2131362323;

  public static final int legacy = 2131362324;

  public static final int light = 2131362325;

  /**
   * line1, line2 and line3 precede linear because the digits '1' to '3' are below 'a' (97) at the
   * fifth character.
   */
  public static final int line1 = 2131362326;

  public static final int line2 = 2131362327;

  public static final int line3 = 2131362328;

  public static final int linear = 2131362329;

  public static final int link_auth = 2131362330;

  public static final int link_button = 2131362331;

  public static final int link_inline_signup = 2131362332;

  public static final int listMode = 2131362333;

  public static final int list_footer_area = 2131362334;

  public static final int list_footer_progress = 2131362335;

  public static final int list_footer_text = 2131362336;

  public static final int list_item = 2131362337;

  public static final int ll_root = 2131362338;

  public static final int ll_top = 2131362339;

  public static final int lock_icon = 2131362340;

  public static final int login_button = 2131362341;

  public static final int logo_only = 2131362342;

  /**
   * mContentLayout and mProgressBar come before mandate_acceptance_text_view because 'C' and 'P'
   * are below 'a'. The leading "m" followed by a capital is part of the name and sorts as written.
   */
  public static final int mContentLayout = 2131362343;

  public static final int mProgressBar = 2131362344;

  public static final int mandate_acceptance_text_view = 2131362345;

  public static final int masked = 2131362346;

  public static final int masked_card_item = 2131362347;

  public static final int match_constraint = 2131362348;

  public static final int match_parent = 2131362349;

  public static final int material = 2131362350;

  public static final int material_clock_display = 2131362351;

  public static final int material_clock_face = 2131362352;

  public static final int material_clock_hand = 2131362353;

  public static final int material_clock_period_am_button = 2131362354;

  public static final int material_clock_period_pm_button = 2131362355;

  public static final int material_clock_period_toggle = 2131362356;

  public static final int material_hour_text_input = 2131362357;

  public static final int material_hour_tv = 2131362358;

  public static final int material_label = 2131362359;

  public static final int material_minute_text_input = 2131362360;

  public static final int material_minute_tv = 2131362361;

  public static final int material_textinput_timepicker = 2131362362;

  public static final int material_timepicker_cancel_button = 2131362363;

  public static final int material_timepicker_container = 2131362364;

  public static final int material_timepicker_edit_text = 2131362365;

  public static final int material_timepicker_mode_button = 2131362366;

  public static final int material_timepicker_ok_button = 2131362367;

  public static final int material_timepicker_view = 2131362368;

  public static final int material_value_index = 2131362369;

  public static final int media_actions = 2131362370;

  public static final int media_controller_compat_view_tag = 2131362371;

  public static final int menu_item_camera = 2131362372;

  public static final int menu_item_gallery = 2131362373;

  public static final int message = 2131362374;

  public static final int messenger_send_button = 2131362375;

  public static final int middle = 2131362376;

  public static final int mini = 2131362377;

  public static final int monochrome = 2131362378;

  public static final int month_grid = 2131362379;

  public static final int month_navigation_bar = 2131362380;

  public static final int month_navigation_fragment_toggle = 2131362381;

  public static final int month_navigation_next = 2131362382;

  public static final int month_navigation_previous = 2131362383;

  public static final int month_title = 2131362384;

  public static final int motion_base = 2131362385;

  public static final int mtrl_anchor_parent = 2131362386;

  public static final int mtrl_calendar_day_selector_frame = 2131362387;

  public static final int mtrl_calendar_days_of_week = 2131362388;

  public static final int mtrl_calendar_frame = 2131362389;

  public static final int mtrl_calendar_main_pane = 2131362390;

  public static final int mtrl_calendar_months = 2131362391;

  public static final int mtrl_calendar_selection_frame = 2131362392;

  public static final int mtrl_calendar_text_input_frame = 2131362393;

  public static final int mtrl_calendar_year_selector_frame = 2131362394;

  public static final int mtrl_card_checked_layer_id = 2131362395;

  public static final int mtrl_child_content_container = 2131362396;

  public static final int mtrl_internal_children_alpha_tag = 2131362397;

  public static final int mtrl_motion_snapshot_view = 2131362398;

  public static final int mtrl_picker_fullscreen = 2131362399;

  public static final int mtrl_picker_header = 2131362400;

  public static final int mtrl_picker_header_selection_text = 2131362401;

  public static final int mtrl_picker_header_title_and_selection = 2131362402;

  public static final int mtrl_picker_header_toggle = 2131362403;

  public static final int mtrl_picker_text_input_date = 2131362404;

  public static final int mtrl_picker_text_input_range_end = 2131362405;

  public static final int mtrl_picker_text_input_range_start = 2131362406;

  public static final int mtrl_picker_title_text = 2131362407;

  public static final int mtrl_view_tag_bottom_padding = 2131362408;

  public static final int multiply = 2131362409;

  /**
   * name, name_edit_text and name_text_input_layout take 2131362410 to 2131362412: the prefix
   * comes first, then 'e' before 't'.
   */
  public static final int name = 2131362410;

  public static final int name_edit_text = 2131362411;

  public static final int name_text_input_layout = 2131362412;

  public static final int nav_controller_view_tag = 2131362413;

  public static final int navigation_bar_item_active_indicator_view = 2131362414;

  public static final int navigation_bar_item_icon_container = 2131362415;

  public static final int navigation_bar_item_icon_view = 2131362416;

  public static final int navigation_bar_item_labels_group = 2131362417;

  public static final int navigation_bar_item_large_label_view = 2131362418;

  public static final int navigation_bar_item_small_label_view = 2131362419;

  public static final int navigation_header_container = 2131362420;

  public static final int never = 2131362421;

  public static final int neverCompleteToEnd = 2131362422;

  public static final int neverCompleteToStart = 2131362423;

  public static final int never_display = 2131362424;

  public static final int noScroll = 2131362425;

  public static final int noState = 2131362426;

  /**
   * none, normal and north take 2131362427 to 2131362429 because "ne" is below "no", and "norm" is
   * below "nort".
   */
  public static final int none = 2131362427;

  public static final int normal = 2131362428;

  public static final int north = 2131362429;

  public static final int notes = 2131362430;

  public static final int notification_background = 2131362431;

  public static final int notification_main_column = 2131362432;

  public static final int notification_main_column_container = 2131362433;

  public static final int nowrap = 2131362434;

  public static final int off = 2131362435;

  public static final int ok_button = 2131362436;

  public static final int on = 2131362437;

  public static final int onInterceptTouchReturnSwipe = 2131362438;

  public static final int one = 2131362439;

  public static final int open_graph = 2131362440;

  public static final int outline = 2131362441;

  public static final int outward = 2131362442;

  public static final int overshoot = 2131362443;

  public static final int packed = 2131362444;

  public static final int page = 2131362445;

  public static final int parallax = 2131362446;

  public static final int parent = 2131362447;

  public static final int parentPanel = 2131362448;

  public static final int parentRelative = 2131362449;

  public static final int parent_matrix = 2131362450;

  public static final int password_toggle = 2131362451;

  public static final int path = 2131362452;

  public static final int pathRelative = 2131362453;

  public static final int payment_method_fragment_container = 2131362454;

  public static final int payment_methods_recycler = 2131362455;

  public static final int payment_system_image = 2131362456;

  /**
   * pdfContent is a blank final at 2131362457. It comes after payment_system_image (2131362456)
   * because 'a' is below 'd' at the second character. pdfToolbar follows at 2131362458 because 'C'
   * (67) is below 'T' (84).
   */
  public static final int pdfContent;

  public static final int pdfToolbar;

  /**
   * peekHeight returns to inline constants at 2131362459, and the sequence stays unbroken across
   * the two static-block ids before it.
   */
  public static final int peekHeight = 2131362459;

  public static final int percent = 2131362460;

  public static final int photo_select_dialogContent = 2131362461;

  public static final int photo_select_dialogLy = 2131362462;

  public static final int photo_select_gallery = 2131362463;

  public static final int photo_select_take = 2131362464;

  public static final int pin = 2131362465;

  public static final int player_view = 2131362466;

  public static final int popLayoutId = 2131362467;

  public static final int position = 2131362468;

  public static final int postLayout = 2131362469;

  public static final int postal_code = 2131362470;

  public static final int postal_code_container = 2131362471;

  public static final int postal_code_edit_text = 2131362472;

  public static final int postal_code_layout = 2131362473;

  public static final int postal_code_text_input_layout = 2131362474;

  public static final int preview = 2131362475;

  public static final int preview_view = 2131362476;

  public static final int price = 2131362477;

  public static final int primary_button = 2131362478;

  public static final int production = 2131362479;

  public static final int progress = 2131362480;

  public static final int progress_bar = 2131362481;

  public static final int progress_circular = 2131362482;

  public static final int progress_horizontal = 2131362483;

  /**
   * pushPrograssBar precedes push_notification_banner_icon because 'P' (80) is below '_' (95). A
   * reference must use the name exactly as it is spelled here, or it will not compile.
   */
  public static final int pushPrograssBar = 2131362484;

  public static final int push_notification_banner_icon = 2131362485;

  public static final int push_notification_banner_img = 2131362486;

  public static final int push_notification_banner_layout = 2131362487;

  public static final int push_notification_big_icon = 2131362488;

  public static final int push_notification_content = 2131362489;

  public static final int push_notification_content_one_line = 2131362490;

  public static final int push_notification_date = 2131362491;

  public static final int push_notification_dot = 2131362492;

  public static final int push_notification_fb_content = 2131362493;

  public static final int push_notification_fb_content_no_like1 = 2131362494;

  public static final int push_notification_fb_content_no_like2 = 2131362495;

  public static final int push_notification_fb_content_no_like3 = 2131362496;

  public static final int push_notification_fb_content_no_like4 = 2131362497;

  public static final int push_notification_for_bottom_margin = 2131362498;

  public static final int push_notification_header_expand = 2131362499;

  public static final int push_notification_header_neg_fb = 2131362500;

  public static final int push_notification_layout_lefttop = 2131362501;

  public static final int push_notification_layout_time = 2131362502;

  public static final int push_notification_main_layout = 2131362503;

  public static final int push_notification_null = 2131362504;

  public static final int push_notification_small_icon = 2131362505;

  public static final int push_notification_style_1 = 2131362506;

  public static final int push_notification_style_1_banner_icon = 2131362507;

  public static final int push_notification_style_1_big_icon = 2131362508;

  public static final int push_notification_style_1_content = 2131362509;

  public static final int push_notification_style_1_date = 2131362510;

  public static final int push_notification_style_1_main_layout = 2131362511;

  public static final int push_notification_style_1_title = 2131362512;

  public static final int push_notification_style_default = 2131362513;

  public static final int push_notification_sub_title = 2131362514;

  public static final int push_notification_title = 2131362515;

  /**
   * push_root_view (2131362516) follows all thirty-one push_notification_ ids, 2131362485 to
   * 2131362515, because 'n' (110) is below 'r' (114).
   */
  public static final int push_root_view = 2131362516;

  public static final int qr_code = 2131362517;

  public static final int quit = 2131362518;

  public static final int radio = 2131362519;

  public static final int ratio = 2131362520;

  public static final int rectView = 2131362521;

  public static final int rectangles = 2131362522;

  public static final int recycler = 2131362523;

  public static final int refresh_try_again = 2131362524;

  public static final int relativeLayout = 2131362525;

  public static final int restart_preview = 2131362526;

  public static final int return_scan_result = 2131362527;

  public static final int reverseSawtooth = 2131362528;

  public static final int right = 2131362529;

  public static final int rightToLeft = 2131362530;

  public static final int right_icon = 2131362531;

  public static final int right_side = 2131362532;

  public static final int rlRichpushTitleBar = 2131362533;

  public static final int rl_key = 2131362534;

  /**
   * root is a constant at 2131362535, but root_swipe directly after it is a blank final. A switch
   * over both must therefore handle root_swipe outside its case labels.
   */
  public static final int root = 2131362535;

  /**
   * The static block sets root_swipe to 2131362536, one above root, and rounded resumes the inline
   * run at 2131362537.
   */
  public static final int root_swipe;

  public static final int rounded = 2131362537;

  public static final int row = 2131362538;

  public static final int row_index_key = 2131362539;

  public static final int row_reverse = 2131362540;

  public static final int sandbox = 2131362541;

  public static final int satellite = 2131362542;

  public static final int save_card_checkbox = 2131362543;

  public static final int save_non_transition_alpha = 2131362544;

  public static final int save_overlay_view = 2131362545;

  public static final int sawtooth = 2131362546;

  public static final int scale = 2131362547;

  public static final int scheme_title = 2131362548;

  public static final int screen = 2131362549;

  public static final int scroll = 2131362550;

  public static final int scrollIndicatorDown = 2131362551;

  public static final int scrollIndicatorUp = 2131362552;

  /**
   * scrollView (2131362553) and scroll_view (2131362554) are distinct ids despite their similar
   * names. Which one a lookup finds depends only on the field used.
   */
  public static final int scrollView = 2131362553;

  public static final int scroll_view = 2131362554;

  public static final int scrollable = 2131362555;

  public static final int search_badge = 2131362556;

  public static final int search_bar = 2131362557;

  public static final int search_book_contents_failed = 2131362558;

  public static final int search_book_contents_succeeded = 2131362559;

  public static final int search_button = 2131362560;

  public static final int search_close_btn = 2131362561;

  public static final int search_edit_frame = 2131362562;

  public static final int search_go_btn = 2131362563;

  public static final int search_mag_icon = 2131362564;

  public static final int search_plate = 2131362565;

  public static final int search_src_text = 2131362566;

  public static final int search_voice_btn = 2131362567;

  public static final int second_dialog_button = 2131362568;

  public static final int second_row_layout = 2131362569;

  public static final int seek_bar = 2131362570;

  public static final int select_dialog_listview = 2131362571;

  public static final int select_group = 2131362572;

  public static final int select_shipping_method_widget = 2131362573;

  public static final int selected = 2131362574;

  public static final int selected_icon = 2131362575;

  public static final int selectionDetails = 2131362576;

  public static final int selection_type = 2131362577;

  /**
   * share_item_Linkedin leads the share_item_ group because 'L' (76) is below every lower-case
   * letter. Its value, 2131362578, is therefore one below share_item_copy.
   */
  public static final int share_item_Linkedin = 2131362578;

  public static final int share_item_copy = 2131362579;

  public static final int share_item_email = 2131362580;

  public static final int share_item_facebook = 2131362581;

  public static final int share_item_messenger = 2131362582;

  public static final int share_item_more = 2131362583;

  public static final int share_item_sms = 2131362584;

  public static final int share_item_weixin = 2131362585;

  public static final int share_item_whatsapp = 2131362586;

  public static final int share_item_wxmoment = 2131362587;

  public static final int sharedValueSet = 2131362588;

  public static final int sharedValueUnset = 2131362589;

  public static final int shipping_flow_viewpager = 2131362590;

  public static final int shipping_info_widget = 2131362591;

  public static final int shipping_methods = 2131362592;

  public static final int shortcut = 2131362593;

  /**
   * showCustom, showHome and showTitle take 2131362594 to 2131362596 because 'C' (67) is below 'H'
   * (72), which is below 'T' (84).
   */
  public static final int showCustom = 2131362594;

  public static final int showHome = 2131362595;

  public static final int showTitle = 2131362596;

  public static final int sign_in_button = 2131362597;

  public static final int sin = 2131362598;

  public static final int skipCollapsed = 2131362599;

  public static final int skipped = 2131362600;

  public static final int slide = 2131362601;

  public static final int small = 2131362602;

  public static final int snackbar_action = 2131362603;

  public static final int snackbar_text = 2131362604;

  public static final int snap = 2131362605;

  public static final int snapMargins = 2131362606;

  public static final int south = 2131362607;

  public static final int space_around = 2131362608;

  public static final int space_between = 2131362609;

  public static final int space_evenly = 2131362610;

  public static final int spacer = 2131362611;

  public static final int special_effects_controller_view_tag = 2131362612;

  public static final int spherical_gl_surface_view = 2131362613;

  public static final int spline = 2131362614;

  public static final int split_action_bar = 2131362615;

  public static final int spread = 2131362616;

  public static final int spread_inside = 2131362617;

  public static final int spring = 2131362618;

  public static final int square = 2131362619;

  public static final int src_atop = 2131362620;

  public static final int src_in = 2131362621;

  public static final int src_over = 2131362622;

  public static final int standard = 2131362623;

  public static final int start = 2131362624;

  public static final int startHorizontal = 2131362625;

  public static final int startToEnd = 2131362626;

  public static final int startVertical = 2131362627;

  public static final int state = 2131362628;

  public static final int state_divider = 2131362629;

  public static final int state_layout = 2131362630;

  public static final int staticLayout = 2131362631;

  public static final int staticPostLayout = 2131362632;

  public static final int status_bar_latest_event_content = 2131362633;

  public static final int stop = 2131362634;

  public static final int stretch = 2131362635;

  public static final int strict_sandbox = 2131362636;

  public static final int stripe_3ds2_default_challenge_zone_select_view_id = 2131362637;

  public static final int stripe_add_payment_method_footer = 2131362638;

  public static final int stripe_add_payment_method_form = 2131362639;

  public static final int stripe_default_reader_id = 2131362640;

  public static final int stripe_payment_methods_add_card = 2131362641;

  public static final int stripe_payment_methods_add_fpx = 2131362642;

  public static final int stripe_payment_methods_add_netbanking = 2131362643;

  public static final int stripe_payment_methods_footer = 2131362644;

  public static final int submenuarrow = 2131362645;

  public static final int submit_area = 2131362646;

  public static final int supportScrollUp = 2131362647;

  public static final int surface_view = 2131362648;

  /**
   * tab is a blank final at 2131362649, while tabMode directly after it is an inline constant at
   * 2131362650. Sharing a prefix says nothing about how a field is initialized.
   */
  public static final int tab;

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

  public static final int terrain = 2131362664;

  /**
   * test (2131362665) precedes test_checkbox_android_button_tint and the other underscore names.
   * testmode comes last at 2131362670 because '_' (95) is below 'm' (109).
   */
  public static final int test = 2131362665;

  public static final int test_checkbox_android_button_tint = 2131362666;

  public static final int test_checkbox_app_button_tint = 2131362667;

  public static final int test_radiobutton_android_button_tint = 2131362668;

  public static final int test_radiobutton_app_button_tint = 2131362669;

  public static final int testmode = 2131362670;

  public static final int text = 2131362671;

  public static final int text2 = 2131362672;

  public static final int textEnd = 2131362673;

  public static final int textSpacerNoButtons = 2131362674;

  public static final int textSpacerNoTitle = 2131362675;

  public static final int textStart = 2131362676;

  public static final int textTop = 2131362677;

  public static final int textView = 2131362678;

  public static final int textView2 = 2131362679;

  public static final int text_back = 2131362680;

  public static final int text_entry = 2131362681;

  public static final int text_input_card_number = 2131362682;

  public static final int text_input_cvc = 2131362683;

  public static final int text_input_end_icon = 2131362684;

  public static final int text_input_error_icon = 2131362685;

  public static final int text_input_expiry_date = 2131362686;

  public static final int text_input_start_icon = 2131362687;

  public static final int textinput_counter = 2131362688;

  public static final int textinput_error = 2131362689;

  public static final int textinput_helper_text = 2131362690;

  public static final int textinput_placeholder = 2131362691;

  public static final int textinput_prefix_text = 2131362692;

  public static final int textinput_suffix_text = 2131362693;

  public static final int texture_view = 2131362694;

  public static final int time = 2131362695;

  public static final int title = 2131362696;

  public static final int titleDividerNoCustom = 2131362697;

  public static final int title_template = 2131362698;

  /**
   * The tl_ ids come after title_template because 'i' (105) is below 'l' (108) at the second
   * character. They come before toggle because 'l' is below 'o'.
   */
  public static final int tl_address_line1_aaw = 2131362699;

  public static final int tl_address_line2_aaw = 2131362700;

  public static final int tl_card_number = 2131362701;

  public static final int tl_city_aaw = 2131362702;

  public static final int tl_cvc = 2131362703;

  public static final int tl_expiry = 2131362704;

  public static final int tl_name_aaw = 2131362705;

  public static final int tl_phone_number_aaw = 2131362706;

  public static final int tl_postal_code = 2131362707;

  public static final int tl_postal_code_aaw = 2131362708;

  public static final int tl_state_aaw = 2131362709;

  /**
   * toggle (2131362710) precedes toolbar because 'g' is below 'o'. toolbar itself is the blank
   * final at 2131362711, set in the static block, while every toolbar_ name after it is an inline
   * constant.
   */
  public static final int toggle = 2131362710;

  public static final int toolbar;

  public static final int toolbar_back_image = 2131362712;

  public static final int toolbar_back_text = 2131362713;

  public static final int toolbar_close = 2131362714;

  public static final int toolbar_left = 2131362715;

  public static final int toolbar_right = 2131362716;

  public static final int toolbar_right_image = 2131362717;

  public static final int toolbar_right_text = 2131362718;

  public static final int toolbar_title = 2131362719;

  public static final int top = 2131362720;

  public static final int topPanel = 2131362721;

  public static final int top_container = 2131362722;

  public static final int top_message = 2131362723;

  public static final int touch_outside = 2131362724;

  public static final int transitionToEnd = 2131362725;

  public static final int transitionToStart = 2131362726;

  public static final int transition_current_scene = 2131362727;

  public static final int transition_layout_save = 2131362728;

  public static final int transition_position = 2131362729;

  public static final int transition_scene_layoutid_cache = 2131362730;

  public static final int transition_transform = 2131362731;

  public static final int triangle = 2131362732;

  /**
   * tvRichpushTitle precedes tv_desc because 'R' (82) is below '_' (95), so it takes 2131362733,
   * one below tv_desc.
   */
  public static final int tvRichpushTitle = 2131362733;

  public static final int tv_desc = 2131362734;

  public static final int tv_face_verify_status = 2131362735;

  public static final int tv_hint = 2131362736;

  public static final int tv_id_verify_status = 2131362737;

  public static final int tv_main = 2131362738;

  public static final int tv_new_id = 2131362739;

  public static final int tv_now_timeline = 2131362740;

  public static final int tv_old_id = 2131362741;

  public static final int tv_problem = 2131362742;

  public static final int tv_retry = 2131362743;

  public static final int tv_share_layout_title = 2131362744;

  public static final int tv_stop = 2131362745;

  public static final int tv_test = 2131362746;

  public static final int tv_tips = 2131362747;

  public static final int tv_title = 2131362748;

  public static final int tv_toast_title = 2131362749;

  public static final int tv_total_timeline = 2131362750;

  public static final int tv_video_tutorial = 2131362751;

  public static final int unchecked = 2131362752;

  public static final int uniform = 2131362753;

  public static final int unknown = 2131362754;

  public static final int unlabeled = 2131362755;

  public static final int up = 2131362756;

  public static final int url_explore = 2131362757;

  public static final int useLogo = 2131362758;

  public static final int v21 = 2131362759;

  public static final int vertical_only = 2131362760;

  public static final int video_decoder_gl_surface_view = 2131362761;

  /**
   * viewPager is a blank final at 2131362762. It sorts after video_decoder_gl_surface_view
   * (2131362761) because 'd' is below 'e', and before view_offset_helper (2131362763) because 'P'
   * (80) is below '_' (95).
   */
  public static final int viewPager;

  public static final int view_offset_helper = 2131362763;

  public static final int view_stub = 2131362764;

  public static final int view_top_baffle = 2131362765;

  public static final int view_transition = 2131362766;

  public static final int view_tree_lifecycle_owner = 2131362767;

  public static final int view_tree_saved_state_registry_owner = 2131362768;

  public static final int view_tree_view_model_store_owner = 2131362769;

  public static final int viewfinder_view = 2131362770;

  public static final int visible = 2131362771;

  public static final int visible_removing_fragment_view_tag = 2131362772;

  public static final int web_address_input = 2131362773;

  public static final int web_view = 2131362774;

  public static final int web_view_container = 2131362775;

  public static final int webview_body = 2131362776;

  public static final int webview_main_ly = 2131362777;

  public static final int west = 2131362778;

  public static final int when_playing = 2131362779;

  public static final int why_arrow = 2131362780;

  public static final int why_container = 2131362781;

  public static final int why_label = 2131362782;

  public static final int why_text = 2131362783;

  public static final int wide = 2131362784;

  public static final int withText = 2131362785;

  public static final int withinBounds = 2131362786;

  public static final int wrap = 2131362787;

  /**
   * wrap, wrap_content, wrap_content_constrained and wrap_reverse take 2131362787 to 2131362790:
   * each prefix comes before its longer forms, and 'c' comes before 'r'.
   */
  public static final int wrap_content = 2131362788;

  public static final int wrap_content_constrained = 2131362789;

  public static final int wrap_reverse = 2131362790;

  public static final int wrapped_composition_tag = 2131362791;

  public static final int wvPopwin = 2131362792;

  public static final int x_left = 2131362793;

  public static final int x_right = 2131362794;

  public static final int zero_corner_chip = 2131362795;

  /**
   * zero_corner_chip comes before the zma_ ids because 'e' is below 'm'. zoom falls between the
   * zma_ and zui ids because 'm', 'o' and 'u' rise in that order.
   */
  public static final int zma_avatar_view = 2131362796;

  public static final int zma_connection_banner_view = 2131362797;

  public static final int zma_conversation_header_view = 2131362798;

  public static final int zma_conversation_screen_conversation = 2131362799;

  public static final int zma_message_composer_view = 2131362800;

  public static final int zma_message_content = 2131362801;

  public static final int zma_message_label = 2131362802;

  public static final int zma_message_list = 2131362803;

  public static final int zma_message_list_recycler_view = 2131362804;

  public static final int zma_message_receipt = 2131362805;

  public static final int zma_quick_reply = 2131362806;

  public static final int zma_setting_button = 2131362807;

  public static final int zma_timestamp_text = 2131362808;

  public static final int zma_unread_message_divider = 2131362809;

  public static final int zoom = 2131362810;

  /**
   * zui_divider_view and the two zui_message_ ids precede every zuia_ id because, after "zui", the
   * next characters are '_' (95) and 'a' (97).
   */
  public static final int zui_divider_view = 2131362811;

  public static final int zui_message_divider = 2131362812;

  public static final int zui_message_divider_text = 2131362813;

  public static final int zuia_attach_button = 2131362814;

  public static final int zuia_avatar_container = 2131362815;

  public static final int zuia_avatar_image_view = 2131362816;

  public static final int zuia_banner_label = 2131362817;

  public static final int zuia_composer_container = 2131362818;

  public static final int zuia_connection_banner = 2131362819;

  public static final int zuia_conversation_header_toolbar = 2131362820;

  public static final int zuia_error_indicator = 2131362821;

  public static final int zuia_error_text = 2131362822;

  public static final int zuia_field_input = 2131362823;

  public static final int zuia_field_label = 2131362824;

  public static final int zuia_field_layout = 2131362825;

  public static final int zuia_field_option = 2131362826;

  public static final int zuia_file_icon = 2131362827;

  public static final int zuia_file_name = 2131362828;

  public static final int zuia_file_size = 2131362829;

  public static final int zuia_form_field_counter_label = 2131362830;

  public static final int zuia_form_fields_container = 2131362831;

  public static final int zuia_form_layout = 2131362832;

  public static final int zuia_form_response_subtitle = 2131362833;

  public static final int zuia_form_response_title = 2131362834;

  public static final int zuia_header_view = 2131362835;

  public static final int zuia_icon_image = 2131362836;

  public static final int zuia_image_view = 2131362837;

  public static final int zuia_image_view_overlay = 2131362838;

  public static final int zuia_item_container = 2131362839;

  public static final int zuia_item_subtitle = 2131362840;

  public static final int zuia_item_title = 2131362841;

  public static final int zuia_label_text = 2131362842;

  public static final int zuia_message_composer_view = 2131362843;

  public static final int zuia_message_receipt_container = 2131362844;

  public static final int zuia_message_text = 2131362845;

  public static final int zuia_min_left_margin_text_field = 2131362846;

  public static final int zuia_min_left_margin_text_field_barrier = 2131362847;

  public static final int zuia_quick_reply_chip_group = 2131362848;

  public static final int zuia_quick_reply_options_view = 2131362849;

  public static final int zuia_retry_button = 2131362850;

  public static final int zuia_send_button = 2131362851;

  public static final int zuia_submit_button = 2131362852;

  public static final int zuia_text_cell_view = 2131362853;

  /**
   * zuia_text_field holds the largest value, 2131362854, which is 1062 above ALT, so the listing
   * covers 1063 consecutive ints. That value is 16120793 below Integer.MAX_VALUE. Adding any two
   * ids overflows int: ALT + ALT wraps to -32243712.
   */
  public static final int zuia_text_field = 2131362854;

  // These ids are assigned at class initialization, so they are not compile-time constants.
  static {
    // The static block runs once, when ViewIds is initialized, and assigns the twenty-four blank
    // finals in declaration order. Adding a new blank final without a line in this block, or
    // assigning one twice, fails to compile.
    btnTestRetrofitPost = 2131361943;
    btn_ZA_FAM_v2 = 2131361944;
    btn_analytics = 2131361945;
    btn_download_file = 2131361946;
    // btn_find_files and btn_get_did get consecutive values because they are neighbours in the
    // sorted listing, with no inline constant between them.
    btn_find_files = 2131361949;
    btn_get_did = 2131361950;
    btn_report_error_msg = 2131361953;
    btn_share = 2131361954;
    btn_upload_file = 2131361957;
    // curPathTextView's value, 2131362046, fills the gap between country_postal_divider
    // (2131362045) and currentState (2131362047). Nothing in this class checks for duplicates, so
    // changing it to a value another field already holds would give two names the same id.
    curPathTextView = 2131362046;
    // The eight file chooser assignments here give 2131362189, 2131362190, and 2131362192 to
    // 2131362197. 2131362191 is absent because file_chooser_content is declared with its value
    // inline.
    fileSelectorView = 2131362189;
    file_chooser_cancel = 2131362190;
    file_chooser_content_item1 = 2131362192;
    file_chooser_content_item1_desc = 2131362193;
    file_chooser_content_item1_title = 2131362194;
    file_chooser_content_item2 = 2131362195;
    file_chooser_content_item2_desc = 2131362196;
    file_chooser_content_item2_title = 2131362197;
    // pdfContent and pdfToolbar take 2131362457 and 2131362458, the two values between
    // payment_system_image and peekHeight.
    pdfContent = 2131362457;
    pdfToolbar = 2131362458;
    // root_swipe, at 2131362536, is one above root. tab, at 2131362649, is one below tabMode.
    root_swipe = 2131362536;
    tab = 2131362649;
    // toolbar at 2131362711 and viewPager at 2131362762 are the last two assignments and the
    // largest static-block values. No assignment here reads another field, so their order within
    // the block does not change any result.
    toolbar = 2131362711;
    viewPager = 2131362762;
  }
}
