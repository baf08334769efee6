package com.app.biz_variety;

public final class R {
  private R() {}

  public static final class bool {
    public static int var_clear_gallery=0x7f040006;

    public static int var_coupon=0x7f040007;

    public static int var_discover=0x7f040008;

    public static int var_guide=0x7f040009;

    public static int var_login_one=0x7f04000a;

    public static int var_login_qq=0x7f04000b;

    public static int var_login_wechat=0x7f04000c;

    public static int var_proxy_ip_checkstand_switch=0x7f04000d;

    public static int var_proxy_ip_switch=0x7f04000e;

    public static int var_switch_agreement=0x7f04000f;

    public static int var_switch_email_captcha=0x7f040010;

    public static int var_switch_help=0x7f040011;

    public static int var_switch_phone_captcha=0x7f040012;

    public static int var_switch_push=0x7f040013;

    public static int var_switch_sharing=0x7f040014;

    public static int var_switch_transaction=0x7f040015;

    public static int var_transfer=0x7f040016;

    private bool() {}
  }

  public static final class color {
    public static int var_color_theme=0x7f050221;

    public static int var_color_theme_light=0x7f050222;

    public static int var_launcher_background=0x7f050223;

    private color() {}
  }

  public static final class drawable {
    public static int var_ic_logo=0x7f07026c;

    public static int var_launcher_background=0x7f07026d;

    private drawable() {}
  }

  public static final class mipmap {
    public static int var_bg_guide_page1=0x7f0d00d0;

    public static int var_bg_guide_page2=0x7f0d00d1;

    public static int var_bg_guide_page3=0x7f0d00d2;

    public static int var_ic_shopping=0x7f0d00d3;

    public static int var_launcher=0x7f0d00d4;

    public static int var_launcher_foreground=0x7f0d00d5;

    public static int var_launcher_round=0x7f0d00d6;

    public static int var_splash_page=0x7f0d00d7;

    private mipmap() {}
  }

  public static final class string {
    public static int var_app_label=0x7f10043e;

    public static int var_app_name=0x7f10043f;

    public static int var_language=0x7f100440;

    private string() {}
  }
}
