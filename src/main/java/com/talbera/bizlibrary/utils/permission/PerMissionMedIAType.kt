package com.talbera.bizlibrary.utils.permission

/**
 * Media kinds to request access for; ALL stands for the other three.
 */
enum class PerMissionMedIAType {
    AUDIO,  // 音频
    IMAGES, // 图片
    VIDEO,  // 视频
    ALL     // 所有媒体类型
}
