/*
 * Extends the session host contract with what the player activity owns: view binding, UI flags,
 * both SDK managers, line-switch state, the menu dialog and floating view, plus float-window and
 * background-error hooks.
 */
package com.talbera.device.listener

import com.talbera.basic.bean.LineSwitchBean
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.device.biz.player.PlayerSdkCallbackManager
import com.talbera.device.biz.player.PlayerSdkManager
import com.talbera.device.biz.player.PlayerSessionUiFlags
import com.talbera.device.databinding.DeviceActivityPlayerBinding
import com.talbera.device.dialog.PlayerMenuDialog
import com.talbera.device.widget.PlayerFloatView

/**
 * 云机根 Activity：扩展 [PlayerSessionHost]，提供 Activity 上的会话标志、视图绑定等。
 */
interface PlayerPlayActivityHost : PlayerSessionHost {
    val sessionUi: PlayerSessionUiFlags
    val viewBinding: DeviceActivityPlayerBinding
    /**
     * The line list is mutable, and the current line and its adapter are settable, so
     * implementations can replace the selection and adapter while playing.
     */
    val checkLineUrlList: MutableList<LineSwitchBean>
    /**
     * The menu dialog and playerFloatView are nullable, so callers must handle either being
     * absent.
     */
    val playerMenuDialog: PlayerMenuDialog?
    var currentLineSwitchBean: LineSwitchBean?
    var lineSwitchAdapter: BaseRvAdapter2<LineSwitchBean>?
    var playerFloatView: PlayerFloatView?
    val playSDKManager: PlayerSdkManager
    val playSDKCallbackManager: PlayerSdkCallbackManager
    fun markPendingInstanceSwitch()
    val isShowFloatWindow: Boolean
    fun togglePlayerFloatViewVisible(isVisibility: Boolean)
    fun showFloatTipFromFloatWindow(errorCode: Int, status: Int, message: String)
    fun showControlDialog(screenOrientation: Float)
    fun startLoad()
    fun hasEnteredBackgroundForError(): Boolean
    fun markBackgroundError()
    fun isWifiNetwork(): Boolean
}
