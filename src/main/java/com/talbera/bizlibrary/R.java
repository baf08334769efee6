package com.talbera.bizlibrary;

public final class R {
    private R() {}

    public static final class anim {
        public static int base_dialog_bottom_in = 2130771982;
        public static int base_dialog_bottom_out = 2130771983;

        private anim() {}
    }

    public static final class attr {
        public static int arcColor = 2130903097;
        public static int arcEndColor = 2130903098;
        public static int arcStartColor = 2130903100;
        public static int arcWidth = 2130903101;
        public static int banner_auto_loop = 2130903130;
        public static int banner_indicator_gravity = 2130903131;
        public static int banner_indicator_height = 2130903132;
        public static int banner_indicator_margin = 2130903133;
        public static int banner_indicator_marginBottom = 2130903134;
        public static int banner_indicator_marginLeft = 2130903135;
        public static int banner_indicator_marginRight = 2130903136;
        public static int banner_indicator_marginTop = 2130903137;
        public static int banner_indicator_normal_color = 2130903138;
        public static int banner_indicator_normal_width = 2130903139;
        public static int banner_indicator_radius = 2130903140;
        public static int banner_indicator_selected_color = 2130903141;
        public static int banner_indicator_selected_width = 2130903142;
        public static int banner_indicator_space = 2130903143;
        public static int banner_infinite_loop = 2130903144;
        public static int banner_loop_time = 2130903145;
        public static int banner_orientation = 2130903146;
        public static int banner_radius = 2130903147;
        public static int banner_round_bottom_left = 2130903148;
        public static int banner_round_bottom_right = 2130903149;
        public static int banner_round_top_left = 2130903150;
        public static int banner_round_top_right = 2130903151;
        public static int base_swipe_menu_mode = 2130903156;
        public static int cardBackgroundColor = 2130903246;
        public static int cardCornerRadius = 2130903247;
        public static int cardElevation = 2130903248;
        public static int cardMaxElevation = 2130903250;
        public static int cardPreventCornerOverlap = 2130903251;
        public static int cardShadowColorEnd = 2130903252;
        public static int cardShadowColorStart = 2130903253;
        public static int cardUseCompatPadding = 2130903254;
        public static int centerTextColor = 2130903266;
        public static int centerTextSize = 2130903267;
        public static int circleRadius = 2130903301;
        public static int contentPadding = 2130903362;
        public static int contentPaddingBottom = 2130903363;
        public static int contentPaddingLeft = 2130903364;
        public static int contentPaddingRight = 2130903365;
        public static int contentPaddingTop = 2130903366;
        public static int cursor_color = 2130903391;
        public static int cursor_height = 2130903392;
        public static int cursor_width = 2130903393;
        public static int edit_aspect_ratio = 2130903456;
        public static int edit_background = 2130903457;
        public static int edit_count = 2130903458;
        public static int edit_foucs_background = 2130903459;
        public static int edit_height = 2130903460;
        public static int edit_spacing = 2130903461;
        public static int edit_text_color = 2130903462;
        public static int edit_text_size = 2130903463;
        public static int edit_width = 2130903464;
        public static int normal_drawable = 2130903815;
        public static int selected_drawable = 2130903940;
        public static int vciv_et_aspect_ratio = 2130904230;
        public static int vciv_et_background = 2130904231;
        public static int vciv_et_cursor_color = 2130904232;
        public static int vciv_et_cursor_height = 2130904233;
        public static int vciv_et_cursor_in_center = 2130904234;
        public static int vciv_et_cursor_width = 2130904235;
        public static int vciv_et_foucs_background = 2130904236;
        public static int vciv_et_height = 2130904237;
        public static int vciv_et_inputType = 2130904238;
        public static int vciv_et_number = 2130904239;
        public static int vciv_et_spacing = 2130904240;
        public static int vciv_et_text_color = 2130904241;
        public static int vciv_et_text_size = 2130904242;
        public static int vciv_et_underline_default_color = 2130904243;
        public static int vciv_et_underline_focus_color = 2130904244;
        public static int vciv_et_underline_focus_height = 2130904245;
        public static int vciv_et_underline_height = 2130904246;
        public static int vciv_et_underline_margin_left_right = 2130904247;
        public static int vciv_et_underline_show = 2130904248;
        public static int vciv_et_width = 2130904249;

        private attr() {}
    }

    public static final class color {
        public static int base_blue = 2131034145;
        public static int base_color_030B1A = 2131034146;
        public static int base_color_06_white = 2131034147;
        public static int base_color_1e222b = 2131034148;
        public static int base_color_333333 = 2131034149;
        public static int base_color_4B4B4B = 2131034150;
        public static int base_color_5d6066 = 2131034151;
        public static int base_color_614212 = 2131034152;
        public static int base_color_666666 = 2131034153;
        public static int base_color_818999 = 2131034154;
        public static int base_color_8f9195 = 2131034155;
        public static int base_color_999999 = 2131034156;
        public static int base_color_9b9da3 = 2131034157;
        public static int base_color_FF758D = 2131034158;
        public static int base_color_FF9929 = 2131034159;
        public static int base_color_FFE9ED = 2131034160;
        public static int base_color_FFF93959 = 2131034161;
        public static int base_color_acafb7 = 2131034162;
        public static int base_color_b9bbc3 = 2131034163;
        public static int base_color_c6c9d1 = 2131034164;
        public static int base_color_dbdee7 = 2131034165;
        public static int base_color_dbebff = 2131034166;
        public static int base_color_f6d7b6 = 2131034167;
        public static int base_color_f6f6f8 = 2131034168;
        public static int base_color_f6f8fb = 2131034169;
        public static int base_color_f93959 = 2131034170;
        public static int base_color_fafafa = 2131034171;
        public static int base_color_ff0b36 = 2131034172;
        public static int base_color_ff1e31 = 2131034173;
        public static int base_color_ff413f6 = 2131034174;
        public static int base_color_ff7b60 = 2131034175;
        public static int base_color_ffaf55 = 2131034176;
        public static int base_color_ffe2e2 = 2131034177;
        public static int base_cphone_dot = 2131034178;
        public static int base_cphone_gradual_red_l = 2131034179;
        public static int base_cphone_gradual_red_r = 2131034180;
        public static int base_cphone_side_red = 2131034181;
        public static int base_cphone_text_copy = 2131034182;
        public static int base_cphone_text_divider = 2131034183;
        public static int base_gray_b2b4ba = 2131034184;
        public static int base_pad_detail_divider = 2131034185;
        public static int base_play_mask = 2131034186;
        public static int base_text_title_general = 2131034187;
        public static int base_theme_bg_color = 2131034188;
        public static int base_title_black = 2131034189;
        public static int base_touch_effect = 2131034190;
        public static int base_translucent = 2131034191;
        public static int base_transparent = 2131034192;
        public static int base_white = 2131034193;
        public static int basic_side_bg_color = 2131034357;
        public static int basic_text_subscribe = 2131034361;
        public static int basic_text_trading_buy = 2131034362;
        public static int basic_text_trading_line = 2131034364;
        public static int basic_text_trading_title = 2131034365;
        public static int bg_base_skip_selector = 2131034371;
        public static int selector_base_black_gray = 2131034606;

        private color() {}
    }

    public static final class dimen {
        public static int base_device_com_margin_top = 2131099736;
        public static int base_device_pro_margin_top = 2131099737;
        public static int base_divider_height = 2131099738;
        public static int base_margin_10 = 2131099739;
        public static int base_navigation_margin_top = 2131099740;
        public static int base_navigation_me_height = 2131099741;
        public static int base_padding_double = 2131099742;
        public static int base_padding_normal = 2131099743;
        public static int base_px_13 = 2131099744;
        public static int base_px_135 = 2131099745;
        public static int base_px_150_dialog = 2131099746;
        public static int base_px_60 = 2131099747;
        public static int base_px_715 = 2131099748;
        public static int base_spacing_huge_dialog = 2131099749;
        public static int base_spacing_micro_dialog = 2131099750;
        public static int base_tab_pill_compact_width = 2131099751;
        public static int base_tab_pill_scroll_margin_h = 2131099752;
        public static int base_text_11 = 2131099753;
        public static int base_text_13 = 2131099754;
        public static int base_text_16_dialog = 2131099755;
        public static int base_text_19 = 2131099756;
        public static int base_text_margin_toast_rotation_0 = 2131099757;
        public static int base_text_margin_toast_rotation_90 = 2131099758;
        public static int base_text_size_toast = 2131099759;
        public static int base_toolbar_item_height = 2131099760;
        public static int base_toolbar_padding_top = 2131099761;
        public static int px_130 = 2131100134;

        private dimen() {}
    }

    public static final class drawable {
        public static int base_bg_07_000000_6 = 2131165281;
        public static int base_bg_333333_8 = 2131165282;
        public static int base_bg_e3efff_21 = 2131165283;
        public static int base_bg_f1f2f6_16 = 2131165284;
        public static int base_bg_f1f2f6_20 = 2131165285;
        public static int base_bg_f1f2f6_6 = 2131165286;
        public static int base_bg_f6f6f6_18 = 2131165287;
        public static int base_bg_fillet_f0f0f0_24 = 2131165288;
        public static int base_bg_fillet_gradual_4dbb50 = 2131165289;
        public static int base_bg_fillet_gradual_red = 2131165290;
        public static int base_bg_fillet_haft_bottom_dee2e8 = 2131165291;
        public static int base_bg_fillet_half_blue_bottom = 2131165292;
        public static int base_bg_fillet_half_white_top = 2131165293;
        public static int base_bg_fillet_half_white_top_20 = 2131165294;
        public static int base_bg_fillet_new_common_dialog_bottom_left = 2131165295;
        public static int base_bg_fillet_new_common_dialog_bottom_right = 2131165296;
        public static int base_bg_fillet_transparency_side_f96d6f = 2131165297;
        public static int base_bg_fillet_white = 2131165298;
        public static int base_bg_fillet_white_30 = 2131165299;
        public static int base_bg_fillet_white_side_gray = 2131165300;
        public static int base_bg_fillet_white_side_red = 2131165301;
        public static int base_bg_filley_gradual_gray_5dp = 2131165302;
        public static int base_bg_oval_gradual_red_dialog = 2131165303;
        public static int base_bg_oval_gray_f7_dialog = 2131165304;
        public static int base_bg_square_gray_side_gray = 2131165305;
        public static int base_bg_theme_light_20 = 2131165306;
        public static int base_bg_white_12 = 2131165307;
        public static int base_bg_white_16 = 2131165308;
        public static int base_biz_bg_rounded_7_3fc281 = 2131165309;
        public static int base_dot_red = 2131165310;
        public static int base_ic_arrow_down = 2131165311;
        public static int base_ic_arrow_up = 2131165312;
        public static int base_ic_check_off = 2131165313;
        public static int base_ic_check_on = 2131165314;
        public static int base_ic_check_on_unable = 2131165315;
        public static int base_ic_history = 2131165316;
        public static int base_icon_back = 2131165317;
        public static int base_icon_home = 2131165318;
        public static int base_icon_recent_list = 2131165319;
        public static int base_preview_grey_oval_normal = 2131165320;
        public static int base_ps_ic_selected = 2131165321;
        public static int base_selector_base_subtle_borderless = 2131165322;
        public static int base_selector_base_touch = 2131165323;
        public static int base_selector_check_box = 2131165324;
        public static int base_selector_check_unable_box = 2131165325;
        public static int base_side_theme_white_6 = 2131165327;
        public static int base_theme_bg_btn_enable = 2131165328;
        public static int base_top_white_16 = 2131165329;
        public static int base_white_preview_selector = 2131165330;

        private drawable() {}
    }

    public static final class id {
        public static int cb_select_tip = 2131230891;
        public static int center = 2131230903;
        public static int content_container = 2131230964;
        public static int control_container = 2131230966;
        public static int edit_text = 2131231021;
        public static int et_search_text = 2131231045;
        public static int horizontal = 2131231126;
        public static int imageView_close = 2131231142;
        public static int iv_back = 2131231176;
        public static int iv_close = 2131231185;
        public static int iv_function = 2131231208;
        public static int iv_function_two = 2131231210;
        public static int iv_indicator = 2131231222;
        public static int iv_loading = 2131231232;
        public static int iv_search = 2131231274;
        public static int iv_search_tip = 2131231275;
        public static int iv_status_icon = 2131231288;
        public static int iv_title_mask = 2131231296;
        public static int layout_btn = 2131231318;
        public static int layout_content = 2131231319;
        public static int layout_select_tip = 2131231337;
        public static int layout_status = 2131231338;
        public static int layout_toolbar = 2131231340;
        public static int left = 2131231341;
        public static int ll_content = 2131231373;
        public static int ll_dialog = 2131231378;
        public static int ll_edit_view = 2131231379;
        public static int ll_function = 2131231382;
        public static int number = 2131231547;
        public static int numberPassword = 2131231548;
        public static int overlap = 2131231559;
        public static int refreshLayout = 2131231622;
        public static int right = 2131231625;
        public static int rl_search_layout = 2131231709;
        public static int rv_list = 2131231755;
        public static int smooth = 2131231815;
        public static int stretching = 2131231860;
        public static int text = 2131231887;
        public static int textPassword = 2131231890;
        public static int tl_tab_bar = 2131231917;
        public static int tv_cancel = 2131231970;
        public static int tv_clear = 2131231976;
        public static int tv_confirm = 2131231984;
        public static int tv_describe = 2131232006;
        public static int tv_describe_second = 2131232007;
        public static int tv_footer_text = 2131232037;
        public static int tv_function = 2131232041;
        public static int tv_indicator = 2131232057;
        public static int tv_load_hint = 2131232085;
        public static int tv_select_tip = 2131232196;
        public static int tv_single_confirm = 2131232214;
        public static int tv_status_function = 2131232224;
        public static int tv_status_tips = 2131232226;
        public static int tv_title = 2131232247;
        public static int vertical = 2131232331;
        public static int vp_content = 2131232348;

        private id() {}
    }

    public static final class layout {
        public static int base_activity = 2131427364;
        public static int base_activity_list = 2131427365;
        public static int base_activity_new_layout = 2131427366;
        public static int base_activity_search_layout = 2131427367;
        public static int base_activity_search_tab_layout = 2131427368;
        public static int base_activity_tab_layout = 2131427369;
        public static int base_common_dialog = 2131427370;
        public static int base_dialog_loading = 2131427371;
        public static int base_footer_load_more_gif = 2131427372;
        public static int base_fragment_layout = 2131427373;
        public static int base_fragment_list = 2131427374;
        public static int base_item_tab_select = 2131427375;
        public static int base_layout_status = 2131427376;
        public static int base_layout_toolbar = 2131427377;
        public static int base_layout_toolbar_search = 2131427378;
        public static int base_layout_toolbar_search_tab = 2131427379;
        public static int base_layout_toolbar_tab = 2131427380;
        public static int base_play_view_float_menu = 2131427381;
        public static int base_view_verification_edit = 2131427382;

        private layout() {}
    }

    public static final class mipmap {
        public static int base_ic_back = 2131558413;
        public static int base_ic_back_white = 2131558414;
        public static int base_ic_check_off_2 = 2131558415;
        public static int base_ic_close = 2131558416;
        public static int base_ic_close_2 = 2131558417;
        public static int base_ic_custom_service = 2131558418;
        public static int base_ic_loading = 2131558419;
        public static int base_ic_search = 2131558420;
        public static int base_ic_search_333 = 2131558421;
        public static int base_ic_status_abnormal = 2131558422;
        public static int base_ic_status_empty = 2131558423;
        public static int basic_ic_share_circle_friends = 2131558470;
        public static int basic_ic_share_link = 2131558471;
        public static int basic_ic_share_qq = 2131558472;
        public static int basic_ic_share_qq_space = 2131558473;
        public static int basic_ic_share_wechat = 2131558474;

        private mipmap() {}
    }

    public static final class string {
        public static int base_camera_permission_tip = 2131755054;
        public static int base_cancel = 2131755055;
        public static int base_confirm = 2131755056;
        public static int base_decryption_error = 2131755057;
        public static int base_failed_analyze_file = 2131755058;
        public static int base_failed_control_banned = 2131755059;
        public static int base_failed_control_expired = 2131755060;
        public static int base_failed_control_failure = 2131755061;
        public static int base_failed_control_maintenance = 2131755062;
        public static int base_failed_control_not_found = 2131755063;
        public static int base_failed_control_offline = 2131755064;
        public static int base_file_loss = 2131755065;
        public static int base_footer_data_empty = 2131755066;
        public static int base_footer_load_fail = 2131755067;
        public static int base_footer_load_more = 2131755068;
        public static int base_footer_loading = 2131755069;
        public static int base_footer_loosen = 2131755070;
        public static int base_graphic_captcha_required = 2131755071;
        public static int base_header_loosen = 2131755072;
        public static int base_header_refresh = 2131755073;
        public static int base_header_refreshing = 2131755074;
        public static int base_illegal_login = 2131755075;
        public static int base_login_verify = 2131755076;
        public static int base_network_exception = 2131755077;
        public static int base_no_data = 2131755078;
        public static int base_no_prompt = 2131755079;
        public static int base_note = 2131755080;
        public static int base_please_wait = 2131755081;
        public static int base_reload = 2131755082;
        public static int base_return_data_exception = 2131755083;
        public static int base_server_exception = 2131755084;
        public static int base_server_no_answer = 2131755085;
        public static int base_server_not_found = 2131755086;
        public static int base_server_timeout = 2131755087;
        public static int base_server_unusable_resource = 2131755088;
        public static int base_storage_permission_failed = 2131755089;
        public static int base_storage_permission_get = 2131755090;
        public static int base_storage_permission_tip = 2131755091;
        public static int base_time_error = 2131755092;
        public static int base_tip_dialog_description = 2131755093;
        public static int base_tip_dialog_go_setting = 2131755094;
        public static int base_tip_dialog_not_allowed = 2131755095;
        public static int base_verify_error = 2131755096;
        public static int base_version_needs_update = 2131755097;

        private string() {}
    }

    public static final class style {
        public static int base_Button = 2131821257;
        public static int base_Button_cancel = 2131821258;
        public static int base_Button_function = 2131821259;
        public static int base_Button_theme = 2131821260;
        public static int base_NavigationBarItem = 2131821261;
        public static int base_NavigationBarMeItem = 2131821262;
        public static int base_NewToolbarItem = 2131821263;
        public static int base_PurchaseBarItem = 2131821264;
        public static int base_PurchasePageItem = 2131821265;
        public static int base_TabPillTextAppearance = 2131821266;
        public static int base_ToolbarItem = 2131821267;
        public static int base_dialog_bottom_animation = 2131821268;
        public static int base_style_anim_dialog_bottom = 2131821269;
        public static int dialog_loading = 2131821299;

        private style() {}
    }

    public static final class styleable {
        public static int[] Banner = {2130903130, 2130903131, 2130903132, 2130903133, 2130903134, 2130903135, 2130903136, 2130903137, 2130903138, 2130903139, 2130903140, 2130903141, 2130903142, 2130903143, 2130903144, 2130903145, 2130903146, 2130903147, 2130903148, 2130903149, 2130903150, 2130903151};
        public static int Banner_banner_auto_loop = 0;
        public static int Banner_banner_indicator_gravity = 1;
        public static int Banner_banner_indicator_height = 2;
        public static int Banner_banner_indicator_margin = 3;
        public static int Banner_banner_indicator_marginBottom = 4;
        public static int Banner_banner_indicator_marginLeft = 5;
        public static int Banner_banner_indicator_marginRight = 6;
        public static int Banner_banner_indicator_marginTop = 7;
        public static int Banner_banner_indicator_normal_color = 8;
        public static int Banner_banner_indicator_normal_width = 9;
        public static int Banner_banner_indicator_radius = 10;
        public static int Banner_banner_indicator_selected_color = 11;
        public static int Banner_banner_indicator_selected_width = 12;
        public static int Banner_banner_indicator_space = 13;
        public static int Banner_banner_infinite_loop = 14;
        public static int Banner_banner_loop_time = 15;
        public static int Banner_banner_orientation = 16;
        public static int Banner_banner_radius = 17;
        public static int Banner_banner_round_bottom_left = 18;
        public static int Banner_banner_round_bottom_right = 19;
        public static int Banner_banner_round_top_left = 20;
        public static int Banner_banner_round_top_right = 21;
        public static int[] CardView = {16843071, 16843072, 2130903246, 2130903247, 2130903248, 2130903250, 2130903251, 2130903252, 2130903253, 2130903254, 2130903362, 2130903363, 2130903364, 2130903365, 2130903366};
        public static int CardView_android_minHeight = 1;
        public static int CardView_android_minWidth = 0;
        public static int CardView_cardBackgroundColor = 2;
        public static int CardView_cardCornerRadius = 3;
        public static int CardView_cardElevation = 4;
        public static int CardView_cardMaxElevation = 5;
        public static int CardView_cardPreventCornerOverlap = 6;
        public static int CardView_cardShadowColorEnd = 7;
        public static int CardView_cardShadowColorStart = 8;
        public static int CardView_cardUseCompatPadding = 9;
        public static int CardView_contentPadding = 10;
        public static int CardView_contentPaddingBottom = 11;
        public static int CardView_contentPaddingLeft = 12;
        public static int CardView_contentPaddingRight = 13;
        public static int CardView_contentPaddingTop = 14;
        public static int[] CirclePercentBar = {2130903097, 2130903098, 2130903100, 2130903101, 2130903266, 2130903267, 2130903301};
        public static int CirclePercentBar_arcColor = 0;
        public static int CirclePercentBar_arcEndColor = 1;
        public static int CirclePercentBar_arcStartColor = 2;
        public static int CirclePercentBar_arcWidth = 3;
        public static int CirclePercentBar_centerTextColor = 4;
        public static int CirclePercentBar_centerTextSize = 5;
        public static int CirclePercentBar_circleRadius = 6;
        public static int[] DrawableIndicator = {2130903815, 2130903940};
        public static int DrawableIndicator_normal_drawable = 0;
        public static int DrawableIndicator_selected_drawable = 1;
        public static int[] base_SwipeMenuLayout = {2130903156};
        public static int base_SwipeMenuLayout_base_swipe_menu_mode = 0;
        public static int[] base_VerificationCodeInputView = {2130904230, 2130904231, 2130904232, 2130904233, 2130904234, 2130904235, 2130904236, 2130904237, 2130904238, 2130904239, 2130904240, 2130904241, 2130904242, 2130904243, 2130904244, 2130904245, 2130904246, 2130904247, 2130904248, 2130904249};
        public static int base_VerificationCodeInputView_vciv_et_aspect_ratio = 0;
        public static int base_VerificationCodeInputView_vciv_et_background = 1;
        public static int base_VerificationCodeInputView_vciv_et_cursor_color = 2;
        public static int base_VerificationCodeInputView_vciv_et_cursor_height = 3;
        public static int base_VerificationCodeInputView_vciv_et_cursor_in_center = 4;
        public static int base_VerificationCodeInputView_vciv_et_cursor_width = 5;
        public static int base_VerificationCodeInputView_vciv_et_foucs_background = 6;
        public static int base_VerificationCodeInputView_vciv_et_height = 7;
        public static int base_VerificationCodeInputView_vciv_et_inputType = 8;
        public static int base_VerificationCodeInputView_vciv_et_number = 9;
        public static int base_VerificationCodeInputView_vciv_et_spacing = 10;
        public static int base_VerificationCodeInputView_vciv_et_text_color = 11;
        public static int base_VerificationCodeInputView_vciv_et_text_size = 12;
        public static int base_VerificationCodeInputView_vciv_et_underline_default_color = 13;
        public static int base_VerificationCodeInputView_vciv_et_underline_focus_color = 14;
        public static int base_VerificationCodeInputView_vciv_et_underline_focus_height = 15;
        public static int base_VerificationCodeInputView_vciv_et_underline_height = 16;
        public static int base_VerificationCodeInputView_vciv_et_underline_margin_left_right = 17;
        public static int base_VerificationCodeInputView_vciv_et_underline_show = 18;
        public static int base_VerificationCodeInputView_vciv_et_width = 19;
        public static int[] base_VerificationEditView = {2130903391, 2130903392, 2130903393, 2130903456, 2130903457, 2130903458, 2130903459, 2130903460, 2130903461, 2130903462, 2130903463, 2130903464};
        public static int base_VerificationEditView_cursor_color = 0;
        public static int base_VerificationEditView_cursor_height = 1;
        public static int base_VerificationEditView_cursor_width = 2;
        public static int base_VerificationEditView_edit_aspect_ratio = 3;
        public static int base_VerificationEditView_edit_background = 4;
        public static int base_VerificationEditView_edit_count = 5;
        public static int base_VerificationEditView_edit_foucs_background = 6;
        public static int base_VerificationEditView_edit_height = 7;
        public static int base_VerificationEditView_edit_spacing = 8;
        public static int base_VerificationEditView_edit_text_color = 9;
        public static int base_VerificationEditView_edit_text_size = 10;
        public static int base_VerificationEditView_edit_width = 11;

        private styleable() {}
    }

    public static final class xml {
        public static int network_security_config = 2131951618;

        private xml() {}
    }
}
