package com.talbera.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.qqy.beat";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "oem";

  public static final int VERSION_CODE = 1031001;

  public static final String VERSION_NAME = "1.31.1";

  public static final String COMMON_HOST = "https://oem-api.vendor.example";

  public static final String CORE_HOST = "https://oem-core.vendor.example";

  public static final String COMMAND_HOST = "https://oem-command.vendor.example";

  public static final String WEB_HOST = "https://saas-cdl01.vendor.example";

  public static final String REPORT_HOST = "https://bpoint.report.example";

  public static final String PAY_HOST = "https://pay.vendor.example";

  public static final boolean IS_LOGGING = false;
}
