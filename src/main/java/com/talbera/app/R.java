package com.talbera.app;

public final class R {
  private R() {}

  public static final class anim {
    public static int app_main_hide_tab=0x7f01000c;

    public static int app_main_show_tab=0x7f01000d;

    private anim() {}
  }

  public static final class dimen {
    public static int app_home_ad_margin_top=0x7f060054;

    public static int app_home_pop_img_ads_height=0x7f060055;

    public static int app_home_pop_img_ads_width=0x7f060056;

    private dimen() {}
  }

  public static final class drawable {
    public static int app_bg_btn_agreement_add_dis=0x7f070056;

    public static int app_bg_btn_agreement_add_ok=0x7f070057;

    public static int app_bg_message_pop_bottom=0x7f070058;

    public static int app_bg_rounded_20_ff822b=0x7f070059;

    public static int app_bg_rounded_8_22_f75348=0x7f07005a;

    public static int app_bg_theme_light_translucent=0x7f07005b;

    public static int app_guide_indicator_in=0x7f07005c;

    public static int app_guide_indicator_out=0x7f07005d;

    public static int app_ic_tab_to_top=0x7f07005e;

    private drawable() {}
  }

  public static final class id {
    public static int btn_commit=0x7f080089;

    public static int btn_copy=0x7f08008a;

    public static int btn_renew=0x7f08008d;

    public static int cancelBtn=0x7f080092;

    public static int cb_today=0x7f0800b2;

    public static int cl_function=0x7f0800d1;

    public static int confirmBtn=0x7f0800eb;

    public static int dialog_content=0x7f080112;

    public static int dl_layout=0x7f08011b;

    public static int fl_private_agreement=0x7f08016b;

    public static int go_to_main_btn=0x7f080a00;

    public static int indicator_image1=0x7f080a01;

    public static int indicator_image2=0x7f080a02;

    public static int indicator_image3=0x7f080a03;

    public static int iv_ad_pic=0x7f0801c0;

    public static int iv_app_manage=0x7f0801c3;

    public static int iv_clear=0x7f0801ce;

    public static int iv_close=0x7f0801d1;

    public static int iv_factory_reset=0x7f0801e4;

    public static int iv_group_manage=0x7f0801f0;

    public static int iv_indicator=0x7f0801f6;

    public static int iv_item_side_pay=0x7f0801fe;

    public static int iv_new_info=0x7f080208;

    public static int iv_rename_mode=0x7f080227;

    public static int iv_renew=0x7f080228;

    public static int iv_restart=0x7f080229;

    public static int iv_sharing=0x7f08022d;

    public static int iv_splash=0x7f080235;

    public static int iv_upload=0x7f080247;

    public static int layout_menu_side=0x7f080261;

    public static int ll_function=0x7f080296;

    public static int rl_cb_today=0x7f08039b;

    public static int rl_item_side_app_manage=0x7f0803bd;

    public static int rl_item_side_clear=0x7f0803be;

    public static int rl_item_side_factory_reset=0x7f0803bf;

    public static int rl_item_side_group_manage=0x7f0803c0;

    public static int rl_item_side_new_info=0x7f0803c1;

    public static int rl_item_side_rename_mode=0x7f0803c2;

    public static int rl_item_side_renew=0x7f0803c3;

    public static int rl_item_side_restart=0x7f0803c4;

    public static int rl_item_side_sharing=0x7f0803c5;

    public static int rl_item_side_upload=0x7f0803c6;

    public static int rl_menu_side=0x7f0803cb;

    public static int rl_user_icon=0x7f0803f2;

    public static int sdv_user_icon=0x7f080423;

    public static int tab_layout=0x7f08047d;

    public static int title=0x7f0804a7;

    public static int tl_tab_bar=0x7f0804ad;

    public static int tvDescribe=0x7f0804c4;

    public static int tvTitle=0x7f0804c5;

    public static int tv_content=0x7f0804f2;

    public static int tv_indicator=0x7f080539;

    public static int tv_skip=0x7f0805d7;

    public static int tv_title=0x7f0805f7;

    public static int tv_title_renew=0x7f080609;

    public static int tv_user_id=0x7f080622;

    public static int tv_user_level=0x7f080623;

    public static int tv_username=0x7f080625;

    public static int tv_welcome=0x7f080629;

    public static int view_tool_bar=0x7f080654;

    public static int view_pager=0x7f080a04;

    public static int vp_content=0x7f08065c;

    private id() {}
  }

  public static final class layout {
    public static int app_activity_guide_page=0x7f0b0a00;

    public static int app_activity_main=0x7f0b001c;

    public static int app_activity_splash=0x7f0b001d;

    public static int app_dialog_ad_image=0x7f0b001e;

    public static int app_dialog_force_message=0x7f0b001f;

    public static int app_dialog_private_agreement=0x7f0b0020;

    public static int app_dialog_proxy_expired_reminder=0x7f0b0021;

    public static int app_item_tab_main=0x7f0b0022;

    public static int app_layout_menu_side=0x7f0b0023;

    private layout() {}
  }

  public static final class mipmap {
    public static int app_bg_message_pop_head=0x7f0d0000;

    public static int app_ic_side_app_manage=0x7f0d0001;

    public static int app_ic_side_clear=0x7f0d0002;

    public static int app_ic_side_display_mode=0x7f0d0003;

    public static int app_ic_side_factory_reset=0x7f0d0004;

    public static int app_ic_side_group_manage=0x7f0d0005;

    public static int app_ic_side_new_info=0x7f0d0006;

    public static int app_ic_side_pay_error=0x7f0d0007;

    public static int app_ic_side_renew=0x7f0d0008;

    public static int app_ic_side_replace=0x7f0d0009;

    public static int app_ic_side_restart=0x7f0d000a;

    public static int app_ic_side_sharing=0x7f0d000b;

    public static int app_ic_side_upload=0x7f0d000c;

    private mipmap() {}
  }

  public static final class raw {
    public static int keep=0x7f0f0001;

    public static int keystore=0x7f0f0002;

    private raw() {}
  }

  public static final class string {
    public static int app_agree_continue=0x7f100021;

    public static int app_disagree=0x7f100022;

    public static int app_no_reminders_today=0x7f100024;

    public static int app_private_agreement=0x7f100025;

    public static int app_private_policy=0x7f100026;

    public static int app_skip=0x7f100027;

    public static int app_thank_you_using=0x7f100028;

    public static int app_to_top=0x7f100029;

    public static int app_user_agreement=0x7f10002a;

    public static int app_user_agreement_privacy_policy=0x7f10002b;

    public static int gcm_defaultSenderId=0x7f10027c;

    public static int google_api_key=0x7f10027d;

    public static int google_app_id=0x7f10027e;

    public static int google_crash_reporting_api_key=0x7f10027f;

    public static int google_storage_bucket=0x7f100280;

    public static int project_id=0x7f1002df;

    private string() {}
  }

  public static final class style {
    public static int app_ToolbarItemA=0x7f1102c8;

    private style() {}
  }
}
