/*
 * Groups activity request and result codes by feature in nested classes.
 */
package com.talbera.basic.global;

/**
 * RequestCode和ResultCode
 **/
public class RequestCodes {
  /**
   * WebView相关
   */
  public static class Web {
    /**
     * Same value, 120, as REQUEST_LOGIN_CODE, so a result check on 120 matches both.
     */
    public static final int REQUEST_CODE_LOGIN_TAOGAME_HOME = 120;

    public static final int RESULT_CODE_FILE_CHOOSER = 10000;
    /**
     * 登录返回的请求码
     */
    public static final int REQUEST_LOGIN_CODE = 120;

    /**
     * 绑定手机回调的请求码
     */
    public static final int REQUEST_CODE_BIND_PHONE = 2454;

  }

  /**
   * 上传文件
   */
  public static class UpFile {
    public static final int REQUEST_CODE_TO_FILE_MANGE = 3;
    public static final int REQUEST_CODE_UP_FILE = 2;
    public static final int RESULT_CODE_BACK = 1;
  }


}
