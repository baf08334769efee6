/*
 * Holds optional audio and video recording settings in one value object.
 */
package com.sdk.cphone.media.vo

/**
 * Only mode and fps lack defaults, so callers must pass them.
 */
data class AvRecordParam(
    // audioRecordParam
    val channel: Int? = null,
    val sampleRate: Int? = null,
    val sampleWidth: Int? = null,
    // videoRecordParam
    var width: Int? = null,
    var height: Int? = null,
    // 相机类型
    var cameraType: Int? = null,
    // 唤醒模式
    var mode: Int?,
    // 帧率
    var fps: Int?
)
