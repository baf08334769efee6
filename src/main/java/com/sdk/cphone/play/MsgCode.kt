package com.sdk.cphone.play

/**
 * Success and status codes are 5000xx, failures are 502xxx, and stream interface results are
 * 101xx. The values are not declared in order and have gaps (500011, 502007, 10103). Check every
 * existing value before adding a new code.
 */
object MsgCode {
    // ------------ native 回调使用 ------------
    const val ERR_CODE = "errCode"

    /**
     * The two key names are not parallel, "errCode" against "errorMsg", so use each exactly as
     * spelled.
     */
    const val ERR_MSG = "errorMsg"

    /**
     * 获取 license 成功
     */
    const val CODE_CONNECT_SUCCESS = 500000

    /**
     * 连接重试机示
     */
    const val CODE_CONNECT_START_RETRY = 500001

    /**
     * 开始等待设备注册
     */
    const val CODE_CONNECT_REGISTER_SUCCESS = 500002

    /**
     * 开始等待 SDP 交换
     */
    const val CODE_CONNECT_SDP_SUCCESS = 500003

    /**
     * 记录/回调 第一帧解码时间--
     */
    const val CODE_FIRST_FRAME_TIME = 500004

    /**
     * 回调分辩率/buffer size
     */
    const val CODE_ON_SET_DISPLAY_PARAM = 500005

    /**
     * 开始播放视频
     */
    const val CODE_START_VIDEO = 500008

    /**
     * 开始播放音频
     */
    const val CODE_START_AUDIO = 500006

    /**
     * 停止播放音频=关
     */
    const val CODE_CLOSE_AUDIO = 500007

    /**
     * 设备端权限状态改变
     */
    const val CODE_PERMISSION_STATUS = 500010

    /**
     * 开启传感器
     */
    const val CODE_START_SENSORS = 500009

    /**
     * native 回调错误
     */
    const val CODE_ON_REGISTER_FAIL = 502001

    /**
     * 连接失败，上传时间
     */
    const val CODE_CONNECT_FAIL = 502002

    /**
     * 连接超时
     */
    const val CODE_CONNECT_TIMEOUT = 502003

    /**
     * 注册超时
     */
    const val CODE_REGISTER_TIMEOUT = 502004

    /**
     * 等待sdp超时
     */
    const val CODE_SDP_TIMEOUT = 502005

    /**
     * 候选超时
     */
    const val CODE_CANDIDATE_TIMEOUT = 502006

    /**
     * 连接云手机失败: 多部设备登陆
     */
    const val CODE_CONNECT_REMOTE_FAIL = 502009

    /**
     * 获取 license 授权失败，中台主动断开连接
     */
    const val CODE_PULL_LICENSE_TIMEOUT = 502008

    /**
     * 业务不支持:如rtsp,定时音等，
     */
    const val CODE_BUSS_NOT_SUPPORT_FAIL = 502010

    /**
     * 停止图传
     */
    const val CODE_CLOSE_VIDEO = 500013

    /**
     * 停止传感器
     */
    const val CODE_STOP_SENSORS = 500014

    /**
     * 重试连接成功
     */
    const val CODE_RETRY_CONNECT_SUCCESS = 500015

    /**
     * 授权状态
     */
    const val CODE_AUTH_STATUS = 500012

    /**
     * 云手机输入内容
     */
    const val CODE_CLOUD_TEXT_DATA = 500018

    /**
     * 输入框 focus
     */
    const val CODE_CLOUD_INPUT_FOCUS = 500019

    /**
     * stream 接口： 设备盘机（掉线）
     */
    const val CODE_STREAM_BUMP_OFFLINE = 10100

    /**
     * stream 接口： 竞争时间超时
     */
    const val CODE_STREAM_LONG_PERIOD = 10101

    /**
     * stream 接口： 时间过期
     */
    const val CODE_STREAM_TIME_EXPIRE = 10102


    /**
     * stream 接口： 达到连接上上限
     */
    const val CODE_STREAM_NUM_ERR = 10104

    /**
     * stream 接口： token 无效
     */
    const val CODE_STREAM_NO_PERM = 10105

    /**
     * stream 接口： 接口为找到&不在线
     */
    const val CODE_STREAM_DEVICE_ERROR = 10106
    /**
     * This is in the 101xx stream range after 10106, but unlike its neighbours it has no CODE_
     * prefix.
     */
    const val SHARED_KICK_OFFLINE = 10107

}
