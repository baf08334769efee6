/*
 * Holds shared request constants and device values used as HTTP parameters. The non-final fields
 * are computed once, when the class first loads, so SingletonHolder.APPLICATION must be set by
 * then for the IMEI lookup. TIMERS keeps that load time, not the time of each request, and
 * AppPermissionMgr overwrites IMEI later.
 */
package com.talbera.basic.global;

import android.os.Build;

import com.talbera.basic.PrivInfo;
import com.talbera.basic.SingletonHolder;
import com.talbera.libutil.sys.PhoneMessageUtil;

public class HttpConfig {
    /**
     * request time out constant.请求超时时间
     */
    public static final long CONNECT_TIMEOUT = 7000L;
    public static final long READ_TIMEOUT = 20000L;
    public static final long WRITE_TIMEOUT = 10000L;

    public static final int UPLOAD_CONNECT_TIMEOUT = 30000;
    public static final int UPLOAD_READ_TIMEOUT = 30000;
    public static final int UPLOAD_WRITE_TIMEOUT = 30000;

    public static String SYS_VERSION = PhoneMessageUtil.getSystemVersion();

    /**
     * 渠道id
     */
    public static String CLIENT_ID = "10000";
    public static String CLIENT_TYPE = "android";

    /**
     * IMEI
     */
    public static String IMEI = PrivInfo.getPhoneImei(SingletonHolder.APPLICATION);

    /**
     * system timers
     */
    public static String TIMERS = String.valueOf(System.currentTimeMillis());

    public static String MOBILE_MODEL = Build.MODEL;

    public static String CPU_MESSAGE = Build.CPU_ABI;

    public static String mobileManufacturer = Build.MANUFACTURER;

    public static String MOBILE_BRAND = Build.BRAND;

}
