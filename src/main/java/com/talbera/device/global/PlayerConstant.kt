/*
 * Holds the integer codes the player layer uses for permission results, session events, forced
 * disconnections, errors, timeouts and play-failure statuses, grouped into numeric ranges and
 * reached as compile-time constants through the companion object.
 */
package com.talbera.device.global

class PlayerConstant {
    companion object {
        /**
         * Permission results use the small pair 0 and 1, apart from the 5xxxxx and 10xxx code
         * spaces.
         */
        const val RESULT_PERMISSION_GRANTED = 0
        const val RESULT_PERMISSION_REFUSE = 1

        /**
         * Codes from 500000 upward mark successful session steps and channel starts; constants are
         * compared as plain Ints, so each value must stay unique across every block here.
         */
        const val CODE_SUCCESS_WEBSOCKET = 500000
        const val CODE_RECONNECT_WEBSOCKET = 500001

        const val CODE_SUCCESS_REGISTER = 500002
        const val CODE_SUCCESS_SDP_CANDIDATE = 500003
        const val CODE_SUCCESS_I_FRAME = 500004
        const val CODE_SUCCESS_CLARITY_TOGGLE = 500005
        const val CODE_START_AUDIO_TRANS = 500006
        const val CODE_CLOSE_AUDIO_TRANS = 500007
        const val CODE_START_VIDEO_TRANS = 500008
        const val CODE_START_SENSOR_TRANS = 500009
        // 授权状态
        const val CODE_CHANGE_PERMISSIONS_STATE = 500010
        const val CODE_GET_PERMISSIONS_STATE = 500012
        const val CODE_INPUT_FOCUS_STATUS = 500019

        // 被踢下线了
        const val CODE_KICK_OFFLINE = 10100
        // 长时间无操作，被切出会话
        const val CODE_LONG_NOT_OPERATE_TRANS = 10101
        // token过期
        const val CODE_ERROR_TOKEN_EXPIRATION = 10102
        // 当前连接数过多
        const val CODE_CONNECTION_COUNT_OVER = 10104
        // 授权过期
        const val CODE_PERMISSIONS_EXPIRATION = 10105
        // 云机状态异常
        const val CODE_STATUS_ABNORMAL = 10106
        // 共享云机被踢下线
        const val CODE_SHARE_KICK_OFFLINE = 10107
        // 业务提醒，不支持
        const val CODE_BUSINESS_NOT_SUPPORTED = 502010

        /**
         * Errors and timeouts use the 5020xx block; CODE_ERROR_REGISTER takes 502001 although it
         * is declared after 502007.
         */
        const val CODE_ERROR_WEBSOCKET = 502002
        const val CODE_TIMEOUT_WEBSOCKET = 502003
        const val CODE_TIMEOUT_REGISTER = 502004
        const val CODE_TIMEOUT_SDP = 502005
        const val CODE_TIMEOUT_CANDIDATE = 502006
        const val CODE_ERROR_SDP_PARAMS = 502007
        const val CODE_ERROR_REGISTER = 502001
        // 拉取授权超时
        const val CODE_TIMEOUT_PULL_LICENSE = 502008

        // 播放失败：重连 / 退出
        const val STATUS_PLAY_FAIL_RECONNECTION = 804001
        const val STATUS_PLAY_FAIL_EXIT = 804002

        /**
         * Numerically part of the 5000xx event block, between CODE_GET_PERMISSIONS_STATE and
         * CODE_INPUT_FOCUS_STATUS.
         */
        const val CODE_COPY_TEXT = 500018
    }
}
