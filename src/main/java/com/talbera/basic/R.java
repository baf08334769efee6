package com.talbera.basic;

public final class R {

	private R() {
	}

	public static final class anim {
		private anim() {
		}

		public static int basic_anim_repeat_circle = 0x7f010010;
		public static int basic_dialog_enter = 0x7f010011;
		public static int basic_dialog_exit = 0x7f010012;
		public static int basic_fade_in = 0x7f010013;
		public static int basic_fade_out = 0x7f010014;
		public static int basic_rotate = 0x7f010015;
		public static int basic_slide_in_from_right = 0x7f010016;
		public static int basic_slide_out_from_left = 0x7f010017;
		public static int basic_transition_right_in = 0x7f010018;
		public static int basic_transition_right_out = 0x7f010019;
	}

	public static final class attr {
		private attr() {
		}

		public static int basic_autoPlayDuration = 0x7f030075;
		public static int basic_borderRadius = 0x7f030076;
		public static int basic_contentViewId = 0x7f030077;
		public static int basic_defaultImage = 0x7f030078;
		public static int basic_gifViewStyle = 0x7f030079;
		public static int basic_indicatorColor = 0x7f03007a;
		public static int basic_indicatorMargin = 0x7f03007b;
		public static int basic_indicatorName = 0x7f03007c;
		public static int basic_indicatorPosition = 0x7f03007d;
		public static int basic_indicatorShape = 0x7f03007e;
		public static int basic_indicatorSpace = 0x7f03007f;
		public static int basic_isAutoPlay = 0x7f030080;
		public static int basic_leftViewId = 0x7f030081;
		public static int basic_maxHeight = 0x7f030082;
		public static int basic_maxWidth = 0x7f030083;
		public static int basic_minHeight = 0x7f030084;
		public static int basic_minWidth = 0x7f030085;
		public static int basic_progressBarMax = 0x7f030086;
		public static int basic_rightViewId = 0x7f030087;
		public static int basic_roundColor = 0x7f030088;
		public static int basic_roundProgressColor = 0x7f030089;
		public static int basic_roundWidth = 0x7f03008a;
		public static int basic_scrollDuration = 0x7f03008b;
		public static int basic_selectedIndicatorColor = 0x7f03008c;
		public static int basic_selectedIndicatorHeight = 0x7f03008d;
		public static int basic_selectedIndicatorWidth = 0x7f03008e;
		public static int basic_style = 0x7f03008f;
		public static int basic_tab_count = 0x7f030090;
		public static int basic_textColor = 0x7f030091;
		public static int basic_textIsDisplayable = 0x7f030092;
		public static int basic_textSize = 0x7f030093;
		public static int basic_thumbColor = 0x7f030094;
		public static int basic_thumbCornerRadius = 0x7f030095;
		public static int basic_thumbHeight = 0x7f030096;
		public static int basic_thumbWidth = 0x7f030097;
		public static int basic_trackColor = 0x7f030098;
		public static int basic_trackCornerRadius = 0x7f030099;
		public static int basic_type = 0x7f03009a;
		public static int basic_unSelectedIndicatorColor = 0x7f03009b;
		public static int basic_unSelectedIndicatorHeight = 0x7f03009c;
		public static int basic_unSelectedIndicatorWidth = 0x7f03009d;
		public static int blurOverlayColor = 0x7f0300aa;
	}

	public static final class color {
		private color() {
		}

		public static int basic_7e8086 = 0x7f050052;
		public static int basic_bg_color_red = 0x7f050053;
		public static int basic_bg_gray = 0x7f050054;
		public static int basic_bg_refresh_failure = 0x7f050055;
		public static int basic_black = 0x7f050056;
		public static int basic_blue = 0x7f050057;
		public static int basic_btn_pressed = 0x7f050058;
		public static int basic_color_00B43B = 0x7f050059;
		public static int basic_color_02aa95 = 0x7f05005a;
		public static int basic_color_121212 = 0x7f05005b;
		public static int basic_color_1E222B = 0x7f05005c;
		public static int basic_color_1E9E5E = 0x7f05005d;
		public static int basic_color_1d222c = 0x7f05005e;
		public static int basic_color_1e222b = 0x7f05005f;
		public static int basic_color_1fb6c3 = 0x7f050060;
		public static int basic_color_2F9AFF = 0x7f050061;
		public static int basic_color_2e3140 = 0x7f050062;
		public static int basic_color_333333 = 0x7f050063;
		public static int basic_color_3689FF = 0x7f050064;
		public static int basic_color_3FC281 = 0x7f050065;
		public static int basic_color_3b5aa3 = 0x7f050066;
		public static int basic_color_444343 = 0x7f050067;
		public static int basic_color_484848 = 0x7f050068;
		public static int basic_color_4AC433 = 0x7f050069;
		public static int basic_color_4DBB50 = 0x7f05006a;
		public static int basic_color_4a4a4a = 0x7f05006b;
		public static int basic_color_4d8bf7 = 0x7f05006c;
		public static int basic_color_4f9bf3 = 0x7f05006d;
		public static int basic_color_557FB0 = 0x7f05006e;
		public static int basic_color_5d6066 = 0x7f05006f;
		public static int basic_color_606166 = 0x7f050070;
		public static int basic_color_6277bf = 0x7f050071;
		public static int basic_color_664100 = 0x7f050072;
		public static int basic_color_67686e = 0x7f050073;
		public static int basic_color_6d6f76 = 0x7f050074;
		public static int basic_color_6fe8ac = 0x7f050075;
		public static int basic_color_73c4fc = 0x7f050076;
		public static int basic_color_774a1d = 0x7f050077;
		public static int basic_color_777578 = 0x7f050078;
		public static int basic_color_7a7777 = 0x7f050079;
		public static int basic_color_7c7a7d = 0x7f05007a;
		public static int basic_color_7d7e83 = 0x7f05007b;
		public static int basic_color_83848f = 0x7f05007c;
		public static int basic_color_85d052 = 0x7f05007d;
		public static int basic_color_8f9195 = 0x7f05007e;
		public static int basic_color_979797 = 0x7f05007f;
		public static int basic_color_999999 = 0x7f050080;
		public static int basic_color_9B9DA3 = 0x7f050081;
		public static int basic_color_9a6ee7 = 0x7f050082;
		public static int basic_color_9a9a9a = 0x7f050083;
		public static int basic_color_9b9b9b = 0x7f050084;
		public static int basic_color_9ea0a9 = 0x7f050085;
		public static int basic_color_9f9d9f = 0x7f050086;
		public static int basic_color_E6EBEBEB = 0x7f050087;
		public static int basic_color_EBEBEB = 0x7f050088;
		public static int basic_color_EBF9F2 = 0x7f050089;
		public static int basic_color_EEFFFC = 0x7f05008a;
		public static int basic_color_F93959 = 0x7f05008b;
		public static int basic_color_FA3A5A = 0x7f05008c;
		public static int basic_color_FF5808 = 0x7f05008d;
		public static int basic_color_FF7E75 = 0x7f05008e;
		public static int basic_color_FFBF3A = 0x7f05008f;
		public static int basic_color_FFE4E2 = 0x7f050090;
		public static int basic_color_FFF3E1 = 0x7f050091;
		public static int basic_color_FFF8F4 = 0x7f050092;
		public static int basic_color_a28863 = 0x7f050093;
		public static int basic_color_a4a6ae = 0x7f050094;
		public static int basic_color_a9acb5 = 0x7f050095;
		public static int basic_color_aaf96d6f = 0x7f050096;
		public static int basic_color_ab7efc = 0x7f050097;
		public static int basic_color_abd0e9 = 0x7f050098;
		public static int basic_color_ad85f7 = 0x7f050099;
		public static int basic_color_adafb5 = 0x7f05009a;
		public static int basic_color_adb0b5 = 0x7f05009b;
		public static int basic_color_b1b4bc = 0x7f05009c;
		public static int basic_color_b3b3b3 = 0x7f05009d;
		public static int basic_color_bbbec4 = 0x7f05009e;
		public static int basic_color_be9469 = 0x7f05009f;
		public static int basic_color_c1beb9 = 0x7f0500a0;
		public static int basic_color_ca0009 = 0x7f0500a1;
		public static int basic_color_ca9e57 = 0x7f0500a2;
		public static int basic_color_cc3939 = 0x7f0500a3;
		public static int basic_color_cccccc = 0x7f0500a4;
		public static int basic_color_d6d6d6 = 0x7f0500a5;
		public static int basic_color_d71e21 = 0x7f0500a6;
		public static int basic_color_ddf75348 = 0x7f0500a7;
		public static int basic_color_e5c18f = 0x7f0500a8;
		public static int basic_color_e87573 = 0x7f0500a9;
		public static int basic_color_e9d0ab = 0x7f0500aa;
		public static int basic_color_eaeaea = 0x7f0500ab;
		public static int basic_color_eceff4 = 0x7f0500ac;
		public static int basic_color_ee910c = 0x7f0500ad;
		public static int basic_color_eff1f5 = 0x7f0500ae;
		public static int basic_color_f0f0f0 = 0x7f0500af;
		public static int basic_color_f5f5f5 = 0x7f0500b0;
		public static int basic_color_f5f5f7 = 0x7f0500b1;
		public static int basic_color_f65f2e = 0x7f0500b2;
		public static int basic_color_f75348 = 0x7f0500b3;
		public static int basic_color_f89840 = 0x7f0500b4;
		public static int basic_color_f93a2c = 0x7f0500b5;
		public static int basic_color_f96d6f = 0x7f0500b6;
		public static int basic_color_f97169 = 0x7f0500b7;
		public static int basic_color_f99748 = 0x7f0500b8;
		public static int basic_color_f9a5a7 = 0x7f0500b9;
		public static int basic_color_fa3a5a = 0x7f0500ba;
		public static int basic_color_fa9891 = 0x7f0500bb;
		public static int basic_color_fcb18c = 0x7f0500bc;
		public static int basic_color_ff000000 = 0x7f0500bd;
		public static int basic_color_ff0854 = 0x7f0500be;
		public static int basic_color_ff5555 = 0x7f0500bf;
		public static int basic_color_ff7269 = 0x7f0500c0;
		public static int basic_color_ff8f9195 = 0x7f0500c1;
		public static int basic_color_ffb300 = 0x7f0500c2;
		public static int basic_color_ffca85 = 0x7f0500c3;
		public static int basic_color_ffe0a7 = 0x7f0500c4;
		public static int basic_color_fff3df = 0x7f0500c5;
		public static int basic_color_ffffff = 0x7f0500c6;
		public static int basic_context = 0x7f0500c7;
		public static int basic_cphone_bg_bar = 0x7f0500c8;
		public static int basic_cphone_bg_blue = 0x7f0500c9;
		public static int basic_cphone_bg_checked = 0x7f0500ca;
		public static int basic_cphone_bg_gray = 0x7f0500cb;
		public static int basic_cphone_bg_gray_e = 0x7f0500cc;
		public static int basic_cphone_bg_progressbar = 0x7f0500cd;
		public static int basic_cphone_bg_red_dark = 0x7f0500ce;
		public static int basic_cphone_bg_transparency = 0x7f0500cf;
		public static int basic_cphone_bg_window = 0x7f0500d0;
		public static int basic_cphone_gradual_red_l = 0x7f0500d1;
		public static int basic_cphone_gradual_red_r = 0x7f0500d2;
		public static int basic_cphone_gradual_yellow_l = 0x7f0500d3;
		public static int basic_cphone_gradual_yellow_r = 0x7f0500d4;
		public static int basic_cphone_new_bg = 0x7f0500d5;
		public static int basic_cphone_text_bar = 0x7f0500d6;
		public static int basic_cphone_text_content = 0x7f0500d7;
		public static int basic_cphone_text_copy = 0x7f0500d8;
		public static int basic_cphone_text_divider = 0x7f0500d9;
		public static int basic_cphone_text_home = 0x7f0500da;
		public static int basic_cphone_text_home_tab = 0x7f0500db;
		public static int basic_cphone_text_item_name = 0x7f0500dc;
		public static int basic_cphone_text_level = 0x7f0500dd;
		public static int basic_cphone_text_level_growth = 0x7f0500de;
		public static int basic_cphone_text_primary = 0x7f0500df;
		public static int basic_cphone_text_secondary = 0x7f0500e0;
		public static int basic_cphone_text_setting = 0x7f0500e1;
		public static int basic_cphone_text_tag = 0x7f0500e2;
		public static int basic_cphone_text_task = 0x7f0500e3;
		public static int basic_cphone_text_time = 0x7f0500e4;
		public static int basic_cphone_transparent_red = 0x7f0500e5;
		public static int basic_delay_color_h = 0x7f0500e6;
		public static int basic_delay_color_l = 0x7f0500e7;
		public static int basic_delay_color_m = 0x7f0500e8;
		public static int basic_line = 0x7f0500e9;
		public static int basic_mask = 0x7f0500ea;
		public static int basic_mask_disabled = 0x7f0500eb;
		public static int basic_navigation_text_orange = 0x7f0500ec;
		public static int basic_new_common_dialog_cancel_button_color = 0x7f0500ed;
		public static int basic_new_common_dialog_ok_button_color = 0x7f0500ee;
		public static int basic_orange = 0x7f0500ef;
		public static int basic_pad_detail_divider = 0x7f0500f0;
		public static int basic_pad_dis_fail_color = 0x7f0500f1;
		public static int basic_play_mask = 0x7f0500f2;
		public static int basic_progressbar_progress = 0x7f0500f3;
		public static int basic_receive_list_bar_color = 0x7f0500f4;
		public static int basic_task_gray_bg = 0x7f0500f6;
		public static int basic_text_brown = 0x7f0500f7;
		public static int basic_text_orange = 0x7f0500f8;
		public static int basic_text_trading_desc = 0x7f0500fb;
		public static int basic_text_trading_line = 0x7f0500fc;
		public static int basic_text_trading_title = 0x7f0500fd;
		public static int basic_touch_effect = 0x7f0500fe;
		public static int basic_translucent = 0x7f0500ff;
		public static int basic_translucent_background = 0x7f050100;
		public static int basic_warn_color = 0x7f050101;
		public static int basic_white = 0x7f050102;
	}

	public static final class dimen {
		private dimen() {
		}

		public static int basic_ad_item_img_height = 0x7f060072;
		public static int basic_ad_item_img_width = 0x7f060073;
		public static int basic_ad_item_padding_bottom = 0x7f060074;
		public static int basic_ad_item_padding_top = 0x7f060075;
		public static int basic_device_common_height = 0x7f060076;
		public static int basic_device_top_interval_height = 0x7f060077;
		public static int basic_device_top_margin = 0x7f060078;
		public static int basic_height_dev_list_divider = 0x7f060079;
		public static int basic_item_ad_margin_left = 0x7f06007a;
		public static int basic_item_ad_margin_right = 0x7f06007b;
		public static int basic_item_ad_space = 0x7f06007c;
		public static int basic_item_product_padding = 0x7f06007d;
		public static int basic_item_product_spacing = 0x7f06007e;
		public static int basic_item_spacing = 0x7f06007f;
		public static int basic_list_lin_height_size = 0x7f060080;
		public static int basic_msg_left_padding_bg_left = 0x7f060081;
		public static int basic_msg_left_padding_bg_top = 0x7f060082;
		public static int basic_msg_left_padding_bottom = 0x7f060083;
		public static int basic_msg_left_padding_left = 0x7f060084;
		public static int basic_msg_left_padding_right = 0x7f060085;
		public static int basic_msg_left_padding_top = 0x7f060086;
		public static int basic_msg_right_padding_bg_right = 0x7f060087;
		public static int basic_msg_right_padding_bg_top = 0x7f060088;
		public static int basic_msg_right_padding_bottom = 0x7f060089;
		public static int basic_msg_right_padding_left = 0x7f06008a;
		public static int basic_msg_right_padding_right = 0x7f06008b;
		public static int basic_msg_right_padding_top = 0x7f06008c;
		public static int basic_pad_dotcontainer_top_margin = 0x7f06008d;
		public static int basic_pad_dotview_height = 0x7f06008e;
		public static int basic_pad_dotview_width = 0x7f06008f;
		public static int basic_pad_height = 0x7f060090;
		public static int basic_pad_padding_bottom = 0x7f060091;
		public static int basic_pad_padding_top = 0x7f060092;
		public static int basic_pad_page_indicator_height = 0x7f060093;
		public static int basic_pad_screen_shot_padding_bottom = 0x7f060094;
		public static int basic_pad_top_margin = 0x7f060095;
		public static int basic_pad_width = 0x7f060096;
		public static int basic_tabbar_height = 0x7f060097;
		public static int basic_text_10 = 0x7f060098;
		public static int basic_text_12 = 0x7f060099;
		public static int basic_text_15 = 0x7f06009a;
		public static int basic_text_17 = 0x7f06009b;
		public static int basic_text_22 = 0x7f06009c;
		public static int basic_text_24 = 0x7f06009d;
		public static int basic_text_40 = 0x7f06009e;
		public static int basic_text_7 = 0x7f06009f;
		public static int basic_toolbar_navigation_padding_top = 0x7f0600a0;
		public static int basic_toolbar_new_add_height = 0x7f0600a1;
		public static int basic_toolbar_padding_top = 0x7f0600a2;
		public static int basic_toolbar_sign_in_height = 0x7f0600a3;
		public static int button_right = 0x7f0600a6;
		public static int button_top = 0x7f0600a7;
		public static int divider_height = 0x7f0600f8;
		public static int dl_font_padding_mini = 0x7f0600f9;
		public static int dl_font_padding_secondary = 0x7f0600fa;
		public static int dl_px_10 = 0x7f0600fb;
		public static int dl_px_20 = 0x7f0600fc;
		public static int dl_px_30 = 0x7f0600fd;
		public static int dl_px_43 = 0x7f0600fe;
		public static int dl_px_530 = 0x7f0600ff;
		public static int dl_px_7 = 0x7f060100;
		public static int dl_px_70 = 0x7f060101;
		public static int dl_px_90 = 0x7f060102;
		public static int dl_text_normal = 0x7f060103;
		public static int dl_text_small = 0x7f060104;
		public static int item_height_big = 0x7f06010f;
		public static int item_height_secondary = 0x7f060110;
		public static int item_height_small = 0x7f060111;
		public static int pad_bg_screenshots_height = 0x7f0601cc;
		public static int pad_bg_screenshots_width = 0x7f0601cd;
		public static int pad_btn_height = 0x7f0601ce;
		public static int pad_btn_width = 0x7f0601cf;
		public static int pad_height = 0x7f0601d0;
		public static int pad_screenshots_height = 0x7f0601d1;
		public static int pad_screenshots_width = 0x7f0601d2;
		public static int pad_title_height = 0x7f0601d3;
		public static int pad_width = 0x7f0601d4;
		public static int padding_broad = 0x7f0601d5;
		public static int padding_broad_pro = 0x7f0601d6;
		public static int padding_double = 0x7f0601d7;
		public static int padding_larger = 0x7f0601d8;
		public static int padding_micro = 0x7f0601d9;
		public static int padding_normal = 0x7f0601da;
		public static int px_100 = 0x7f0601db;
		public static int px_103 = 0x7f0601dc;
		public static int px_1050 = 0x7f0601dd;
		public static int px_106 = 0x7f0601de;
		public static int px_11 = 0x7f0601df;
		public static int px_117 = 0x7f0601e0;
		public static int px_120 = 0x7f0601e1;
		public static int px_121 = 0x7f0601e2;
		public static int px_124 = 0x7f0601e3;
		public static int px_129 = 0x7f0601e4;
		public static int px_13 = 0x7f0601e5;
		public static int px_130 = 0x7f0601e6;
		public static int px_135 = 0x7f0601e7;
		public static int px_145 = 0x7f0601e8;
		public static int px_150 = 0x7f0601e9;
		public static int px_159 = 0x7f0601ea;
		public static int px_16 = 0x7f0601eb;
		public static int px_162 = 0x7f0601ec;
		public static int px_165 = 0x7f0601ed;
		public static int px_173 = 0x7f0601ee;
		public static int px_18 = 0x7f0601ef;
		public static int px_180 = 0x7f0601f0;
		public static int px_188 = 0x7f0601f1;
		public static int px_192 = 0x7f0601f2;
		public static int px_20 = 0x7f0601f3;
		public static int px_200 = 0x7f0601f4;
		public static int px_210 = 0x7f0601f5;
		public static int px_216 = 0x7f0601f6;
		public static int px_217 = 0x7f0601f7;
		public static int px_234 = 0x7f0601f8;
		public static int px_24 = 0x7f0601f9;
		public static int px_240 = 0x7f0601fa;
		public static int px_244 = 0x7f0601fb;
		public static int px_26 = 0x7f0601fc;
		public static int px_264 = 0x7f0601fd;
		public static int px_270 = 0x7f0601fe;
		public static int px_285 = 0x7f0601ff;
		public static int px_30 = 0x7f060200;
		public static int px_300 = 0x7f060201;
		public static int px_32 = 0x7f060202;
		public static int px_324 = 0x7f060203;
		public static int px_33 = 0x7f060204;
		public static int px_35 = 0x7f060205;
		public static int px_366 = 0x7f060206;
		public static int px_378 = 0x7f060207;
		public static int px_4 = 0x7f060208;
		public static int px_40 = 0x7f060209;
		public static int px_405 = 0x7f06020a;
		public static int px_41 = 0x7f06020b;
		public static int px_412 = 0x7f06020c;
		public static int px_445 = 0x7f06020d;
		public static int px_45 = 0x7f06020e;
		public static int px_46 = 0x7f06020f;
		public static int px_464 = 0x7f060210;
		public static int px_48 = 0x7f060211;
		public static int px_492 = 0x7f060212;
		public static int px_50 = 0x7f060213;
		public static int px_513 = 0x7f060214;
		public static int px_56 = 0x7f060215;
		public static int px_60 = 0x7f060216;
		public static int px_600 = 0x7f060217;
		public static int px_609 = 0x7f060218;
		public static int px_660 = 0x7f060219;
		public static int px_690 = 0x7f06021a;
		public static int px_70 = 0x7f06021b;
		public static int px_71 = 0x7f06021c;
		public static int px_715 = 0x7f06021d;
		public static int px_73 = 0x7f06021e;
		public static int px_74 = 0x7f06021f;
		public static int px_75 = 0x7f060220;
		public static int px_771 = 0x7f060221;
		public static int px_78 = 0x7f060222;
		public static int px_81 = 0x7f060223;
		public static int px_810 = 0x7f060224;
		public static int px_86 = 0x7f060225;
		public static int px_9 = 0x7f060226;
		public static int px_90 = 0x7f060227;
		public static int px_98 = 0x7f060228;
		public static int spacing_double = 0x7f060229;
		public static int spacing_huge = 0x7f06022a;
		public static int spacing_micro = 0x7f06022b;
		public static int spacing_nano = 0x7f06022c;
		public static int spacing_normal = 0x7f06022d;
		public static int switch_radius = 0x7f060232;
		public static int text_11 = 0x7f060234;
		public static int text_12 = 0x7f060235;
		public static int text_13 = 0x7f060236;
		public static int text_14 = 0x7f060237;
		public static int text_16 = 0x7f060239;
		public static int text_18 = 0x7f06023a;
		public static int text_19 = 0x7f06023b;
		public static int text_20 = 0x7f06023c;
		public static int text_8 = 0x7f06023d;
		public static int text_9 = 0x7f06023e;
		public static int thumb_height = 0x7f06023f;
		public static int thumb_width = 0x7f060240;
		public static int track_height = 0x7f060249;
		public static int track_width = 0x7f06024a;
		public static int varchar_height = 0x7f060265;
		public static int viewpager_margin = 0x7f060266;
	}

	public static final class drawable {
		private drawable() {
		}

		public static int base_selector_single_check = 0x7f07008e;
		public static int basic_bg_383b44_10 = 0x7f070093;
		public static int basic_bg_3fc281_2 = 0x7f070094;
		public static int basic_bg_48a5fc_2 = 0x7f070095;
		public static int basic_bg_4a4a4a_4 = 0x7f070096;
		public static int basic_bg_80000000_14 = 0x7f070097;
		public static int basic_bg_80000000_16 = 0x7f070098;
		public static int basic_bg_80000000_8 = 0x7f070099;
		public static int basic_bg_999999_2 = 0x7f07009a;
		public static int basic_bg_999999_20 = 0x7f07009b;
		public static int basic_bg_99ffffff_10 = 0x7f07009c;
		public static int basic_bg_cccccc_2 = 0x7f07009d;
		public static int basic_bg_cccccc_6 = 0x7f07009e;
		public static int basic_bg_e5f7eb_8 = 0x7f07009f;
		public static int basic_bg_e8f2fe_8 = 0x7f0700a0;
		public static int basic_bg_ebf9f2_10 = 0x7f0700a1;
		public static int basic_bg_ee910c_20 = 0x7f0700a2;
		public static int basic_bg_f0f0f0_24 = 0x7f0700a3;
		public static int basic_bg_f1f2f6_10 = 0x7f0700a4;
		public static int basic_bg_f1f2f6_16 = 0x7f0700a5;
		public static int basic_bg_f1f2f6_2 = 0x7f0700a6;
		public static int basic_bg_f1f2f6_20 = 0x7f0700a7;
		public static int basic_bg_f1f2f6_40 = 0x7f0700a8;
		public static int basic_bg_f3f4f5_30 = 0x7f0700a9;
		public static int basic_bg_f6cca2_16 = 0x7f0700aa;
		public static int basic_bg_f6f6f6_6 = 0x7f0700ab;
		public static int basic_bg_fc9b48_2 = 0x7f0700ac;
		public static int basic_bg_fce3ca_10 = 0x7f0700ad;
		public static int basic_bg_fef2f1_10 = 0x7f0700ae;
		public static int basic_bg_ff7269_20 = 0x7f0700af;
		public static int basic_bg_ff9720_22 = 0x7f0700b0;
		public static int basic_bg_fff5f6_10 = 0x7f0700b1;
		public static int basic_bg_footer_refresh_progressbar = 0x7f0700b2;
		public static int basic_bg_light_transparency = 0x7f0700b3;
		public static int basic_bg_lozenge_e5c18f_10 = 0x7f0700b4;
		public static int basic_bg_lozenge_ee910c_10 = 0x7f0700b5;
		public static int basic_bg_lozenge_fa9891_10 = 0x7f0700b6;
		public static int basic_bg_lozenge_ff7269_10 = 0x7f0700b7;
		public static int basic_bg_me_gradual = 0x7f0700b8;
		public static int basic_bg_oval_blue2 = 0x7f0700b9;
		public static int basic_bg_oval_f96d6f = 0x7f0700ba;
		public static int basic_bg_oval_f96d6f_side_20 = 0x7f0700bb;
		public static int basic_bg_oval_gradual_red = 0x7f0700bc;
		public static int basic_bg_oval_white = 0x7f0700be;
		public static int basic_bg_oval_white_side_gray = 0x7f0700bf;
		public static int basic_bg_pad_status = 0x7f0700c0;
		public static int basic_bg_pad_status_2 = 0x7f0700c1;
		public static int basic_bg_pad_status_3 = 0x7f0700c2;
		public static int basic_bg_pad_status_4 = 0x7f0700c3;
		public static int basic_bg_red_bubble2 = 0x7f0700c4;
		public static int basic_bg_splash_window = 0x7f0700c5;
		public static int basic_bg_theme_22 = 0x7f0700c6;
		public static int basic_bg_theme_4 = 0x7f0700c7;
		public static int basic_bg_theme_6 = 0x7f0700c8;
		public static int basic_bg_theme_light_10 = 0x7f0700c9;
		public static int basic_bg_theme_light_20 = 0x7f0700ca;
		public static int basic_bg_theme_light_6 = 0x7f0700cb;
		public static int basic_bg_theme_line_theme_20_05 = 0x7f0700cc;
		public static int basic_bg_user_icon = 0x7f0700cd;
		public static int basic_bg_user_icon_unlogin = 0x7f0700ce;
		public static int basic_bg_warn_20 = 0x7f0700cf;
		public static int basic_bg_warn_6 = 0x7f0700d0;
		public static int basic_bg_white_10 = 0x7f0700d1;
		public static int basic_bg_white_12 = 0x7f0700d2;
		public static int basic_bg_white_16 = 0x7f0700d3;
		public static int basic_bg_white_20 = 0x7f0700d4;
		public static int basic_bg_white_30 = 0x7f0700d5;
		public static int basic_bg_white_4 = 0x7f0700d6;
		public static int basic_bg_white_6 = 0x7f0700d7;
		public static int basic_bg_white_8 = 0x7f0700d8;
		public static int basic_bg_white_line_ddd_20_05 = 0x7f0700d9;
		public static int basic_bottom_white_10 = 0x7f0700da;
		public static int basic_bottom_white_12 = 0x7f0700db;
		public static int basic_bottom_white_24 = 0x7f0700dc;
		public static int basic_bottom_white_7 = 0x7f0700dd;
		public static int basic_common_red_button_bg = 0x7f0700de;
		public static int basic_common_red_button_press = 0x7f0700df;
		public static int basic_common_red_button_up = 0x7f0700e0;
		public static int basic_cursor_theme = 0x7f0700e1;
		public static int basic_gradual_bdffde_46e596_2 = 0x7f0700e2;
		public static int basic_gradual_e9fff4_ffffff_top_16 = 0x7f0700e3;
		public static int basic_gradual_f6eabe_f5bbab_16 = 0x7f0700e4;
		public static int basic_gradual_ff9a79_ff3c35_8 = 0x7f0700e5;
		public static int basic_ic_add_ins = 0x7f0700e6;
		public static int basic_ic_add_white = 0x7f0700e7;
		public static int basic_ic_avatar_login = 0x7f0700e8;
		public static int basic_ic_copy = 0x7f0700e9;
		public static int basic_ic_copy_grey = 0x7f0700ea;
		public static int basic_ic_hint = 0x7f0700eb;
		public static int basic_ic_history_records = 0x7f0700ec;
		public static int basic_ic_ip_detect = 0x7f0700ed;
		public static int basic_ic_item_about = 0x7f0700ee;
		public static int basic_ic_item_active = 0x7f0700ef;
		public static int basic_ic_item_coupon = 0x7f0700f0;
		public static int basic_ic_item_help = 0x7f0700f1;
		public static int basic_ic_item_proxy_ip = 0x7f0700f2;
		public static int basic_ic_item_setting = 0x7f0700f3;
		public static int basic_ic_item_sharing_code = 0x7f0700f4;
		public static int basic_ic_item_sharing_manage = 0x7f0700f5;
		public static int basic_ic_item_transfer = 0x7f0700f6;
		public static int basic_ic_know_message = 0x7f0700f7;
		public static int basic_ic_know_reset = 0x7f0700f8;
		public static int basic_ic_know_setting = 0x7f0700f9;
		public static int basic_ic_reminder = 0x7f0700fa;
		public static int basic_ic_side_rename = 0x7f0700fb;
		public static int basic_ic_single_check_off = 0x7f0700fc;
		public static int basic_ic_single_check_on = 0x7f0700fd;
		public static int basic_ic_switch_on = 0x7f0700fe;
		public static int basic_ic_tab_cloud_phone_select = 0x7f0700ff;
		public static int basic_ic_tab_discover_select = 0x7f070100;
		public static int basic_ic_tab_me_select = 0x7f070101;
		public static int basic_icon_eyes = 0x7f070102;
		public static int basic_icon_eyes_13 = 0x7f070103;
		public static int basic_icon_right_arrow = 0x7f070104;
		public static int basic_icon_switch = 0x7f070105;
		public static int basic_indicator_theme = 0x7f070106;
		public static int basic_mask_black_4 = 0x7f070107;
		public static int basic_new_bg_fillet_white_side_red = 0x7f070108;
		public static int basic_progress_bar_download = 0x7f070109;
		public static int basic_progress_loading = 0x7f07010a;
		public static int basic_progressbar_drawable = 0x7f07010b;
		public static int basic_receive_red_bean_btn_bg = 0x7f07010c;
		public static int basic_selector_bar_pressed = 0x7f07010d;
		public static int basic_selector_btn_theme_20 = 0x7f07010e;
		public static int basic_selector_check_box = 0x7f07010f;
		public static int basic_selector_check_box_2 = 0x7f070110;
		public static int basic_selector_check_box_3 = 0x7f070111;
		public static int basic_selector_ffffff_10_top = 0x7f070112;
		public static int basic_selector_fillet_theme_side_10 = 0x7f070113;
		public static int basic_selector_ripple = 0x7f070114;
		public static int basic_selector_subtle = 0x7f070115;
		public static int basic_selector_subtle_borderless = 0x7f070116;
		public static int basic_selector_switch_btn = 0x7f070117;
		public static int basic_selector_text_theme_20 = 0x7f070118;
		public static int basic_selector_touch = 0x7f070119;
		public static int basic_side_999999_16 = 0x7f07011a;
		public static int basic_side_dddddd_efefef = 0x7f07011b;
		public static int basic_side_dddddd_white_4 = 0x7f07011c;
		public static int basic_side_e2e2e2_white_10 = 0x7f07011d;
		public static int basic_side_e8e8e8_translucent = 0x7f07011e;
		public static int basic_side_e8e8e8_translucent_6 = 0x7f07011f;
		public static int basic_side_f65f2e_translucent_4 = 0x7f070120;
		public static int basic_side_ff7e75_translucent_16 = 0x7f070121;
		public static int basic_side_ffbf3a_translucent_16 = 0x7f070122;
		public static int basic_side_theme_light = 0x7f070123;
		public static int basic_side_theme_light_10 = 0x7f070124;
		public static int basic_side_theme_light_100 = 0x7f070125;
		public static int basic_side_theme_light_6 = 0x7f070126;
		public static int basic_side_theme_translucent_16 = 0x7f070127;
		public static int basic_side_theme_translucent_4 = 0x7f070128;
		public static int basic_side_white_theme_6 = 0x7f070129;
		public static int basic_theme_bg_btn_enable = 0x7f07012a;
		public static int basic_theme_bg_btn_unable = 0x7f07012b;
		public static int basic_top_f2f2f2_16 = 0x7f07012c;
		public static int basic_top_white_10 = 0x7f07012d;
		public static int basic_top_white_16 = 0x7f07012e;
		public static int basic_top_white_6 = 0x7f07012f;
		public static int basic_video_bg_bar = 0x7f070130;
		public static int basic_video_thumb_bar = 0x7f070131;
	}

	public static final class id {
		private id() {
		}

		public static int FILL = 0x7f080004;
		public static int STROKE = 0x7f08000f;
		public static int basic_auto_scroll_view_pager = 0x7f08006f;
		public static int cb_all_select = 0x7f08009b;
		public static int cb_group_select = 0x7f0800a1;
		public static int cb_select = 0x7f0800aa;
		public static int centerBottom = 0x7f0800b8;
		public static int centerTop = 0x7f0800bb;
		public static int circle = 0x7f0800cc;
		public static int cl_container = 0x7f0800cd;
		public static int cl_function_bar = 0x7f0800d2;
		public static int cl_item = 0x7f0800d3;
		public static int dialog_content = 0x7f080112;
		public static int elv_list_view = 0x7f08012e;
		public static int error_tip = 0x7f080136;
		public static int et_content = 0x7f08013b;
		public static int et_image_code = 0x7f08013f;
		public static int fl_content = 0x7f080165;
		public static int fl_group_select = 0x7f080166;
		public static int fl_search_content = 0x7f08016c;
		public static int img_layout = 0x7f0801ad;
		public static int iv_apk_icon = 0x7f0801c1;
		public static int iv_check_status = 0x7f0801cc;
		public static int iv_checking = 0x7f0801cd;
		public static int iv_clear = 0x7f0801ce;
		public static int iv_close = 0x7f0801d1;
		public static int iv_group_delete = 0x7f0801ee;
		public static int iv_group_edit = 0x7f0801ef;
		public static int iv_group_unfold = 0x7f0801f1;
		public static int iv_instance_icon = 0x7f0801f9;
		public static int iv_more = 0x7f080207;
		public static int iv_page_empty = 0x7f08020f;
		public static int iv_qr_code = 0x7f080220;
		public static int iv_sharing_status = 0x7f080231;
		public static int iv_verify_code = 0x7f080249;
		public static int layout_status = 0x7f08026a;
		public static int leftBottom = 0x7f08026e;
		public static int leftTop = 0x7f08026f;
		public static int ll_dialog = 0x7f080292;
		public static int ll_function_bar = 0x7f080297;
		public static int ll_header = 0x7f080299;
		public static int ll_item = 0x7f0802a2;
		public static int ll_permission = 0x7f0802c6;
		public static int oval = 0x7f080346;
		public static int progress = 0x7f080362;
		public static int progress_bar = 0x7f080363;
		public static int progress_text = 0x7f080366;
		public static int rect = 0x7f080381;
		public static int refreshLayout = 0x7f080386;
		public static int rightBottom = 0x7f08038a;
		public static int rightTop = 0x7f08038b;
		public static int rl_empty_data = 0x7f0803a4;
		public static int rl_group = 0x7f0803ae;
		public static int rl_group_opt = 0x7f0803af;
		public static int rl_layout_app = 0x7f0803c8;
		public static int rl_page = 0x7f0803d1;
		public static int rl_select_all = 0x7f0803de;
		public static int rl_title = 0x7f0803ea;
		public static int round = 0x7f0803f9;
		public static int rv_list = 0x7f08040b;
		public static int title = 0x7f0804a7;
		public static int tv_all_select = 0x7f0804d1;
		public static int tv_apk_name = 0x7f0804d3;
		public static int tv_apk_size = 0x7f0804d4;
		public static int tv_bound_count = 0x7f0804df;
		public static int tv_camera = 0x7f0804e1;
		public static int tv_cancel = 0x7f0804e2;
		public static int tv_check_status = 0x7f0804e7;
		public static int tv_confirm = 0x7f0804f0;
		public static int tv_content = 0x7f0804f2;
		public static int tv_dialog_title = 0x7f08050d;
		public static int tv_group_instance_count = 0x7f080530;
		public static int tv_group_name = 0x7f080531;
		public static int tv_ins_status = 0x7f08053d;
		public static int tv_instance_left_time = 0x7f080543;
		public static int tv_instance_name = 0x7f080544;
		public static int tv_msg = 0x7f080565;
		public static int tv_name = 0x7f080566;
		public static int tv_obtain_again = 0x7f08056f;
		public static int tv_obtain_again_tips = 0x7f080570;
		public static int tv_ok = 0x7f080573;
		public static int tv_permission = 0x7f08058d;
		public static int tv_photo_album = 0x7f080591;
		public static int tv_proxy_address = 0x7f0805a3;
		public static int tv_proxy_name = 0x7f0805a5;
		public static int tv_quit_upgrade = 0x7f0805ab;
		public static int tv_region = 0x7f0805b2;
		public static int tv_request_msg = 0x7f0805bc;
		public static int tv_select_count = 0x7f0805c2;
		public static int tv_send = 0x7f0805c8;
		public static int tv_sharing_left_time = 0x7f0805d1;
		public static int tv_source = 0x7f0805dc;
		public static int tv_submit = 0x7f0805e3;
		public static int tv_text = 0x7f0805ec;
		public static int tv_tips = 0x7f0805f6;
		public static int tv_title = 0x7f0805f7;
		public static int tv_upgrade = 0x7f08061e;
		public static int tv_valid_time = 0x7f080626;
		public static int up_close = 0x7f080636;
		public static int v_line = 0x7f08063d;
		public static int version_name = 0x7f08064a;
		public static int wheel_view = 0x7f080661;
	}

	public static final class layout {
		private layout() {
		}

		public static int basic_activity_group_instance = 0x7f0b0037;
		public static int basic_dialog_customer_service_qr = 0x7f0b0038;
		public static int basic_dialog_modify_name = 0x7f0b0039;
		public static int basic_dialog_select_picture = 0x7f0b003a;
		public static int basic_dialog_single_select_list = 0x7f0b003b;
		public static int basic_dialog_upgrade = 0x7f0b003c;
		public static int basic_dialog_valid_code = 0x7f0b003d;
		public static int basic_fragment = 0x7f0b003e;
		public static int basic_fragment_customize_group_instance = 0x7f0b003f;
		public static int basic_fragment_group_instance = 0x7f0b0040;
		public static int basic_fragment_ins_function_search = 0x7f0b0041;
		public static int basic_item_group_select = 0x7f0b0042;
		public static int basic_item_instance = 0x7f0b0043;
		public static int basic_item_instance_select = 0x7f0b0044;
		public static int basic_item_popup = 0x7f0b0045;
		public static int basic_item_proxy_ip = 0x7f0b0046;
		public static int basic_item_single_select = 0x7f0b0047;
		public static int basic_item_upload_apk_child = 0x7f0b0048;
		public static int basic_layout_empty = 0x7f0b0049;
		public static int basic_layout_popup_list = 0x7f0b004a;
		public static int basic_layout_tab_content = 0x7f0b004b;
	}

	public static final class mipmap {
		private mipmap() {
		}

		public static int basic_bg_popup = 0x7f0d0018;
		public static int basic_bg_popup_simple = 0x7f0d0019;
		public static int basic_bg_side_menu_customer = 0x7f0d001a;
		public static int basic_bg_side_pay = 0x7f0d001b;
		public static int basic_ic_add = 0x7f0d001c;
		public static int basic_ic_add_disable = 0x7f0d001d;
		public static int basic_ic_add_item = 0x7f0d001e;
		public static int basic_ic_arrow_2 = 0x7f0d001f;
		public static int basic_ic_arrow_both = 0x7f0d0020;
		public static int basic_ic_arrow_popup = 0x7f0d0021;
		public static int basic_ic_arrow_right = 0x7f0d0022;
		public static int basic_ic_arrow_right_gray = 0x7f0d0023;
		public static int basic_ic_arrow_top = 0x7f0d0024;
		public static int basic_ic_avatar_unlogin = 0x7f0d0025;
		public static int basic_ic_checkbox_off_3 = 0x7f0d0026;
		public static int basic_ic_checkbox_on_2 = 0x7f0d0027;
		public static int basic_ic_close = 0x7f0d0028;
		public static int basic_ic_close_3 = 0x7f0d0029;
		public static int basic_ic_close_4 = 0x7f0d002a;
		public static int basic_ic_close_5 = 0x7f0d002b;
		public static int basic_ic_connect_fail = 0x7f0d002c;
		public static int basic_ic_connect_succeed = 0x7f0d002d;
		public static int basic_ic_connect_timeout = 0x7f0d002e;
		public static int basic_ic_customer_service_item = 0x7f0d002f;
		public static int basic_ic_delete = 0x7f0d0030;
		public static int basic_ic_delete_2 = 0x7f0d0031;
		public static int basic_ic_edit = 0x7f0d0032;
		public static int basic_ic_file_unknown = 0x7f0d0033;
		public static int basic_ic_filter = 0x7f0d0034;
		public static int basic_ic_help = 0x7f0d0035;
		public static int basic_ic_image_lose = 0x7f0d0036;
		public static int basic_ic_instance_lite = 0x7f0d0037;
		public static int basic_ic_loading = 0x7f0d0038;
		public static int basic_ic_logo_integral = 0x7f0d0039;
		public static int basic_ic_more = 0x7f0d003a;
		public static int basic_ic_more_item = 0x7f0d003b;
		public static int basic_ic_pad_exp_btn = 0x7f0d003c;
		public static int basic_ic_pay_new = 0x7f0d003d;
		public static int basic_ic_pay_order = 0x7f0d003e;
		public static int basic_ic_pay_renew = 0x7f0d003f;
		public static int basic_ic_pay_upgrade = 0x7f0d0040;
		public static int basic_ic_purchase = 0x7f0d0041;
		public static int basic_ic_purchase_tips = 0x7f0d0042;
		public static int basic_ic_refresh = 0x7f0d0043;
		public static int basic_ic_return = 0x7f0d0044;
		public static int basic_ic_service = 0x7f0d0045;
		public static int basic_ic_sharing = 0x7f0d004b;
		public static int basic_ic_sharing_be = 0x7f0d004c;
		public static int basic_ic_status_filtrate_empty = 0x7f0d004d;
		public static int basic_ic_status_loading = 0x7f0d004e;
		public static int basic_ic_status_network = 0x7f0d004f;
		public static int basic_ic_status_no_preview = 0x7f0d0050;
		public static int basic_ic_status_play = 0x7f0d0051;
		public static int basic_ic_subtract = 0x7f0d0052;
		public static int basic_ic_subtract_disable = 0x7f0d0053;
		public static int basic_ic_switch_off = 0x7f0d0054;
		public static int basic_ic_tab_cloud_phone = 0x7f0d0055;
		public static int basic_ic_tab_discover = 0x7f0d0056;
		public static int basic_ic_tab_me = 0x7f0d0057;
		public static int basic_ic_transfer = 0x7f0d0058;
		public static int basic_ic_triangle_b_d = 0x7f0d0059;
		public static int basic_ic_triangle_b_up = 0x7f0d005a;
		public static int basic_ic_triangle_w_r = 0x7f0d005b;
		public static int basic_ic_unfold_down = 0x7f0d005c;
		public static int basic_ic_unfold_up = 0x7f0d005d;
		public static int basic_ic_upgrade_head = 0x7f0d005e;
	}

	public static final class raw {
		private raw() {
		}

		public static int keep = 0x7f0f0001;
	}

	public static final class string {
		private string() {
		}

		public static int basic_about_us = 0x7f10005a;
		public static int basic_add = 0x7f10005b;
		public static int basic_added_fail = 0x7f10005c;
		public static int basic_added_success = 0x7f10005d;
		public static int basic_alipay_not_installed = 0x7f10005e;
		public static int basic_all = 0x7f10005f;
		public static int basic_all_check = 0x7f100060;
		public static int basic_application_management = 0x7f100061;
		public static int basic_apply_permissions_read_write = 0x7f100062;
		public static int basic_auto = 0x7f100063;
		public static int basic_back = 0x7f100064;
		public static int basic_banned = 0x7f100065;
		public static int basic_batch = 0x7f100066;
		public static int basic_batch_operation = 0x7f100067;
		public static int basic_being_processed = 0x7f100068;
		public static int basic_bind = 0x7f100069;
		public static int basic_bind_device_count = 0x7f10006a;
		public static int basic_camera = 0x7f10006b;
		public static int basic_camera_permission_instructions_profile = 0x7f10006c;
		public static int basic_cannot_same_original_name = 0x7f10006d;
		public static int basic_captcha_has_sent = 0x7f10006e;
		public static int basic_captcha_login = 0x7f10006f;
		public static int basic_check_fail = 0x7f100070;
		public static int basic_check_normal = 0x7f100071;
		public static int basic_check_timeout = 0x7f100072;
		public static int basic_checking = 0x7f100073;
		public static int basic_clear = 0x7f100074;
		public static int basic_clear_all_history = 0x7f100075;
		public static int basic_cloud_phone = 0x7f100076;
		public static int basic_complete_security_verification = 0x7f100077;
		public static int basic_connect_fail = 0x7f100078;
		public static int basic_connect_normal = 0x7f100079;
		public static int basic_connect_timeout = 0x7f10007a;
		public static int basic_contact_us = 0x7f10007b;
		public static int basic_copy = 0x7f10007c;
		public static int basic_copy_all = 0x7f10007d;
		public static int basic_copy_empty = 0x7f10007e;
		public static int basic_copy_redeem_code_success = 0x7f10007f;
		public static int basic_copy_success = 0x7f100080;
		public static int basic_coupon = 0x7f100081;
		public static int basic_creation_time = 0x7f100082;
		public static int basic_customer_service_center = 0x7f100083;
		public static int basic_data_abnormal = 0x7f100084;
		public static int basic_data_empty_cloud_phone = 0x7f100085;
		public static int basic_data_empty_proxy = 0x7f100086;
		public static int basic_data_exception_cloud_phone = 0x7f100087;
		public static int basic_days = 0x7f100088;
		public static int basic_default = 0x7f100089;
		public static int basic_default_groups = 0x7f10008a;
		public static int basic_delete = 0x7f10008b;
		public static int basic_delete_success = 0x7f10008c;
		public static int basic_details = 0x7f10008d;
		public static int basic_discover_new_version = 0x7f10008e;
		public static int basic_downloading_update = 0x7f10008f;
		public static int basic_due_soon = 0x7f100090;
		public static int basic_edit = 0x7f100091;
		public static int basic_edit_success = 0x7f100092;
		public static int basic_enter_account = 0x7f100093;
		public static int basic_enter_captcha = 0x7f100094;
		public static int basic_enter_email = 0x7f100095;
		public static int basic_enter_graphic_captcha = 0x7f100096;
		public static int basic_enter_mobile_number = 0x7f100097;
		public static int basic_enter_name = 0x7f100098;
		public static int basic_exception_amount_format = 0x7f100099;
		public static int basic_exception_data_re_upload = 0x7f10009a;
		public static int basic_exception_installation_package_info = 0x7f10009b;
		public static int basic_exception_installation_package_url = 0x7f10009c;
		public static int basic_exception_load_click_refresh = 0x7f10009d;
		public static int basic_exception_network_download_again = 0x7f10009e;
		public static int basic_exception_parsing_file = 0x7f10009f;
		public static int basic_exit_app = 0x7f1000a0;
		public static int basic_expired = 0x7f1000a1;
		public static int basic_explore = 0x7f1000a2;
		public static int basic_extreme = 0x7f1000a3;
		public static int basic_fail = 0x7f1000a4;
		public static int basic_filter = 0x7f1000a5;
		public static int basic_fix = 0x7f1000a6;
		public static int basic_function_redeem = 0x7f1000a7;
		public static int basic_functional_development = 0x7f1000a8;
		public static int basic_get_captcha = 0x7f1000a9;
		public static int basic_group_management = 0x7f1000aa;
		public static int basic_hd = 0x7f1000ab;
		public static int basic_hint = 0x7f1000ac;
		public static int basic_hours = 0x7f1000ad;
		public static int basic_i_known = 0x7f1000ae;
		public static int basic_image_save_failed = 0x7f1000af;
		public static int basic_image_save_success = 0x7f1000b0;
		public static int basic_in_total = 0x7f1000b1;
		public static int basic_incorrect_captcha = 0x7f1000b2;
		public static int basic_initialization = 0x7f1000b3;
		public static int basic_invisible_click_refresh = 0x7f1000b4;
		public static int basic_left = 0x7f1000b5;
		public static int basic_loading = 0x7f1000b6;
		public static int basic_login = 0x7f1000b7;
		public static int basic_manage = 0x7f1000b8;
		public static int basic_manage_exit = 0x7f1000b9;
		public static int basic_mine = 0x7f1000ba;
		public static int basic_minute = 0x7f1000bb;
		public static int basic_name_cloud_phone = 0x7f1000bc;
		public static int basic_network_unavailable = 0x7f1000bd;
		public static int basic_newbie_guide = 0x7f1000be;
		public static int basic_next_update = 0x7f1000bf;
		public static int basic_no_eligible_could_phone = 0x7f1000c0;
		public static int basic_no_eligible_order = 0x7f1000c1;
		public static int basic_no_eligible_proxy = 0x7f1000c2;
		public static int basic_normal = 0x7f1000c3;
		public static int basic_not_find_file_re_upload = 0x7f1000c4;
		public static int basic_not_now = 0x7f1000c5;
		public static int basic_off = 0x7f1000c6;
		public static int basic_offline = 0x7f1000c7;
		public static int basic_ok = 0x7f1000c8;
		public static int basic_one_click_clear = 0x7f1000c9;
		public static int basic_operating_result = 0x7f1000ca;
		public static int basic_os_version = 0x7f1000cb;
		public static int basic_pack_up = 0x7f1000cc;
		public static int basic_press_again_exit_client = 0x7f1000cd;
		public static int basic_proxy_address = 0x7f1000ce;
		public static int basic_proxy_address_copy = 0x7f1000cf;
		public static int basic_proxy_country = 0x7f1000d0;
		public static int basic_proxy_ip = 0x7f1000d1;
		public static int basic_proxy_port = 0x7f1000d2;
		public static int basic_proxy_unnamed = 0x7f1000d3;
		public static int basic_purchase_cloud_phone = 0x7f1000d4;
		public static int basic_qq_not_installed = 0x7f1000d5;
		public static int basic_read_before = 0x7f1000d6;
		public static int basic_reboot = 0x7f1000d7;
		public static int basic_redeem_cloud_phone = 0x7f1000d8;
		public static int basic_redeem_go = 0x7f1000d9;
		public static int basic_redemption_completed = 0x7f1000da;
		public static int basic_redemption_failure_details = 0x7f1000db;
		public static int basic_region = 0x7f1000dc;
		public static int basic_region_prefix = 0x7f1000dd;
		public static int basic_rename = 0x7f1000de;
		public static int basic_renew = 0x7f1000df;
		public static int basic_renew_cloud_phone = 0x7f1000e0;
		public static int basic_renewal_cloud_phone = 0x7f1000e1;
		public static int basic_replace_cloud = 0x7f1000e2;
		public static int basic_resend = 0x7f1000e3;
		public static int basic_resent_after = 0x7f1000e4;
		public static int basic_reset = 0x7f1000e5;
		public static int basic_reset_parameters = 0x7f1000e6;
		public static int basic_save = 0x7f1000e7;
		public static int basic_save_image_to_local = 0x7f1000e8;
		public static int basic_sd = 0x7f1000e9;
		public static int basic_second = 0x7f1000ea;
		public static int basic_select_cloud_phone = 0x7f1000eb;
		public static int basic_select_from_album = 0x7f1000ec;
		public static int basic_select_goods = 0x7f1000ed;
		public static int basic_select_product_count = 0x7f1000ee;
		public static int basic_select_version = 0x7f1000ef;
		public static int basic_selected = 0x7f1000f0;
		public static int basic_selected_device_count = 0x7f1000f1;
		public static int basic_selected_item_count = 0x7f1000f2;
		public static int basic_selected_maximum_count = 0x7f1000f3;
		public static int basic_selected_options_count = 0x7f1000f4;
		public static int basic_set_success = 0x7f1000f5;
		public static int basic_settings = 0x7f1000f6;
		public static int basic_share_exception = 0x7f100115;
		public static int basic_sharing_cloud = 0x7f1000f7;
		public static int basic_sharing_code = 0x7f1000f8;
		public static int basic_sharing_left = 0x7f1000f9;
		public static int basic_sharing_manage = 0x7f1000fa;
		public static int basic_smooth = 0x7f1000fb;
		public static int basic_standard_edition = 0x7f1000fc;
		public static int basic_storage_permission_instructions_download = 0x7f1000fd;
		public static int basic_storage_permission_instructions_upload = 0x7f1000fe;
		public static int basic_subscribe = 0x7f1000ff;
		public static int basic_subscribe_cloud_phone = 0x7f100100;
		public static int basic_success = 0x7f100101;
		public static int basic_tip_delete_history = 0x7f100102;
		public static int basic_tip_fail = 0x7f100103;
		public static int basic_tip_search_content = 0x7f100104;
		public static int basic_tip_success = 0x7f100105;
		public static int basic_total = 0x7f100106;
		public static int basic_total_device = 0x7f100107;
		public static int basic_total_units = 0x7f100108;
		public static int basic_try_now = 0x7f100109;
		public static int basic_type_mine = 0x7f10010a;
		public static int basic_unbind = 0x7f10010b;
		public static int basic_update_now = 0x7f10010c;
		public static int basic_upgrade = 0x7f10010d;
		public static int basic_upgrade_cloud_phone = 0x7f10010e;
		public static int basic_upload = 0x7f10010f;
		public static int basic_upload_file = 0x7f100110;
		public static int basic_upload_success = 0x7f100111;
		public static int basic_valid_time = 0x7f100112;
		public static int basic_view = 0x7f100113;
		public static int basic_wechat_not_installed = 0x7f100114;
	}

	public static final class style {
		private style() {
		}

		public static int basic_AppBaseTheme = 0x7f1102d6;
		public static int basic_Button = 0x7f1102d7;
		public static int basic_Button_cancel = 0x7f1102d8;
		public static int basic_Button_delete = 0x7f1102d9;
		public static int basic_Button_function = 0x7f1102da;
		public static int basic_Button_function_stroke = 0x7f1102db;
		public static int basic_Button_normal = 0x7f1102dc;
		public static int basic_Button_theme = 0x7f1102dd;
		public static int basic_CustomCheckboxTheme = 0x7f1102de;
		public static int basic_Dialog = 0x7f1102df;
		public static int basic_Dialog_2 = 0x7f1102e0;
		public static int basic_PlayerItem = 0x7f1102e1;
		public static int basic_PurchaseBarItem = 0x7f1102e2;
		public static int basic_PurchasePageItem = 0x7f1102e3;
		public static int basic_TabTextAppearance = 0x7f1102e4;
		public static int basic_Theme_CloudPhone_A = 0x7f1102e5;
		public static int basic_Theme_Cphone_Play = 0x7f1102e6;
		public static int basic_Theme_Translucent_NoTitle = 0x7f1102e7;
		public static int basic_Theme_splashTheme = 0x7f1102e8;
		public static int basic_TransparentDialog = 0x7f1102e9;
		public static int basic_Transparent_Full_Theme = 0x7f1102ea;
		public static int basic_Widget_GifView = 0x7f1102eb;
		public static int basic_anim_popup_window = 0x7f1102ec;
		public static int basic_mystyle = 0x7f1102ed;
		public static int basic_nostyle = 0x7f1102ee;
		public static int basic_translucent = 0x7f1102ef;
		public static int basic_translucent_activity = 0x7f1102f0;
	}

	public static final class styleable {
		private styleable() {
		}

		public static int[] BlurView = { 0x7f0300aa };
		public static int BlurView_blurOverlayColor = 0;

		/**
		 * <p>
		 * Includes the following attributes:
		 * </p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_AVLoadingIndicatorView_basic_indicatorColor com.talbera.basic:basic_indicatorColor}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_AVLoadingIndicatorView_basic_indicatorName com.talbera.basic:basic_indicatorName}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_AVLoadingIndicatorView_basic_maxHeight com.talbera.basic:basic_maxHeight}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_AVLoadingIndicatorView_basic_maxWidth com.talbera.basic:basic_maxWidth}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_AVLoadingIndicatorView_basic_minHeight com.talbera.basic:basic_minHeight}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_AVLoadingIndicatorView_basic_minWidth com.talbera.basic:basic_minWidth}</td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #basic_AVLoadingIndicatorView_basic_indicatorColor
		 * @see #basic_AVLoadingIndicatorView_basic_indicatorName
		 * @see #basic_AVLoadingIndicatorView_basic_maxHeight
		 * @see #basic_AVLoadingIndicatorView_basic_maxWidth
		 * @see #basic_AVLoadingIndicatorView_basic_minHeight
		 * @see #basic_AVLoadingIndicatorView_basic_minWidth
		 */
		public static int[] basic_AVLoadingIndicatorView = { 0x7f03007a, 0x7f03007c, 0x7f030082, 0x7f030083,
				0x7f030084, 0x7f030085 };
		public static int basic_AVLoadingIndicatorView_basic_indicatorColor = 0;
		public static int basic_AVLoadingIndicatorView_basic_indicatorName = 1;
		public static int basic_AVLoadingIndicatorView_basic_maxHeight = 2;
		public static int basic_AVLoadingIndicatorView_basic_maxWidth = 3;
		public static int basic_AVLoadingIndicatorView_basic_minHeight = 4;
		public static int basic_AVLoadingIndicatorView_basic_minWidth = 5;
		/**
		 * <p>
		 * Includes the following attributes:
		 * </p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_BannerLayoutStyle_basic_autoPlayDuration com.talbera.basic:basic_autoPlayDuration}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_BannerLayoutStyle_basic_defaultImage com.talbera.basic:basic_defaultImage}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_BannerLayoutStyle_basic_indicatorMargin com.talbera.basic:basic_indicatorMargin}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_BannerLayoutStyle_basic_indicatorPosition com.talbera.basic:basic_indicatorPosition}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_BannerLayoutStyle_basic_indicatorShape com.talbera.basic:basic_indicatorShape}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_BannerLayoutStyle_basic_indicatorSpace com.talbera.basic:basic_indicatorSpace}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_BannerLayoutStyle_basic_isAutoPlay com.talbera.basic:basic_isAutoPlay}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_BannerLayoutStyle_basic_scrollDuration com.talbera.basic:basic_scrollDuration}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_BannerLayoutStyle_basic_selectedIndicatorColor com.talbera.basic:basic_selectedIndicatorColor}
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_BannerLayoutStyle_basic_selectedIndicatorHeight com.talbera.basic:basic_selectedIndicatorHeight}
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_BannerLayoutStyle_basic_selectedIndicatorWidth com.talbera.basic:basic_selectedIndicatorWidth}
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_BannerLayoutStyle_basic_unSelectedIndicatorColor com.talbera.basic:basic_unSelectedIndicatorColor}
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_BannerLayoutStyle_basic_unSelectedIndicatorHeight com.talbera.basic:basic_unSelectedIndicatorHeight}
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_BannerLayoutStyle_basic_unSelectedIndicatorWidth com.talbera.basic:basic_unSelectedIndicatorWidth}
		 * </td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #basic_BannerLayoutStyle_basic_autoPlayDuration
		 * @see #basic_BannerLayoutStyle_basic_defaultImage
		 * @see #basic_BannerLayoutStyle_basic_indicatorMargin
		 * @see #basic_BannerLayoutStyle_basic_indicatorPosition
		 * @see #basic_BannerLayoutStyle_basic_indicatorShape
		 * @see #basic_BannerLayoutStyle_basic_indicatorSpace
		 * @see #basic_BannerLayoutStyle_basic_isAutoPlay
		 * @see #basic_BannerLayoutStyle_basic_scrollDuration
		 * @see #basic_BannerLayoutStyle_basic_selectedIndicatorColor
		 * @see #basic_BannerLayoutStyle_basic_selectedIndicatorHeight
		 * @see #basic_BannerLayoutStyle_basic_selectedIndicatorWidth
		 * @see #basic_BannerLayoutStyle_basic_unSelectedIndicatorColor
		 * @see #basic_BannerLayoutStyle_basic_unSelectedIndicatorHeight
		 * @see #basic_BannerLayoutStyle_basic_unSelectedIndicatorWidth
		 */
		public static int[] basic_BannerLayoutStyle = { 0x7f030075, 0x7f030078, 0x7f03007b, 0x7f03007d, 0x7f03007e,
				0x7f03007f, 0x7f030080, 0x7f03008b, 0x7f03008c, 0x7f03008d, 0x7f03008e, 0x7f03009b, 0x7f03009c,
				0x7f03009d };
		public static int basic_BannerLayoutStyle_basic_autoPlayDuration = 0;
		public static int basic_BannerLayoutStyle_basic_defaultImage = 1;
		public static int basic_BannerLayoutStyle_basic_indicatorMargin = 2;
		public static int basic_BannerLayoutStyle_basic_indicatorPosition = 3;
		public static int basic_BannerLayoutStyle_basic_indicatorShape = 4;
		public static int basic_BannerLayoutStyle_basic_indicatorSpace = 5;
		public static int basic_BannerLayoutStyle_basic_isAutoPlay = 6;
		public static int basic_BannerLayoutStyle_basic_scrollDuration = 7;
		public static int basic_BannerLayoutStyle_basic_selectedIndicatorColor = 8;
		public static int basic_BannerLayoutStyle_basic_selectedIndicatorHeight = 9;
		public static int basic_BannerLayoutStyle_basic_selectedIndicatorWidth = 10;
		public static int basic_BannerLayoutStyle_basic_unSelectedIndicatorColor = 11;
		public static int basic_BannerLayoutStyle_basic_unSelectedIndicatorHeight = 12;
		public static int basic_BannerLayoutStyle_basic_unSelectedIndicatorWidth = 13;
		/**
		 * <p>
		 * Includes the following attributes:
		 * </p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_CustomTheme_basic_gifViewStyle com.talbera.basic:basic_gifViewStyle}</td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #basic_CustomTheme_basic_gifViewStyle
		 */
		public static int[] basic_CustomTheme = { 0x7f030079 };
		public static int basic_CustomTheme_basic_gifViewStyle = 0;
		/**
		 * <p>
		 * Includes the following attributes:
		 * </p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_CustomizeScrollbarView_basic_thumbColor com.talbera.basic:basic_thumbColor}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_CustomizeScrollbarView_basic_thumbCornerRadius com.talbera.basic:basic_thumbCornerRadius}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_CustomizeScrollbarView_basic_thumbHeight com.talbera.basic:basic_thumbHeight}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_CustomizeScrollbarView_basic_thumbWidth com.talbera.basic:basic_thumbWidth}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_CustomizeScrollbarView_basic_trackColor com.talbera.basic:basic_trackColor}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_CustomizeScrollbarView_basic_trackCornerRadius com.talbera.basic:basic_trackCornerRadius}</td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #basic_CustomizeScrollbarView_basic_thumbColor
		 * @see #basic_CustomizeScrollbarView_basic_thumbCornerRadius
		 * @see #basic_CustomizeScrollbarView_basic_thumbHeight
		 * @see #basic_CustomizeScrollbarView_basic_thumbWidth
		 * @see #basic_CustomizeScrollbarView_basic_trackColor
		 * @see #basic_CustomizeScrollbarView_basic_trackCornerRadius
		 */
		public static int[] basic_CustomizeScrollbarView = { 0x7f030094, 0x7f030095, 0x7f030096, 0x7f030097,
				0x7f030098, 0x7f030099 };
		public static int basic_CustomizeScrollbarView_basic_thumbColor = 0;
		public static int basic_CustomizeScrollbarView_basic_thumbCornerRadius = 1;
		public static int basic_CustomizeScrollbarView_basic_thumbHeight = 2;
		public static int basic_CustomizeScrollbarView_basic_thumbWidth = 3;
		public static int basic_CustomizeScrollbarView_basic_trackColor = 4;
		public static int basic_CustomizeScrollbarView_basic_trackCornerRadius = 5;
		/**
		 * <p>
		 * Includes the following attributes:
		 * </p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_RoundImageView_basic_borderRadius com.talbera.basic:basic_borderRadius}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_RoundImageView_basic_type com.talbera.basic:basic_type}</td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #basic_RoundImageView_basic_borderRadius
		 * @see #basic_RoundImageView_basic_type
		 */
		public static int[] basic_RoundImageView = { 0x7f030076, 0x7f03009a };
		public static int basic_RoundImageView_basic_borderRadius = 0;
		public static int basic_RoundImageView_basic_type = 1;
		/**
		 * <p>
		 * Includes the following attributes:
		 * </p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_RoundProgressBar_basic_progressBarMax com.talbera.basic:basic_progressBarMax}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_RoundProgressBar_basic_roundColor com.talbera.basic:basic_roundColor}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_RoundProgressBar_basic_roundProgressColor com.talbera.basic:basic_roundProgressColor}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_RoundProgressBar_basic_roundWidth com.talbera.basic:basic_roundWidth}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_RoundProgressBar_basic_style com.talbera.basic:basic_style}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_RoundProgressBar_basic_textColor com.talbera.basic:basic_textColor}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_RoundProgressBar_basic_textIsDisplayable com.talbera.basic:basic_textIsDisplayable}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_RoundProgressBar_basic_textSize com.talbera.basic:basic_textSize}</td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #basic_RoundProgressBar_basic_progressBarMax
		 * @see #basic_RoundProgressBar_basic_roundColor
		 * @see #basic_RoundProgressBar_basic_roundProgressColor
		 * @see #basic_RoundProgressBar_basic_roundWidth
		 * @see #basic_RoundProgressBar_basic_style
		 * @see #basic_RoundProgressBar_basic_textColor
		 * @see #basic_RoundProgressBar_basic_textIsDisplayable
		 * @see #basic_RoundProgressBar_basic_textSize
		 */
		public static int[] basic_RoundProgressBar = { 0x7f030086, 0x7f030088, 0x7f030089, 0x7f03008a, 0x7f03008f,
				0x7f030091, 0x7f030092, 0x7f030093 };
		public static int basic_RoundProgressBar_basic_progressBarMax = 0;
		public static int basic_RoundProgressBar_basic_roundColor = 1;
		public static int basic_RoundProgressBar_basic_roundProgressColor = 2;
		public static int basic_RoundProgressBar_basic_roundWidth = 3;
		public static int basic_RoundProgressBar_basic_style = 4;
		public static int basic_RoundProgressBar_basic_textColor = 5;
		public static int basic_RoundProgressBar_basic_textIsDisplayable = 6;
		public static int basic_RoundProgressBar_basic_textSize = 7;
		/**
		 * Attributes that can be used with a basic_SwipeMenuLayout.
		 * <p>
		 * Includes the following attributes:
		 * </p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_SwipeMenuLayout_basic_contentViewId com.talbera.basic:basic_contentViewId}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_SwipeMenuLayout_basic_leftViewId com.talbera.basic:basic_leftViewId}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_SwipeMenuLayout_basic_rightViewId com.talbera.basic:basic_rightViewId}</td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #basic_SwipeMenuLayout_basic_contentViewId
		 * @see #basic_SwipeMenuLayout_basic_leftViewId
		 * @see #basic_SwipeMenuLayout_basic_rightViewId
		 */
		public static int[] basic_SwipeMenuLayout = { 0x7f030077, 0x7f030081, 0x7f030087 };
		public static int basic_SwipeMenuLayout_basic_contentViewId = 0;
		public static int basic_SwipeMenuLayout_basic_leftViewId = 1;
		public static int basic_SwipeMenuLayout_basic_rightViewId = 2;
		/**
		 * <p>
		 * Includes the following attributes:
		 * </p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td>{@link #basic_TabNavigator_basic_tab_count com.talbera.basic:basic_tab_count}</td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #basic_TabNavigator_basic_tab_count
		 */
		public static int[] basic_TabNavigator = { 0x7f030090 };
		public static int basic_TabNavigator_basic_tab_count = 0;
	}

	public static final class xml {
		private xml() {
		}

		public static int file_paths = 0x7f130000;
	}
}
