package com.sdk.cphone.coresdk.enums

import android.view.KeyEvent

/**
 * Keys the player sends to the cloud phone; `key` is the Android key code sent as scanCode in
 * keyEvent (as `adb shell input keyevent` takes it).
 */
enum class ScanCode(val key: Int) {
    BACK(KeyEvent.KEYCODE_BACK),
    HOME(KeyEvent.KEYCODE_HOME),
    RECENT(KeyEvent.KEYCODE_APP_SWITCH),
    ADD_VOLUME(KeyEvent.KEYCODE_VOLUME_UP),
    SUB_VOLUME(KeyEvent.KEYCODE_VOLUME_DOWN),
    ABS_VOLUME(KeyEvent.KEYCODE_VOLUME_MUTE),
}
