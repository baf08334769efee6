/*
 * Declares the callbacks through which the data layer receives an SDP answer, code-and-string
 * status, native binary data, WebRTC candidates, a first-frame reset and a data-channel opening;
 * only postBinaryFromNative declares IOException.
 */
package com.sdk.cphone.play

import java.io.IOException

/**
 * @Description: 数据框架层使用
 */
interface DataReceived {

    /**
     * 首次获取 answer (sdp)
     */
    fun createAnswer(sdp: String?)

    /**
     * 数据接口回传标准回调码与字符串
     */
    fun handleCallback(code: Int, obj: String)

    /**
     * 将native层获取的二进制数据回传至java层
     */
    @Throws(IOException::class)
    fun postBinaryFromNative(data: ByteArray)

    /**
     * 获取首次解码--重置状态标记
     */
    fun resetFirstFrameState()

    /**
     * candidate -- 判断连接途径
     */
    fun onWebrtcCandidate(candidate: String?)

    fun openDataChannel()

}
