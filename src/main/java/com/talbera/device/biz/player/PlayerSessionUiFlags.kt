package com.talbera.device.biz.player

/**
 * Plain holder of player-screen UI state. Setters only store values and trigger nothing. Flags
 * start false, the scale starts at 0 and the hint is empty.
 */
class PlayerSessionUiFlags {

    var controlsVisible = false

    // 悬浮窗口
    var floatWindowOpen = false

    // 声音
    var voiceMuted = false

    // 摇一摇
    var shakeEnabled = false

    // 剪切板
    var clipboardShown = false

    // 锁屏
    var locked = false

    // 缩放比例
    var scale = 0f

    // 文案
    var hint: String = ""

    // Loading has not reached 100 yet.
    var showFloat = false

    var inBackground = false

    // An instance switch waits for its play auth.
    var pendingInstanceSwitch = false
}
