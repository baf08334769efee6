package com.talbera.device.biz.player

/**
 * Plain holder of player-screen UI state. Setters only store values and trigger nothing. Flags
 * start false, the scale starts at 0 and the hint is empty.
 */
class PlayerSessionUiFlags {

    private var controlsVisible = false

    // 悬浮窗口
    private var floatWindowOpen = false

    // 声音
    private var voiceMuted = false

    // 摇一摇
    private var shakeEnabled = false

    // 剪切板
    private var clipboardShown = false

    // 锁屏
    private var locked = false

    // 缩放比例
    private var scale = 0f

    // 文案
    private var hint: String = "";


    fun getScale(): Float = scale

    fun getHint(): String = hint

    fun isShakeEnabled(): Boolean = shakeEnabled

    fun isClipboardShown(): Boolean = clipboardShown

    fun isControlsVisible(): Boolean = controlsVisible

    fun isFloatWindowOpen(): Boolean = floatWindowOpen

    fun isVoiceMuted(): Boolean = voiceMuted

    fun setControlsVisible(visible: Boolean) {
        controlsVisible = visible
    }

    fun setFloatWindowOpen(open: Boolean) {
        floatWindowOpen = open
    }

    fun setVoiceMuted(muted: Boolean) {
        voiceMuted = muted
    }

    fun setShakeEnabled(enabled: Boolean) {
        shakeEnabled = enabled
    }

    fun setClipboardShown(shown: Boolean) {
        clipboardShown = shown
    }

    fun setLocked(locked: Boolean) {
        this.locked = locked
    }


    fun setScale(scale: Float) {
        this.scale = scale
    }

    fun setHint(hint: String) {
        this.hint = hint
    }
}
