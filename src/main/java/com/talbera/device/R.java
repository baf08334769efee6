package com.talbera.device;

public final class R {
    private R(){}

    public static final class anim{
        private anim(){}

        public static int device_rr_toast_in=2130772010;

        public static int device_rr_toast_out=2130772011;
    }

    public static final class attr{
        private attr(){}

        public static int device_bottomBarHeight=2130903416;

        public static int device_bottomBarLayoutId=2130903417;

        public static int device_broadsideMenuLayoutId=2130903418;

        public static int device_broadsideMenuLocation=2130903419;

        public static int device_broadsideMenuWidth=2130903420;

        public static int device_fullyContent=2130903421;

        public static int device_mirror=2130903422;

        public static int device_topMenuHeight=2130903423;

        public static int device_topMenuLayoutId=2130903424;
    }

    public static final class color{
        private color(){}

        public static int device_device_notice_bg=2131034446;

        public static int device_dialog_bg=2131034447;

        public static int device_menu_default_txt=2131034448;

        public static int device_pad_name_gray=2131034449;

        public static int device_status_gray=2131034450;

        public static int base_gray=0x7f050d00;
    }

    public static final class dimen{
        private dimen(){}

        public static int device_business_pad_2_corners_size=2131099874;

        public static int device_business_pad_2_frame_width=2131099875;

        public static int device_business_pad_2_notice_height=2131099876;

        public static int device_business_pad_2_sub_corners_size=2131099877;

        public static int device_business_pad_3_corners_size=2131099878;

        public static int device_business_pad_3_frame_width=2131099879;

        public static int device_business_pad_3_notice_height=2131099880;

        public static int device_business_pad_3_sub_corners_size=2131099881;

        public static int device_business_pad_4_corners_size=2131099882;

        public static int device_business_pad_4_frame_width=2131099883;

        public static int device_business_pad_4_notice_height=2131099884;

        public static int device_business_pad_4_sub_corners_size=2131099885;

        public static int device_dp_56=2131099886;

        public static int device_dp_cloud_no_height=2131099887;

        public static int device_dp_cloud_no_top_margin=2131099888;

        public static int device_layout_device_top_ad_height=2131099889;

        public static int device_layout_pad_notice_height=2131099890;

        public static int device_pad_corners_size=2131099891;

        public static int device_pad_frame_width=2131099892;

        public static int device_pad_sub_corners_size=2131099893;
    }

    public static final class drawable{
        private drawable(){}

        public static int device_bg_33_3fc281_9=2131165524;

        public static int device_bg_99000000_8=2131165525;

        public static int device_bg_circle_4dbb50=2131165526;

        public static int device_bg_circle_f1f2f6=2131165527;

        public static int device_bg_device_ad_mask=2131165528;

        public static int device_bg_dialog_pad_screen_ad_close=2131165529;

        public static int device_bg_fillet_dee2e8_10=2131165530;

        public static int device_bg_fillet_f6f8fb_bottom=2131165531;

        public static int device_bg_fillet_gradual_gary=2131165532;

        public static int device_bg_fillet_grey_10=2131165533;

        public static int device_bg_fillet_pad_2=2131165534;

        public static int device_bg_fillet_pad_3=2131165535;

        public static int device_bg_fillet_pad_4=2131165536;

        public static int device_bg_fillet_red_bottom_right=2131165537;

        public static int device_bg_fillet_right_aff96d6f=2131165538;

        public static int device_bg_float_play_fail_ope=2131165539;

        public static int device_bg_float_win_layer_alpha_2=2131165540;

        public static int device_bg_float_win_layer_alpha_4=2131165541;

        public static int device_bg_light_ffffff_top_10=2131165542;

        public static int device_bg_list_disabled=2131165543;

        public static int device_bg_list_fault=2131165544;

        public static int device_bg_list_maintain=2131165545;

        public static int device_bg_list_offline=2131165546;

        public static int device_bg_pad_22=2131165547;

        public static int device_bg_pad_card_ad_bottom_btn=2131165548;

        public static int device_bg_pad_list_add=2131165549;

        public static int device_bg_pad_notice_1=2131165550;

        public static int device_bg_pad_notice_2=2131165551;

        public static int device_bg_pad_notice_3=2131165552;

        public static int device_bg_pad_notice_4=2131165553;

        public static int device_bg_pad_shopping_22=2131165554;

        public static int device_bg_player_control_block=2131165555;

        public static int device_bg_player_control_block_select=2131165556;

        public static int device_bg_player_control_line=2131165557;

        public static int device_bg_rectangle_black_7=2131165558;

        public static int device_bg_round_6dp_btn_normal=2131165559;

        public static int device_bg_round_6dp_btn_selected=2131165560;

        public static int device_bg_round_6dp_btn_unenable=2131165561;

        public static int device_bg_rounded_15_f1f2f6=2131165562;

        public static int device_bg_rounded_16_f6f6f6=2131165563;

        public static int device_bg_rounded_20_444444=2131165564;

        public static int device_bg_rounded_4dp_warn=2131165565;

        public static int device_bg_rounded_4dp_white_02=2131165566;

        public static int device_bg_rounded_6_02a_white=2131165567;

        public static int device_bg_rounded_left_50_1f1f1f=2131165568;

        public static int device_bg_rounded_right_50_1f1f1f=2131165569;

        public static int device_bg_rounded_top_16_ffffff=2131165570;

        public static int device_bg_screen_ad_close=2131165571;

        public static int device_bg_side_integral=2131165572;

        public static int device_bg_white=2131165573;

        public static int device_btn_f96d6f_20=2131165574;

        public static int device_btn_hitstory_action=2131165575;

        public static int device_btn_right_af757575_aff96d6f=2131165576;

        public static int device_clipboard_item_bg=2131165577;

        public static int device_gradual_theme_4=2131165578;

        public static int device_hot_word_bg=2131165579;

        public static int device_ic_add_ins=2131165580;

        public static int device_ic_device_manage=2131165581;

        public static int device_ic_device_renew=2131165582;

        public static int device_ic_ins_auth=2131165583;

        public static int device_ic_ins_auth_gray=2131165584;

        public static int device_ic_line_down_arrow=2131165585;

        public static int device_ic_mode_4box=2131165586;

        public static int device_ic_mode_9box=2131165587;

        public static int device_ic_mode_large=2131165588;

        public static int device_ic_mode_list=2131165589;

        public static int device_ic_side_change=2131165590;

        public static int device_ic_side_upgrades=2131165591;

        public static int device_ic_sort_asce=2131165592;

        public static int device_ic_sort_desc=2131165593;

        public static int device_icon_close_eyes=2131165594;

        public static int device_icon_consult=2131165595;

        public static int device_icon_dialog_back=2131165596;

        public static int device_icon_dialog_home=2131165597;

        public static int device_icon_dialog_recent_list=2131165598;

        public static int device_icon_exit=2131165599;

        public static int device_icon_float_back=2131165600;

        public static int device_icon_float_close=2131165601;

        public static int device_icon_float_locked=2131165602;

        public static int device_icon_float_rorate=2131165603;

        public static int device_icon_float_size_1=2131165604;

        public static int device_icon_float_size_2=2131165605;

        public static int device_icon_float_size_3=2131165606;

        public static int device_icon_float_sound_off=2131165607;

        public static int device_icon_float_sound_on=2131165608;

        public static int device_icon_float_unlock=2131165609;

        public static int device_icon_hover_window=2131165610;

        public static int device_icon_navigation=2131165611;

        public static int device_icon_phone_signal=2131165612;

        public static int device_icon_phone_signal_11=2131165613;

        public static int device_icon_quietly=2131165614;

        public static int device_icon_reopen=2131165615;

        public static int device_icon_shake=2131165616;

        public static int device_icon_shearing=2131165617;

        public static int device_icon_upload=2131165618;

        public static int device_icon_voices=2131165619;

        public static int device_icon_wf_signal=2131165620;

        public static int device_icon_wf_signal_11=2131165621;

        public static int device_in_icon_back=2131165622;

        public static int device_in_icon_home=2131165623;

        public static int device_in_icon_more=2131165624;

        public static int device_in_icon_recently=2131165625;

        public static int device_layout_444444_20=2131165626;

        public static int device_layout_444444_30=2131165627;

        public static int device_pad_item_selector=2131165628;

        public static int device_pad_selector_press=2131165629;

        public static int device_phone_body=2131165630;

        public static int device_phone_ear=2131165631;

        public static int device_phone_eye=2131165632;

        public static int device_progress_startup=2131165633;

        public static int device_progress_upload_pause=2131165634;

        public static int device_progress_uploading=2131165635;

        public static int device_stroke_rect_f96d6f=2131165636;
    }

    public static final class id{
        private id(){}

        public static int act_verify_code=2131230779;

        public static int all_bar_content_mode=2131230813;

        public static int all_select_layout=2131230814;

        public static int bg_layer_operator=2131230835;

        public static int bottom_layout=2131230838;

        public static int bottom_operator_layout=2131230841;

        public static int bottom_view=2131230842;

        public static int btn_back=2131230855;

        public static int btn_home=2131230859;

        public static int btn_recent=2131230860;

        public static int cb_agreement=2131230873;

        public static int cb_all_check=2131230874;

        public static int cb_all_select=2131230875;

        public static int cb_android_id=2131230876;

        public static int cb_auto_install=2131230877;

        public static int cb_custom_left_time=2131230878;

        public static int cb_day=2131230879;

        public static int cb_gps=2131230880;

        public static int cb_hour=2131230882;

        public static int cb_imei=2131230883;

        public static int cb_index_code=2131230884;

        public static int cb_network_select=2131230886;

        public static int cb_select=2131230890;

        public static int cb_sim=2131230892;

        public static int cb_use_account=2131230899;

        public static int cb_use_sharing_code=2131230900;

        public static int cb_user_left_time=2131230901;

        public static int cb_wifi_mac=2131230902;

        public static int check_box=2131230914;

        public static int cl_content=2131230926;

        public static int cl_device_common=2131230927;

        public static int cl_dialog=2131230928;

        public static int cl_item=2131230931;

        public static int cl_pad_info_bar=2131230932;

        public static int cl_pad_status_bar=2131230933;

        public static int clear_all=2131230936;

        public static int clear_clip=2131230937;

        public static int clear_content=2131230938;

        public static int click_view=2131230940;

        public static int clip_num=2131230942;

        public static int clip_recyview=2131230943;

        public static int close_btn=2131230947;

        public static int close_imv=2131230948;

        public static int confirmed=2131230957;

        public static int consult_icon=2131230959;

        public static int consult_layout=2131230960;

        public static int cv_pad_view=2131230976;

        public static int device_data=2131230991;

        public static int device_position=2131230992;

        public static int edit_content=2131231018;

        public static int edit_content_layout=2131231019;

        public static int edit_text=2131231021;

        public static int elv_list_view=2131231022;

        public static int end_opt_layout=2131231025;

        public static int end_serial=2131231027;

        public static int et_account_number=2131231032;

        public static int et_batch_input=2131231033;

        public static int et_end_serial_count=2131231036;

        public static int et_host=2131231038;

        public static int et_name=2131231040;

        public static int et_password=2131231043;

        public static int et_port=2131231044;

        public static int et_search_text=2131231045;

        public static int et_sharing_code=2131231046;

        public static int et_start_serial_count=2131231047;

        public static int et_time=2131231049;

        public static int et_username=2131231050;

        public static int exit_cphone=2131231055;

        public static int exit_search=2131231056;

        public static int expandable_list_view=2131231058;

        public static int fl_content=2131231077;

        public static int fl_mount_loading=2131231079;

        public static int fl_pad_list=2131231080;

        public static int fl_permission=2131231082;

        public static int float_menu_dialog_bg=2131231088;

        public static int float_tip_layout=2131231089;

        public static int fps_text=2131231095;

        public static int fragmentContainer=2131231096;

        public static int full_content_mode=2131231101;

        public static int gl_source=2131231106;

        public static int gl_status=2131231107;

        public static int gl_time=2131231108;

        public static int group_arrow=2131231116;

        public static int group_name=2131231118;

        public static int i_abnormal=2131231128;

        public static int i_info_bar=2131231129;

        public static int i_notice_expire_bar=2131231130;

        public static int i_status_bar=2131231133;

        public static int icon_img=2131231136;

        public static int instance_info_layout=2131231156;

        public static int instance_name=2131231157;

        public static int irv_function_menu=2131231159;

        public static int item_layout=2131231161;

        public static int iv_app_icon=2131231170;

        public static int iv_arrow=2131231172;

        public static int iv_auth_state=2131231174;

        public static int iv_auth_status=2131231175;

        public static int iv_back=2131231176;

        public static int iv_brand_arrow=2131231177;

        public static int iv_brand_model_select=2131231178;

        public static int iv_check_status=2131231180;

        public static int iv_close=2131231185;

        public static int iv_data_status=2131231187;

        public static int iv_display_mode=2131231199;

        public static int iv_end_serial_add=2131231202;

        public static int iv_end_serial_subtract=2131231203;

        public static int iv_file_icon=2131231205;

        public static int iv_filtrate_tip=2131231206;

        public static int iv_function_icon=2131231209;

        public static int iv_hint=2131231219;

        public static int iv_home=2131231220;

        public static int iv_image=2131231221;

        public static int iv_ins_icon=2131231223;

        public static int iv_installed_data_status=2131231224;

        public static int iv_instance_icon=2131231225;

        public static int iv_language_arrow=2131231231;

        public static int iv_manage=2131231234;

        public static int iv_model_arrow=2131231238;

        public static int iv_next_instance=2131231241;

        public static int iv_notice_close=2131231242;

        public static int iv_notice_expire_close=2131231243;

        public static int iv_operator_arrow=2131231244;

        public static int iv_pad_manage=2131231245;

        public static int iv_pad_renew=2131231246;

        public static int iv_pre_instance=2131231256;

        public static int iv_preview=2131231257;

        public static int iv_protocol_arrow=2131231259;

        public static int iv_proxy=2131231260;

        public static int iv_purchase=2131231261;

        public static int iv_recent=2131231266;

        public static int iv_refresh=2131231268;

        public static int iv_region_arrow=2131231270;

        public static int iv_renew=2131231272;

        public static int iv_sharing_code_copy=2131231279;

        public static int iv_sharing_status=2131231281;

        public static int iv_signal=2131231282;

        public static int iv_signal_arrow=2131231283;

        public static int iv_sort=2131231284;

        public static int iv_start_serial_add=2131231286;

        public static int iv_start_serial_subtract=2131231287;

        public static int iv_status_icon=2131231288;

        public static int iv_tips=2131231294;

        public static int iv_transfer=2131231297;

        public static int iv_unfold=2131231299;

        public static int iv_unfold_installed=2131231300;

        public static int iv_unfold_uninstalled=2131231301;

        public static int iv_uninstalled_data_status=2131231302;

        public static int iv_upload_function=2131231304;

        public static int layout_abnormal_bar=2131231314;

        public static int layout_back=2131231316;

        public static int layout_back_ver=2131231317;

        public static int layout_empty=2131231320;

        public static int layout_float_operator=2131231321;

        public static int layout_info_bar=2131231322;

        public static int layout_instance_bar=2131231323;

        public static int layout_network_tip=2131231330;

        public static int layout_notice_expire=2131231331;

        public static int layout_operator=2131231332;

        public static int layout_operator_vertical=2131231333;

        public static int layout_pad=2131231334;

        public static int layout_status=2131231338;

        public static int layout_status_bar=2131231339;

        public static int left=2131231341;

        public static int line=2131231346;

        public static int line1=2131231347;

        public static int line_item_layout=2131231350;

        public static int ll_agreement=2131231358;

        public static int ll_all_check=2131231359;

        public static int ll_auto_install=2131231360;

        public static int ll_bottom_bar=2131231361;

        public static int ll_brand=2131231362;

        public static int ll_btn_android_id=2131231363;

        public static int ll_btn_gps=2131231364;

        public static int ll_btn_imei=2131231365;

        public static int ll_btn_index_code=2131231366;

        public static int ll_btn_sim=2131231367;

        public static int ll_btn_wifi_mac=2131231368;

        public static int ll_buttons=2131231369;

        public static int ll_check_day=2131231371;

        public static int ll_check_hour=2131231372;

        public static int ll_copy_instance_code=2131231374;

        public static int ll_custom_left_time=2131231375;

        public static int ll_detect=2131231376;

        public static int ll_device_status=2131231377;

        public static int ll_dialog=2131231378;

        public static int ll_file_item=2131231380;

        public static int ll_fps=2131231381;

        public static int ll_function=2131231382;

        public static int ll_function_bar=2131231383;

        public static int ll_group=2131231384;

        public static int ll_header=2131231385;

        public static int ll_info_container=2131231387;

        public static int ll_input_verify_code=2131231391;

        public static int ll_installed=2131231392;

        public static int ll_item=2131231394;

        public static int ll_item_function=2131231396;

        public static int ll_language=2131231399;

        public static int ll_load_empty=2131231400;

        public static int ll_menu_control_bar=2131231409;

        public static int ll_model=2131231410;

        public static int ll_name_bar=2131231411;

        public static int ll_navigation=2131231412;

        public static int ll_network=2131231413;

        public static int ll_network_select=2131231414;

        public static int ll_notice_expire=2131231416;

        public static int ll_operation_bar=2131231417;

        public static int ll_operator=2131231418;

        public static int ll_pad_item=2131231424;

        public static int ll_pad_move_group=2131231425;

        public static int ll_password=2131231427;

        public static int ll_permission=2131231430;

        public static int ll_protocol=2131231440;

        public static int ll_region=2131231442;

        public static int ll_select_app=2131231444;

        public static int ll_select_bar=2131231445;

        public static int ll_select_instance=2131231446;

        public static int ll_select_os=2131231447;

        public static int ll_setting_depth=2131231450;

        public static int ll_setting_item=2131231451;

        public static int ll_sharing_code_manage=2131231452;

        public static int ll_sharing_info_bar=2131231453;

        public static int ll_sharing_manage=2131231454;

        public static int ll_task_info=2131231463;

        public static int ll_task_status=2131231464;

        public static int ll_title=2131231465;

        public static int ll_uninstalled=2131231467;

        public static int ll_use_left_time=2131231468;

        public static int ll_username=2131231475;

        public static int ll_valid_time=2131231476;

        public static int ll_warn_tips=2131231479;

        public static int lock_imv=2131231484;

        public static int main=2131231486;

        public static int main_tab_layout=2131231487;

        public static int menu_layout=2131231493;

        public static int menu_list=2131231494;

        public static int name=2131231531;

        public static int name_prefix=2131231532;

        public static int opt_layout=2131231554;

        public static int opt_title=2131231555;

        public static int parent_layout=2131231566;

        public static int pb_uploading=2131231573;

        public static int play_view=2131231578;

        public static int play_view_layout=2131231579;

        public static int playview=2131231580;

        public static int progress=2131231586;

        public static int progress_bar=2131231587;

        public static int radio_Group=2131231611;

        public static int rb_start=2131231613;

        public static int rb_stop=2131231614;

        public static int rb_uninstall=2131231615;

        public static int reboot=2131231616;

        public static int refreshLayout=2131231622;

        public static int right=2131231625;

        public static int right_layout=2131231629;

        public static int right_menu_view=2131231630;

        public static int right_view=2131231632;

        public static int riv_screenshot=2131231633;

        public static int rlContent=2131231634;

        public static int rl_abnormal=2131231635;

        public static int rl_app_layout=2131231639;

        public static int rl_app_list=2131231640;

        public static int rl_bottom_bar=2131231642;

        public static int rl_check_status_bar=2131231644;

        public static int rl_custom_time=2131231647;

        public static int rl_dialog_container=2131231648;

        public static int rl_display_mode=2131231650;

        public static int rl_error_data=2131231653;

        public static int rl_filter_layout=2131231657;

        public static int rl_from_account=2131231658;

        public static int rl_get_now=2131231659;

        public static int rl_group=2131231662;

        public static int rl_info_bar=2131231664;

        public static int rl_ins_icon=2131231665;

        public static int rl_installed_error_data=2131231666;

        public static int rl_installed_list=2131231667;

        public static int rl_instance_left_time=2131231669;

        public static int rl_lately_file=2131231687;

        public static int rl_locality_file=2131231689;

        public static int rl_pad_info_bg=2131231695;

        public static int rl_pad_layout=2131231696;

        public static int rl_recycler_view=2131231705;

        public static int rl_sharing_cancel_bar=2131231711;

        public static int rl_sharing_code=2131231712;

        public static int rl_sharing_create_time=2131231713;

        public static int rl_sharing_end_time=2131231714;

        public static int rl_sharing_left_time=2131231715;

        public static int rl_sharing_mode=2131231716;

        public static int rl_sharing_start_time=2131231717;

        public static int rl_sharing_time=2131231718;

        public static int rl_sort_layout=2131231719;

        public static int rl_switch_instance=2131231721;

        public static int rl_to_account=2131231724;

        public static int rl_try_now=2131231725;

        public static int rl_uninstalled_error_data=2131231727;

        public static int rl_uninstalled_list=2131231728;

        public static int rlt_pad=2131231731;

        public static int rorate_screen_imv=2131231734;

        public static int rorate_screen_imv_ver=2131231735;

        public static int rv_app_list=2131231743;

        public static int rv_file_manage_list=2131231745;

        public static int rv_group=2131231747;

        public static int rv_history=2131231748;

        public static int rv_installed_list=2131231749;

        public static int rv_instance_list=2131231750;

        public static int rv_line=2131231754;

        public static int rv_list=2131231755;

        public static int rv_list_definition=2131231756;

        public static int rv_os_list=2131231757;

        public static int rv_region=2131231763;

        public static int rv_uninstalled_list=2131231764;

        public static int scale_btn=2131231769;

        public static int scale_btn_ver=2131231770;

        public static int scrollView=2131231776;

        public static int search_btn=2131231782;

        public static int search_layout=2131231787;

        public static int search_switch=2131231791;

        public static int select_option_text=2131231797;

        public static int send_data_btn=2131231799;

        public static int serial_opt_layout=2131231800;

        public static int signal_img=2131231807;

        public static int signal_text=2131231808;

        public static int sml_item=2131231814;

        public static int sort_by_name=2131231820;

        public static int sort_by_time=2131231821;

        public static int sort_name_img=2131231822;

        public static int sort_name_tv=2131231823;

        public static int sort_time_img=2131231824;

        public static int sort_time_tv=2131231825;

        public static int sound_imv=2131231826;

        public static int start_serial=2131231851;

        public static int sv_content=2131231866;

        public static int swipe_layout=2131231867;

        public static int tip_close=2131231908;

        public static int tip_layout=2131231909;

        public static int tips=2131231910;

        public static int title=2131231911;

        public static int title_layout=2131231915;

        public static int tl_title_bar=2131231918;

        public static int toggle_model=2131231920;

        public static int toolbar=2131231921;

        public static int top_and_bottom_bar_content_mode=2131231925;

        public static int top_layout=2131231926;

        public static int tv_16_grid=2131231942;

        public static int tv_4_grid=2131231943;

        public static int tv_9_grid=2131231944;

        public static int tv_abnormal_cause=2131231946;

        public static int tv_abnormal_function=2131231947;

        public static int tv_agreement=2131231952;

        public static int tv_all_select=2131231953;

        public static int tv_android_id=2131231954;

        public static int tv_app_name=2131231958;

        public static int tv_app_package_name=2131231959;

        public static int tv_batch_operation=2131231964;

        public static int tv_bind=2131231965;

        public static int tv_bind_count=2131231966;

        public static int tv_brand_model_name=2131231968;

        public static int tv_cancel=2131231970;

        public static int tv_check_status=2131231975;

        public static int tv_clear=2131231976;

        public static int tv_clear_gallery=2131231977;

        public static int tv_clear_photo=2131231978;

        public static int tv_clear_video=2131231979;

        public static int tv_confirm=2131231984;

        public static int tv_connect=2131231985;

        public static int tv_copy=2131231987;

        public static int tv_count=2131231990;

        public static int tv_count_installed=2131231992;

        public static int tv_count_uninstalled=2131231993;

        public static int tv_custom_time_left=2131231998;

        public static int tv_data_hint=2131232000;

        public static int tv_day=2131232001;

        public static int tv_delay_value=2131232004;

        public static int tv_delete=2131232005;

        public static int tv_describe=2131232006;

        public static int tv_disable=2131232014;

        public static int tv_display_mode=2131232016;

        public static int tv_exit_player_right=2131232022;

        public static int tv_exit_player_top=2131232023;

        public static int tv_expire=2131232024;

        public static int tv_file_name=2131232028;

        public static int tv_file_size=2131232029;

        public static int tv_file_time=2131232030;

        public static int tv_filter=2131232031;

        public static int tv_filtrate=2131232032;

        public static int tv_float_status_tip=2131232034;

        public static int tv_fps=2131232039;

        public static int tv_from_account=2131232040;

        public static int tv_function=2131232041;

        public static int tv_function_name=2131232042;

        public static int tv_get_verify_code=2131232043;

        public static int tv_gps=2131232047;

        public static int tv_group_name=2131232049;

        public static int tv_hour=2131232052;

        public static int tv_imei=2131232054;

        public static int tv_index_code=2131232056;

        public static int tv_info=2131232058;

        public static int tv_input_count=2131232059;

        public static int tv_ins_name=2131232060;

        public static int tv_installed_data_hint=2131232062;

        public static int tv_instance_code=2131232064;

        public static int tv_instance_code_label=2131232065;

        public static int tv_instance_left_time=2131232067;

        public static int tv_instance_name=2131232068;

        public static int tv_instance_name_title=2131232069;

        public static int tv_ip_add=2131232072;

        public static int tv_ip_renew=2131232073;

        public static int tv_ip_subscription=2131232074;

        public static int tv_language=2131232080;

        public static int tv_large=2131232081;

        public static int tv_left_time=2131232082;

        public static int tv_list=2131232084;

        public static int tv_loading_tip=2131232086;

        public static int tv_maintenance=2131232092;

        public static int tv_manage=2131232093;

        public static int tv_mine=2131232096;

        public static int tv_more_right=2131232099;

        public static int tv_more_top=2131232100;

        public static int tv_name=2131232102;

        public static int tv_nickname=2131232107;

        public static int tv_nickname_label=2131232108;

        public static int tv_notice_msg=2131232110;

        public static int tv_offline=2131232114;

        public static int tv_ok=2131232115;

        public static int tv_one_day=2131232116;

        public static int tv_online=2131232117;

        public static int tv_operator=2131232118;

        public static int tv_os=2131232123;

        public static int tv_page_number=2131232129;

        public static int tv_password=2131232134;

        public static int tv_permission=2131232141;

        public static int tv_phone_brand=2131232142;

        public static int tv_phone_model=2131232144;

        public static int tv_play_fail_ope=2131232146;

        public static int tv_port_error_tip=2131232148;

        public static int tv_product_name=2131232156;

        public static int tv_product_name_label=2131232157;

        public static int tv_protocol=2131232161;

        public static int tv_quit=2131232170;

        public static int tv_reason=2131232173;

        public static int tv_reason_title=2131232174;

        public static int tv_receiving_account=2131232175;

        public static int tv_receiving_account_label=2131232176;

        public static int tv_region=2131232178;

        public static int tv_reload=2131232180;

        public static int tv_remain_time=2131232181;

        public static int tv_remain_time_label=2131232182;

        public static int tv_remarks=2131232183;

        public static int tv_remind=2131232184;

        public static int tv_reset=2131232189;

        public static int tv_result=2131232190;

        public static int tv_rule=2131232191;

        public static int tv_save=2131232193;

        public static int tv_select_count=2131232194;

        public static int tv_selected_count=2131232197;

        public static int tv_selected_count2=2131232198;

        public static int tv_selected_tip=2131232199;

        public static int tv_seven_day=2131232205;

        public static int tv_sharing_code=2131232206;

        public static int tv_sharing_create_time=2131232207;

        public static int tv_sharing_end_time=2131232208;

        public static int tv_sharing_left_time=2131232209;

        public static int tv_sharing_mode=2131232210;

        public static int tv_sharing_start_time=2131232211;

        public static int tv_signal=2131232212;

        public static int tv_signal_right=2131232213;

        public static int tv_sort=2131232219;

        public static int tv_source=2131232220;

        public static int tv_status_tip=2131232225;

        public static int tv_status_tips=2131232226;

        public static int tv_submit=2131232227;

        public static int tv_subscription=2131232228;

        public static int tv_task_details=2131232232;

        public static int tv_task_result=2131232233;

        public static int tv_task_status=2131232234;

        public static int tv_task_type=2131232235;

        public static int tv_three_day=2131232239;

        public static int tv_time=2131232240;

        public static int tv_time_tip=2131232243;

        public static int tv_tips=2131232246;

        public static int tv_title=2131232247;

        public static int tv_title_account=2131232248;

        public static int tv_title_from_account=2131232251;

        public static int tv_title_group=2131232253;

        public static int tv_title_instance_left_time=2131232256;

        public static int tv_title_region=2131232264;

        public static int tv_title_source=2131232266;

        public static int tv_title_status=2131232267;

        public static int tv_title_time=2131232268;

        public static int tv_title_to_account=2131232269;

        public static int tv_to_account=2131232270;

        public static int tv_transfer_status=2131232275;

        public static int tv_transfer_status_label=2131232276;

        public static int tv_transfer_time=2131232277;

        public static int tv_transfer_time_label=2131232278;

        public static int tv_unbind=2131232282;

        public static int tv_uninstalled_data_hint=2131232283;

        public static int tv_up_file_size=2131232285;

        public static int tv_upload=2131232287;

        public static int tv_upload_progress=2131232288;

        public static int tv_upload_status=2131232289;

        public static int tv_user_time_left=2131232292;

        public static int tv_username=2131232293;

        public static int tv_valid_time=2131232294;

        public static int tv_warn_tips=2131232296;

        public static int tv_wifi_mac=2131232298;

        public static int upload=2131232311;

        public static int v_click_view=2131232316;

        public static int v_line=2131232317;

        public static int v_line_app_list=2131232318;

        public static int v_line_installed_list=2131232320;

        public static int v_line_instance_list=2131232321;

        public static int v_line_uninstalled_list=2131232325;

        public static int verification_error_tip=2131232328;

        public static int vertical_tip=2131232333;

        public static int view_spac=2131232339;

        public static int vp_context=2131232349;

        public static int vp_pad_list=2131232350;

        public static int iv_unfold1=0x7f080d00;

        public static int iv_unfold2=0x7f080d01;

        public static int rl_instance_list=0x7f080d02;

        public static int btn_start=0x7f080d03;

        public static int cl_renew=0x7f080d04;

        public static int cl_upgrade=0x7f080d05;
    }

    public static final class layout{
        private layout(){}

        public static int device_activity_app_manage=2131427422;

        public static int device_activity_file_manage=2131427423;

        public static int device_activity_group_manage=2131427424;

        public static int device_activity_group_move=2131427425;

        public static int device_activity_instance_new_params=2131427426;

        public static int device_activity_instance_replace=2131427427;

        public static int device_activity_instance_sharing=2131427428;

        public static int device_activity_instance_sharing_info=2131427429;

        public static int device_activity_player=2131427430;

        public static int device_activity_proxy_bind=2131427431;

        public static int device_activity_proxy_info=2131427432;

        public static int device_activity_proxy_manage=2131427433;

        public static int device_activity_proxy_redact=2131427434;

        public static int device_activity_sharing_code=2131427435;

        public static int device_activity_sharing_manage=2131427436;

        public static int device_activity_sharing_manage_list=2131427437;

        public static int device_activity_upload=2131427438;

        public static int device_activity_uploading=2131427439;

        public static int device_control_instance_list_dialog=2131427440;

        public static int device_dialog_batch_rename=2131427441;

        public static int device_dialog_clear_gallery=2131427442;

        public static int device_dialog_filtrate_ins=2131427443;

        public static int device_dialog_filtrate_proxy=2131427444;

        public static int device_dialog_float_custom=2131427445;

        public static int device_dialog_pad_manage=2131427446;

        public static int device_dialog_player_clipboard=2131427447;

        public static int device_dialog_player_menu_horizontal=2131427448;

        public static int device_dialog_player_menu_vertical=2131427449;

        public static int device_dialog_player_menu_vertical_2=2131427450;

        public static int device_dialog_proxy_fail_detail=2131427451;

        public static int device_dialog_sharing_add_time=2131427452;

        public static int device_dialog_sharing_result=2131427453;

        public static int device_fragment_device_layout=2131427454;

        public static int device_fragment_manage_apk=2131427455;

        public static int device_fragment_manage_file=2131427456;

        public static int device_fragment_pad_large_2=2131427457;

        public static int device_fragment_pad_single_2=2131427458;

        public static int device_fragment_pad_single_shopping=2131427459;

        public static int device_fragment_pad_single_trial=2131427460;

        public static int device_fragment_upload_history=2131427461;

        public static int device_fragment_uploading_list=2131427462;

        public static int device_item_app_child=2131427463;

        public static int device_item_brand_model=2131427464;

        public static int device_item_clipboard_dialog=2131427465;

        public static int device_item_cphone_control_menu=2131427466;

        public static int device_item_cphone_control_side_menu_clarity=2131427467;

        public static int device_item_file_name=2131427468;

        public static int device_item_filtrate_group=2131427469;

        public static int device_item_group_move=2131427470;

        public static int device_item_instance_reason=2131427471;

        public static int device_item_line_switch=2131427472;

        public static int device_item_manage_grid=2131427473;

        public static int device_item_os=2131427474;

        public static int device_item_pad_grid_2=2131427475;

        public static int device_item_pad_grid_3=2131427476;

        public static int device_item_pad_grid_4=2131427477;

        public static int device_item_pad_layout_abnormal_2=2131427478;

        public static int device_item_pad_layout_abnormal_3=2131427479;

        public static int device_item_pad_layout_abnormal_4=2131427480;

        public static int device_item_pad_layout_info_2=2131427481;

        public static int device_item_pad_layout_info_3=2131427482;

        public static int device_item_pad_layout_info_4=2131427483;

        public static int device_item_pad_layout_notice_2=2131427484;

        public static int device_item_pad_layout_notice_3=2131427485;

        public static int device_item_pad_layout_notice_4=2131427486;

        public static int device_item_pad_layout_status_2=2131427487;

        public static int device_item_pad_layout_status_3=2131427488;

        public static int device_item_pad_layout_status_4=2131427489;

        public static int device_item_pad_list=2131427490;

        public static int device_item_proxy_task=2131427491;

        public static int device_item_select_group_parent=2131427492;

        public static int device_item_select_group_sub=2131427493;

        public static int device_item_sharing=2131427494;

        public static int device_item_transfer_history=2131427495;

        public static int device_item_upload_history=2131427496;

        public static int device_item_uploading_child=2131427497;

        public static int device_item_uploading_group=2131427498;

        public static int device_layout_network_tip=2131427499;

        public static int device_layout_pad_abnormal=2131427500;

        public static int device_layout_pad_info=2131427501;

        public static int device_layout_pad_notice=2131427502;

        public static int device_layout_pad_status=2131427503;

        public static int device_play_float_menu_dxva_horizontal=2131427504;

        public static int device_popupwindow_display_mode=2131427505;

        public static int device_popupwindow_line_switch=2131427506;

        public static int device_popupwindow_sort=2131427507;

        public static int device_proxy_batch_add=2131427508;

        public static int device_transfer_activity=2131427509;

        public static int device_activity_app_start_stop_manage=0x7f0b0d00;

        public static int device_dialog_renewal=0x7f0b0d01;
    }

    public static final class mipmap{
        private mipmap(){}

        public static int device_bg_label=2131558495;

        public static int device_bg_network_tip=2131558496;

        public static int device_bg_pad_exp_dev=2131558497;

        public static int device_bg_pad_exp_instruction=2131558498;

        public static int device_bg_pad_line=2131558499;

        public static int device_events_bg=2131558500;

        public static int device_hover_signal_bad=2131558501;

        public static int device_hover_signal_bad_transparent=2131558502;

        public static int device_hover_signal_better=2131558503;

        public static int device_hover_signal_better_transparent=2131558504;

        public static int device_hover_signal_weak=2131558505;

        public static int device_hover_signal_weak_transparent=2131558506;

        public static int device_hover_wf_bad=2131558507;

        public static int device_hover_wf_bad_transparent=2131558508;

        public static int device_hover_wf_better=2131558509;

        public static int device_hover_wf_better_transparent=2131558510;

        public static int device_hover_wf_weak=2131558511;

        public static int device_hover_wf_weak_transparent=2131558512;

        public static int device_ic_clear_gallery=2131558513;

        public static int device_ic_clear_photo=2131558514;

        public static int device_ic_clear_video=2131558515;

        public static int device_ic_file_apk=2131558516;

        public static int device_ic_file_folder=2131558517;

        public static int device_ic_file_txt=2131558518;

        public static int device_ic_file_unknown=2131558519;

        public static int device_ic_file_zip=2131558520;

        public static int device_ic_ins_clear=2131558521;

        public static int device_ic_ins_clear_gray=2131558522;

        public static int device_ic_ins_modify=2131558523;

        public static int device_ic_ins_modify_gray=2131558524;

        public static int device_ic_ins_new_phone=2131558525;

        public static int device_ic_ins_new_phone_gray=2131558526;

        public static int device_ic_ins_proxy=2131558527;

        public static int device_ic_ins_proxy_gray=2131558528;

        public static int device_ic_ins_reboot=2131558529;

        public static int device_ic_ins_reboot_gray=2131558530;

        public static int device_ic_ins_recovery=2131558531;

        public static int device_ic_ins_recovery_gray=2131558532;

        public static int device_ic_ins_renew=2131558533;

        public static int device_ic_ins_replase=2131558534;

        public static int device_ic_ins_replase_gray=2131558535;

        public static int device_ic_ins_share_manage=2131558536;

        public static int device_ic_ins_share_manage_gray=2131558537;

        public static int device_ic_ins_upgrade=2131558538;

        public static int device_ic_ins_upload=2131558539;

        public static int device_ic_ins_upload_gray=2131558540;

        public static int device_ic_ip_add=2131558541;

        public static int device_ic_ip_renew=2131558542;

        public static int device_ic_ip_subscription=2131558543;

        public static int device_ic_line_up_arrow=2131558544;

        public static int device_ic_list_disabled=2131558545;

        public static int device_ic_list_fault=2131558546;

        public static int device_ic_list_maintain=2131558547;

        public static int device_ic_list_offline=2131558548;

        public static int device_ic_menu=2131558549;

        public static int device_ic_proxy_task=2131558550;

        public static int device_ic_pull_down=2131558551;

        public static int device_ic_purchase=2131558552;

        public static int device_ic_renewal=2131558553;

        public static int device_ic_search=2131558554;

        public static int device_ic_sharing_code_manage=2131558555;

        public static int device_ic_sharing_manage=2131558556;

        public static int device_ic_shopping_guide_click=2131558557;

        public static int device_ic_sort=2131558558;

        public static int device_ic_upgrade=2131558559;

        public static int device_ic_upload_pause=2131558560;

        public static int device_ic_upload_retry=2131558561;

        public static int device_ic_upload_start=2131558562;

        public static int device_in_icon_next=2131558563;

        public static int device_in_icon_pre=2131558564;

        public static int device_in_icon_un_next=2131558565;

        public static int device_in_icon_un_pre=2131558566;

        public static int basic_ic_status_empty=0x7f0d0d00;
    }

    public static final class string{
        private string(){}

        public static int device_16_grid=2131755310;

        public static int device_4_grid=2131755311;

        public static int device_9_grid=2131755312;

        public static int device_account=2131755313;

        public static int device_add_sharing_error_tip1=2131755314;

        public static int device_add_sharing_error_tip2=2131755315;

        public static int device_add_sharing_error_tip3=2131755316;

        public static int device_add_sharing_success=2131755317;

        public static int device_add_sharing_time=2131755318;

        public static int device_agree_agreements_before_sharing=2131755319;

        public static int device_all_groups=2131755320;

        public static int device_all_states=2131755321;

        public static int device_already_shared=2131755322;

        public static int device_already_shared_info=2131755323;

        public static int device_apk=2131755324;

        public static int device_apk_data_error=2131755325;

        public static int device_app_empty=2131755326;

        public static int device_app_scanning=2131755327;

        public static int device_apply_camera_permissions=2131755328;

        public static int device_apply_microphone_permissions=2131755329;

        public static int device_apply_step_permissions=2131755330;

        public static int device_auto_installed=2131755331;

        public static int device_back_app=2131755332;

        public static int device_banned=2131755333;

        public static int device_batch_please_enter=2131755334;

        public static int device_batch_rename_maximum_tip=2131755335;

        public static int device_batch_rename_prefix=2131755336;

        public static int device_batch_rename_serial_num=2131755337;

        public static int device_batch_rename_serial_start=2131755338;

        public static int device_batch_rename_success=2131755339;

        public static int device_be_shared=2131755340;

        public static int device_be_shared_info=2131755341;

        public static int device_being_occupied_shared_tip=2131755342;

        public static int device_bind_count=2131755343;

        public static int device_bind_instructions=2131755344;

        public static int device_bind_instructions_content=2131755345;

        public static int device_bind_instructions_content_2=2131755346;

        public static int device_bind_success=2131755347;

        public static int device_brand=2131755348;

        public static int device_by_duration=2131755349;

        public static int device_by_name=2131755350;

        public static int device_camera_permissions_not_enabled=2131755351;

        public static int device_cancel_success=2131755352;

        public static int device_carry_on=2131755353;

        public static int device_checking_user_information=2131755354;

        public static int device_claim_success=2131755355;

        public static int device_clear_image=2131755356;

        public static int device_clear_multimedia_library=2131755357;

        public static int device_clear_video=2131755358;

        public static int device_clipboard=2131755359;

        public static int device_cloud_ip=2131755360;

        public static int device_cloud_phone=2131755361;

        public static int device_cloud_phone_expired=2131755362;

        public static int device_cloud_phone_grade_name=2131755363;

        public static int device_cloud_phone_ip=2131755364;

        public static int device_cloud_phone_left=2131755365;

        public static int device_confirm_move=2131755366;

        public static int device_confirm_select_app=2131755367;

        public static int device_confirm_transfer=2131755368;

        public static int device_connecting_server=2131755369;

        public static int device_connection_error=2131755370;

        public static int device_connection_exception=2131755371;

        public static int device_connection_timed_out=2131755372;

        public static int device_contact_us=2131755373;

        public static int device_continue_watch=2131755374;

        public static int device_controlled_other_clients=2131755375;

        public static int device_controlled_sharing_party=2131755376;

        public static int device_copied_cloud_phone_paste=2131755377;

        public static int device_cpu_model_prompt=2131755378;

        public static int device_current_directory_root=2131755379;

        public static int device_data_traffic_environment_tip=2131755380;

        public static int device_delete_proxy_confirm=2131755381;

        public static int device_delete_proxy_notice=2131755382;

        public static int device_delete_proxy_result_failure=2131755383;

        public static int device_delete_proxy_result_partial=2131755384;

        public static int device_delete_proxy_result_success=2131755385;

        public static int device_delete_upload_history=2131755386;

        public static int device_depth_settings=2131755387;

        public static int device_directory_file_empty=2131755388;

        public static int device_display_cannot_switched=2131755389;

        public static int device_display_mode=2131755390;

        public static int device_due_in=2131755391;

        public static int device_due_one_days=2131755392;

        public static int device_due_seven_days=2131755393;

        public static int device_due_three_days=2131755394;

        public static int device_enter_group_name=2131755395;

        public static int device_enter_name_cloud_phone=2131755396;

        public static int device_enter_reciprocal_account=2131755397;

        public static int device_enter_share_duration=2131755398;

        public static int device_enter_sharing_code=2131755399;

        public static int device_enter_time=2131755400;

        public static int device_erase_content=2131755401;

        public static int device_error_encountered_temporarily_unavailable=2131755402;

        public static int device_exit=2131755403;

        public static int device_exit_cloud_phone=2131755404;

        public static int device_exit_cloud_phone_tip=2131755405;

        public static int device_expire=2131755406;

        public static int device_fail_detail=2131755407;

        public static int device_fail_detail_label=2131755408;

        public static int device_failure_cause=2131755409;

        public static int device_file=2131755410;

        public static int device_file_scanning=2131755411;

        public static int device_for_region=2131755412;

        public static int device_fps=2131755413;

        public static int device_gained_control=2131755414;

        public static int device_get_now=2131755415;

        public static int device_get_user_information=2131755416;

        public static int device_go_setting=2131755417;

        public static int device_gps=2131755418;

        public static int device_gps_for_ip=2131755419;

        public static int device_gravity_sensor_permissions_not_enabled=2131755420;

        public static int device_group_add=2131755421;

        public static int device_group_add_success=2131755422;

        public static int device_group_change_name_success=2131755423;

        public static int device_group_delete=2131755424;

        public static int device_group_delete_success=2131755425;

        public static int device_group_move=2131755426;

        public static int device_group_move_success=2131755427;

        public static int device_group_name_cannot_empty=2131755428;

        public static int device_group_rename=2131755429;

        public static int device_guess_want_know=2131755430;

        public static int device_hint_search=2131755431;

        public static int device_hold_off=2131755432;

        public static int device_imei_code=2131755433;

        public static int device_installed=2131755434;

        public static int device_installed_package=2131755435;

        public static int device_instance_code=2131755436;

        public static int device_instance_left_time=2131755437;

        public static int device_language=2131755438;

        public static int device_large_image=2131755439;

        public static int device_latest_file_24_hours=2131755440;

        public static int device_left_time=2131755441;

        public static int device_line_cm=2131755442;

        public static int device_line_ct=2131755443;

        public static int device_line_cu=2131755444;

        public static int device_list=2131755445;

        public static int device_loading=2131755446;

        public static int device_local_storage=2131755447;

        public static int device_maintenance=2131755448;

        public static int device_management=2131755449;

        public static int device_maximum_upload_or_size=2131755450;

        public static int device_microphone_permissions_not_enabled=2131755451;

        public static int device_model=2131755452;

        public static int device_move=2131755453;

        public static int device_mute=2131755454;

        public static int device_name_cant_empty=2131755455;

        public static int device_navigation_bar=2131755456;

        public static int device_need_send_captcha_identity=2131755457;

        public static int device_network=2131755458;

        public static int device_no_cloud_phone_available=2131755459;

        public static int device_no_control=2131755460;

        public static int device_no_eligible_could_phone=2131755461;

        public static int device_no_operation_long_time=2131755462;

        public static int device_obtaining_apk_data=2131755463;

        public static int device_obtaining_server_data=2131755464;

        public static int device_offline=2131755465;

        public static int device_one_key_copy=2131755466;

        public static int device_online=2131755467;

        public static int device_operate_app_success=2131755468;

        public static int device_operate_success=2131755469;

        public static int device_operator=2131755470;

        public static int device_parsing_file=2131755471;

        public static int device_parsing_file_wait=2131755472;

        public static int device_password=2131755473;

        public static int device_paste_content_here=2131755474;

        public static int device_paused=2131755475;

        public static int device_pip=2131755476;

        public static int device_pip_show_tip=2131755477;

        public static int device_port_format_error=2131755478;

        public static int device_preview_coming=2131755479;

        public static int device_preview_not_displayed=2131755480;

        public static int device_product_name=2131755481;

        public static int device_proxy_add=2131755482;

        public static int device_proxy_add_single=2131755483;

        public static int device_proxy_batch_add=2131755484;

        public static int device_proxy_batch_input_count=2131755485;

        public static int device_proxy_batch_input_count_format=2131755486;

        public static int device_proxy_batch_input_hint=2131755487;

        public static int device_proxy_batch_rule=2131755488;

        public static int device_proxy_bind=2131755489;

        public static int device_proxy_bind_max_filtered=2131755490;

        public static int device_proxy_bind_success=2131755491;

        public static int device_proxy_check=2131755492;

        public static int device_proxy_check_result=2131755493;

        public static int device_proxy_checking_filtered=2131755494;

        public static int device_proxy_data_error=2131755495;

        public static int device_proxy_delete_subscribe_blocked=2131755496;

        public static int device_proxy_delete_subscribe_filtered=2131755497;

        public static int device_proxy_details=2131755498;

        public static int device_proxy_fail_detail_header=2131755499;

        public static int device_proxy_info=2131755500;

        public static int device_proxy_ip_hint=2131755501;

        public static int device_proxy_name=2131755502;

        public static int device_proxy_name_cant_empty=2131755503;

        public static int device_proxy_name_hint=2131755504;

        public static int device_proxy_password_hint=2131755505;

        public static int device_proxy_port=2131755506;

        public static int device_proxy_port_hint=2131755507;

        public static int device_proxy_protocol=2131755508;

        public static int device_proxy_protocol_empty=2131755509;

        public static int device_proxy_redact=2131755510;

        public static int device_proxy_source=2131755511;

        public static int device_proxy_unbind=2131755512;

        public static int device_proxy_unbind_no_instance=2131755513;

        public static int device_proxy_unbind_no_instance_filtered=2131755514;

        public static int device_proxy_unbind_success=2131755515;

        public static int device_proxy_username_hint=2131755516;

        public static int device_quality_changed_successfully=2131755517;

        public static int device_quality_changed_to_successfully=2131755518;

        public static int device_random=2131755519;

        public static int device_reboot_cloud_phone=2131755520;

        public static int device_receiving_account=2131755521;

        public static int device_reconnecting_attempt=2131755522;

        public static int device_reconnection=2131755523;

        public static int device_region_time_zone=2131755524;

        public static int device_rename=2131755525;

        public static int device_replace_os_tip=2131755526;

        public static int device_replace_success=2131755527;

        public static int device_replace_tip=2131755528;

        public static int device_reset_settings=2131755529;

        public static int device_rest_parameters_tip=2131755530;

        public static int device_restriction_character_tip=2131755531;

        public static int device_select_add_sharing_error_tip=2131755532;

        public static int device_select_add_sharing_error_tip2=2131755533;

        public static int device_select_app=2131755534;

        public static int device_select_cloud_phone_first=2131755535;

        public static int device_select_need_move_group=2131755536;

        public static int device_select_operation_type=2131755537;

        public static int device_select_proxy_first=2131755538;

        public static int device_select_start_app=2131755539;

        public static int device_select_stop_app=2131755540;

        public static int device_select_uninstall_app=2131755541;

        public static int device_selected_maximum_count=2131755542;

        public static int device_serial_number=2131755543;

        public static int device_set_proxy_name=2131755544;

        public static int device_shake=2131755545;

        public static int device_sharing=2131755546;

        public static int device_sharing_agreement=2131755547;

        public static int device_sharing_all_success=2131755548;

        public static int device_sharing_cancel=2131755549;

        public static int device_sharing_cancel_code=2131755550;

        public static int device_sharing_cancel_tip=2131755551;

        public static int device_sharing_cancel_tip2=2131755552;

        public static int device_sharing_code_all_success=2131755553;

        public static int device_sharing_code_bind=2131755554;

        public static int device_sharing_code_bind_tip=2131755555;

        public static int device_sharing_code_bind_tip_title=2131755556;

        public static int device_sharing_code_cancel_tip=2131755557;

        public static int device_sharing_code_copy=2131755558;

        public static int device_sharing_code_create=2131755559;

        public static int device_sharing_code_manage=2131755560;

        public static int device_sharing_code_result=2131755561;

        public static int device_sharing_confirm=2131755562;

        public static int device_sharing_confirm_tip=2131755563;

        public static int device_sharing_data_empty=2131755564;

        public static int device_sharing_designated_account=2131755565;

        public static int device_sharing_details=2131755566;

        public static int device_sharing_end_time=2131755567;

        public static int device_sharing_from_account=2131755568;

        public static int device_sharing_info=2131755569;

        public static int device_sharing_left_time=2131755570;

        public static int device_sharing_left_time_tag=2131755571;

        public static int device_sharing_max_add_time=2131755572;

        public static int device_sharing_minimum_1_hour=2131755573;

        public static int device_sharing_mode=2131755574;

        public static int device_sharing_result=2131755575;

        public static int device_sharing_result_remarks=2131755576;

        public static int device_sharing_search_hint=2131755577;

        public static int device_sharing_start_time=2131755578;

        public static int device_sharing_tip=2131755579;

        public static int device_sharing_tip_title=2131755580;

        public static int device_sharing_to_account=2131755581;

        public static int device_sharing_uniform_duration=2131755582;

        public static int device_sharing_usage_time=2131755583;

        public static int device_sharing_usage_time_cannot_exceed=2131755584;

        public static int device_sharing_usage_tip=2131755585;

        public static int device_shear_success=2131755586;

        public static int device_sim_switch=2131755587;

        public static int device_sort=2131755588;

        public static int device_source=2131755589;

        public static int device_start=2131755590;

        public static int device_status_abnormal=2131755591;

        public static int device_stop=2131755592;

        public static int device_switch_display=2131755593;

        public static int device_system_folder_unreadable=2131755594;

        public static int device_take_back_control=2131755595;

        public static int device_task_data_empty=2131755596;

        public static int device_task_list=2131755597;

        public static int device_toggle_error=2131755598;

        public static int device_toggle_to_instance=2131755599;

        public static int device_transfer_cloud=2131755600;

        public static int device_transfer_failure=2131755601;

        public static int device_transfer_failure_tip=2131755602;

        public static int device_transfer_object=2131755603;

        public static int device_transfer_record=2131755604;

        public static int device_transfer_record_empty=2131755605;

        public static int device_transfer_status=2131755606;

        public static int device_transfer_success=2131755607;

        public static int device_transfer_success_tip=2131755608;

        public static int device_transfer_time=2131755609;

        public static int device_transfer_time_rule=2131755610;

        public static int device_transfer_tip=2131755611;

        public static int device_transfer_verification=2131755612;

        public static int device_unfold=2131755613;

        public static int device_uninstall=2131755614;

        public static int device_upload_app_file=2131755615;

        public static int device_upload_failure=2131755616;

        public static int device_upload_history=2131755617;

        public static int device_upload_history_empty=2131755618;

        public static int device_upload_retries=2131755619;

        public static int device_uploading=2131755620;

        public static int device_uploading_task_empty=2131755621;

        public static int device_user_nickname=2131755622;

        public static int device_username=2131755623;

        public static int device_view_detail=2131755624;

        public static int device_wait=2131755625;

        public static int device_want_cancel_sharing=2131755626;

        public static int device_will_clear_picture_tip=2131755627;

        public static int device_will_clear_picture_video_tip=2131755628;

        public static int device_will_clear_video_tip=2131755629;

        public static int device_will_initialization_success=2131755630;

        public static int device_will_initialization_tip=2131755631;

        public static int device_will_reboot_success=2131755632;

        public static int device_will_reboot_tip=2131755633;

        public static int device_will_replace_tip=2131755634;

        public static int device_will_reset_parameters_tip=2131755635;

        public static int basic_app_start_stop=0x7f100d00;

        public static int basic_selected_cloud_phone=0x7f100d01;
    }

    public static final class style{
        private style(){}

        public static int device_mystyle=2131821297;
    }

    public static final class styleable{
        private styleable(){}

        public static int[] device_DevicePlayLayout={2130903416, 2130903417, 2130903418, 2130903419, 2130903420, 2130903421, 2130903423, 2130903424};

        public static int device_DevicePlayLayout_device_bottomBarHeight=0;

        public static int device_DevicePlayLayout_device_bottomBarLayoutId=1;

        public static int device_DevicePlayLayout_device_broadsideMenuLayoutId=2;

        public static int device_DevicePlayLayout_device_broadsideMenuLocation=3;

        public static int device_DevicePlayLayout_device_broadsideMenuWidth=4;

        public static int device_DevicePlayLayout_device_fullyContent=5;

        public static int device_DevicePlayLayout_device_topMenuHeight=6;

        public static int device_DevicePlayLayout_device_topMenuLayoutId=7;

        public static int[] device_MirrorLinearLayout={2130903422};

        public static int device_MirrorLinearLayout_device_mirror=0;
    }
}
