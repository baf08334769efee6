package com.talbera.message;

public final class R {
  private R() {
  }

  public static final class color {
    public static int message_upload_blue_text_red = 2131034490;
    private color() {
    }
  }

  public static final class drawable {
    public static int message_bg_fillet_blue = 2131165655;
    public static int message_bg_fillet_orange = 2131165656;
    public static int message_bg_red_dot_8 = 2131165657;
    public static int message_selector_service_notify = 2131165658;
    public static int opt_bg_wrong_16 = 2131165681;
    private drawable() {
    }
  }

  public static final class id {
    public static int add_btn = 2131230804;
    public static int app_info = 2131230821;
    public static int check = 2131230913;
    public static int check_layout = 2131230915;
    public static int cl_item = 2131230931;
    public static int content = 2131230962;
    public static int empty_layout = 2131231023;
    public static int error_tip = 2131231030;
    public static int fragment_container = 2131231097;
    public static int head_layout = 2131231121;
    public static int icon = 2131231134;
    public static int img_icon = 2131231148;
    public static int layout_status = 2131231338;
    public static int layout_toolbar = 2131231340;
    public static int line = 2131231346;
    public static int list_layout = 2131231354;
    public static int ll_permission = 2131231430;
    public static int load_fail_tip = 2131231482;
    public static int main = 2131231486;
    public static int message_count = 2131231497;
    public static int push_time = 2131231609;
    public static int recycler_view = 2131231621;
    public static int refreshLayout = 2131231622;
    public static int report = 2131231623;
    public static int rl_bottom_bar = 2131231642;
    public static int rv_list = 2131231755;
    public static int sdv_picture = 2131231778;
    public static int sub_title = 2131231861;
    public static int thumbnail = 2131231905;
    public static int time = 2131231906;
    public static int tip_close = 2131231908;
    public static int tip_layout = 2131231909;
    public static int title = 2131231911;
    public static int title_layout = 2131231915;
    public static int tv_able_space = 2131231945;
    public static int tv_app_manage = 2131231957;
    public static int tv_app_size = 2131231960;
    public static int tv_copy_url = 2131231988;
    public static int tv_delete = 2131232005;
    public static int tv_describe = 2131232006;
    public static int tv_group_name = 2131232049;
    public static int tv_more = 2131232098;
    public static int tv_name = 2131232102;
    public static int tv_permission = 2131232141;
    public static int tv_re_name = 2131232172;
    public static int tv_remove = 2131232185;
    public static int tv_space_stutas = 2131232221;
    public static int tv_time = 2131232240;
    public static int tv_title = 2131232247;
    public static int tv_up_file_size = 2131232285;
    public static int tv_upload = 2131232287;
    public static int tv_version = 2131232295;
    public static int upload_apk_size = 2131232312;
    public static int version_layout = 2131232329;
    private id() {
    }
  }

  public static final class layout {
    public static int item_activity_message_list_layout = 2131427512;
    public static int item_message_category_list_layout = 2131427513;
    public static int item_message_time_list_layout = 2131427514;
    public static int item_preinstall_app_list_layout = 2131427515;
    public static int item_preinstall_list_layout = 2131427516;
    public static int item_preinstall_list_manage_layout = 2131427517;
    public static int item_system_message_list_layout = 2131427519;
    public static int message_fragment_discover = 2131427521;
    public static int message_item_discover = 2131427522;
    public static int msg_activity_message_list = 2131427523;
    public static int opt_activity_preinstall_layout = 2131427567;
    public static int opt_activity_preinstall_list_manage_layout = 2131427568;
    public static int opt_activity_upload_apk_manage_popularize = 2131427569;
    public static int opt_popuwindow_preinstall_more_layout = 2131427570;
    private layout() {
    }
  }

  public static final class mipmap {
    public static int msg_icon_acitivity = 2131558567;
    public static int msg_icon_notify = 2131558568;
    private mipmap() {
    }
  }

  public static final class string {
    public static int message_add_preinstall_tip = 2131755654;
    public static int message_click_check_event_notification = 2131755655;
    public static int message_click_check_systematic_notification = 2131755656;
    public static int message_error_getting_news = 2131755657;
    public static int message_event_detail = 2131755658;
    public static int message_event_notification = 2131755659;
    public static int message_news = 2131755660;
    public static int message_no_event_now = 2131755661;
    public static int message_no_news_now = 2131755662;
    public static int message_preinstall_operate_title = 2131755663;
    public static int message_systematic_notification = 2131755664;
    public static int message_view_now = 2131755665;
    private string() {
    }
  }
}
