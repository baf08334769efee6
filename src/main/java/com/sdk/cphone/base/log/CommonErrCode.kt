package com.sdk.cphone.base.log

/**
 * 自定义错误码
 */
object CommonErrCode {
    //webrtc断开
    const val WEBRTC_TIMEOUT = 10801

    //首帧画面超时
    const val FIRST_FRAME_TIME = 10802

    //认证状态
    const val AUTH_STATUS = 10803
}
