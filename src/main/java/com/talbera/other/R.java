package com.talbera.other;

public final class R {
  private R() {
  }

  public static final class id {
    public static int camera_permission_item = 0x7f080091;
    public static int cb_master_switch = 0x7f0800a5;
    public static int cb_switch_1 = 0x7f0800ad;
    public static int cb_switch_2 = 0x7f0800ae;
    public static int cb_switch_3 = 0x7f0800af;
    public static int cb_switch_4 = 0x7f0800b0;
    public static int cb_switch_5 = 0x7f0800b1;
    public static int elv_list_view = 0x7f08012e;
    public static int focus_induction_permission_item = 0x7f080174;
    public static int iv_back = 0x7f0801c8;
    public static int iv_camera = 0x7f0801cb;
    public static int iv_focus_induction = 0x7f0801e7;
    public static int iv_logo = 0x7f080201;
    public static int iv_microphone = 0x7f080204;
    public static int iv_switch_play_audio = 0x7f080239;
    public static int iv_switch_play_fps = 0x7f08023a;
    public static int iv_switch_player_no_wifi = 0x7f08023b;
    public static int ll_information = 0x7f08029c;
    public static int ll_language = 0x7f0802a7;
    public static int ll_log_update = 0x7f0802a9;
    public static int ll_manage_control_time = 0x7f0802af;
    public static int ll_manage_permission = 0x7f0802b0;
    public static int ll_no_wifi_tip = 0x7f0802b7;
    public static int ll_permission = 0x7f0802c6;
    public static int ll_player_image_quality = 0x7f0802c9;
    public static int ll_preview_definition = 0x7f0802ca;
    public static int ll_preview_show = 0x7f0802cb;
    public static int ll_privacy_policy = 0x7f0802cc;
    public static int ll_select_bar = 0x7f0802d5;
    public static int ll_statement = 0x7f0802df;
    public static int ll_switch_1 = 0x7f0802e2;
    public static int ll_switch_2 = 0x7f0802e3;
    public static int ll_switch_3 = 0x7f0802e4;
    public static int ll_switch_4 = 0x7f0802e5;
    public static int ll_switch_5 = 0x7f0802e6;
    public static int ll_user_agreement = 0x7f0802ed;
    public static int ll_version = 0x7f0802f6;
    public static int ll_wx_gzh = 0x7f0802f9;
    public static int microphone_permission_item = 0x7f08030a;
    public static int progressbar = 0x7f080367;
    public static int rl_bottom_bar = 0x7f08039a;
    public static int rl_master_switch = 0x7f0803ca;
    public static int rv_list = 0x7f08040b;
    public static int tv_camera = 0x7f0804e1;
    public static int tv_channel_name = 0x7f0804e6;
    public static int tv_copyright = 0x7f0804f5;
    public static int tv_focus_induction = 0x7f080523;
    public static int tv_icp = 0x7f080535;
    public static int tv_item_1 = 0x7f08054b;
    public static int tv_item_2 = 0x7f08054c;
    public static int tv_item_3 = 0x7f08054d;
    public static int tv_item_4 = 0x7f08054e;
    public static int tv_item_5 = 0x7f08054f;
    public static int tv_logout = 0x7f08055b;
    public static int tv_microphone = 0x7f08055f;
    public static int tv_next_permission = 0x7f080569;
    public static int tv_official_address = 0x7f080571;
    public static int tv_permission = 0x7f08058d;
    public static int tv_player_image_quality = 0x7f080593;
    public static int tv_preview_definition = 0x7f080595;
    public static int tv_preview_definition_title = 0x7f080596;
    public static int tv_preview_show_type = 0x7f080597;
    public static int tv_title = 0x7f0805f7;
    public static int tv_version = 0x7f080627;
    public static int tv_wx_gzh_name = 0x7f08062c;
    public static int web_Container = 0x7f08065f;
    public static int wv_page = 0x7f08066d;

    private id() {
    }
  }

  public static final class layout {
    public static int other_activity_about_us = 0x7f0b00f3;
    public static int other_activity_instance_permission_list = 0x7f0b00f4;
    public static int other_activity_instance_permission_manage = 0x7f0b00f5;
    public static int other_activity_settings = 0x7f0b00f6;
    public static int other_activity_settings_switch = 0x7f0b00f7;
    public static int other_activity_web = 0x7f0b00f8;
    public static int other_dialog_wechat_service = 0x7f0b00f9;

    private layout() {
    }
  }

  public static final class drawable {
    public static int other_bg_control_time_select = 0x7f0701f2;
    public static int other_bg_customer_service_dialog = 0x7f0701f3;
    public static int other_ic_customer_service_close = 0x7f0701f4;
    public static int other_text_control_time_select = 0x7f0701f5;

    private drawable() {
    }
  }

  public static final class string {
    public static int other_add_wechat_hint = 0x7f1002b5;
    public static int other_allow_camera_permission = 0x7f1002b6;
    public static int other_allow_gravity_permission = 0x7f1002b7;
    public static int other_allow_microphone_permission = 0x7f1002b8;
    public static int other_blank = 0x7f1002b9;
    public static int other_camera_permission = 0x7f1002ba;
    public static int other_change_language = 0x7f1002bb;
    public static int other_copyright = 0x7f1002bc;
    public static int other_disclaimer = 0x7f1002bd;
    public static int other_display = 0x7f1002be;
    public static int other_follow_system = 0x7f1002bf;
    public static int other_gravity_permission = 0x7f1002c0;
    public static int other_in_app_google_pay_unsupported = 0x7f1002c1;
    public static int other_information_visit = 0x7f1002c2;
    public static int other_ipc_record = 0x7f1002c3;
    public static int other_language = 0x7f1002c4;
    public static int other_log_out = 0x7f1002c5;
    public static int other_log_out_tip = 0x7f1002c6;
    public static int other_log_upload = 0x7f1002c7;
    public static int other_microphone_permission = 0x7f1002c8;
    public static int other_mobile_network_player = 0x7f1002c9;
    public static int other_never = 0x7f1002ca;
    public static int other_no_action_disconnect_control = 0x7f1002cb;
    public static int other_no_need_update_tip = 0x7f1002cc;
    public static int other_player_audio = 0x7f1002cd;
    public static int other_player_fps = 0x7f1002ce;
    public static int other_player_image_quality = 0x7f1002cf;
    public static int other_preview_clarity = 0x7f1002d0;
    public static int other_preview_show = 0x7f1002d1;
    public static int other_privacy_policy = 0x7f1002d2;
    public static int other_setting_affects_phone = 0x7f1002d3;
    public static int other_settings_for_android_only = 0x7f1002d4;
    public static int other_settings_manage_permission = 0x7f1002d5;
    public static int other_test_version = 0x7f1002d6;
    public static int other_user_agreement = 0x7f1002d7;
    public static int other_wechat_official = 0x7f1002d8;
    public static int other_wifi_display = 0x7f1002d9;

    private string() {
    }
  }

  public static final class color {
    public static int common_maintenance_remind_color = 0x7f050121;

    private color() {
    }
  }
}
