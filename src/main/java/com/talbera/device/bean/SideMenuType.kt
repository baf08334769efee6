package com.talbera.device.bean

/**
 * Side menu actions; ordinals follow declaration order, so reordering constants changes their
 * ordinal values.
 */
enum class SideMenuType {
    /**
     * 上传文件
     * */
    UPLOAD,

    /**
     * 重启
     * */
    REOPEN,

    /**
     * 悬浮窗
     * */
    HOVER_WINDOW,

    /**
     * 分享
     * */
    SHEARING,

    /**
     * 摇一摇
     * */
    SHAKE,


    /**
     * 声音
     * */
    VOICES,
}
