/*
 * Defines the player's side-menu entries and routes taps to the session host. buildMenuItems
 * offers four entries (clipboard, picture-in-picture, shake, mute), and handleMenuAction also
 * handles the reboot and upload types. The mute toggle keeps its own soundOn flag, tells the host,
 * and saves 1 or 0 under the per-user, per-instance key that PlayerSdkManager.initPlayer reads as
 * the starting volume. buildQualityOptions returns the five PlayerVideoQualityOptions values in
 * display order. requestReboot asks FunctionHelper to reboot the current instance and tears the
 * session down in its callback.
 */
package com.talbera.device.biz.player

import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.device.R
import com.talbera.device.bean.ControlMenuFunctionBean
import com.talbera.device.bean.SideMenuType
import com.talbera.device.global.PlayerVideoQualityOptions
import com.talbera.device.helper.FunctionHelper
import com.talbera.device.listener.PlayerSessionHost
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.libutil.uiutil.widget.ToastHelper

/**
 * 侧边菜单按钮定义与响应。
 */
class PlayerSideMenuManager(private val host: PlayerSessionHost) {

    /**
     * Starts true. setSoundOn lets the owner sync it with the real audio state so the next toggle
     * flips the right way.
     */
    private var soundOn = true

    fun handleMenuAction(type: SideMenuType) {
        when (type) {
            SideMenuType.SHEARING -> host.showClipboard()
            SideMenuType.HOVER_WINDOW -> host.showFloatWindow()
            SideMenuType.SHAKE -> host.shake()
            SideMenuType.VOICES -> {
                // The flag is flipped before it is used, so host.audioQuiet and the saved value
                // both get the new state. For example, true becomes false and 0 is written.
                soundOn = !soundOn
                host.audioQuiet(soundOn)
                MMKVUtil.encode(
                    "switch_instance_sound_key" + MMKVUtil.decodeLong("userId", 0L) + (host.currentInsBean?.instanceId ?: 0L),
                    if (soundOn) 1 else 0
                )
            }
            SideMenuType.REOPEN -> host.rebootDevice()
            SideMenuType.UPLOAD -> {
                // Marks the current instance as selected and wraps it in a one-item list. The !!
                // needs currentInsBean to be set.
                val uploadList = ArrayList<InstanceBean>().apply {
                    val bean = host.currentInsBean
                    bean?.isSelect = true
                    add(host.currentInsBean!!)
                }
                // A deep copy goes into GlobalData, so later changes on the upload screen do not
                // touch the host's bean.
                GlobalData.selectInstanceList = (DeepCopyUtils.deepCopyList(uploadList))
                GlobalJumpUtil.launchUpload(host.asFragmentActivity())
            }
        }
    }

    fun buildMenuItems(): List<ControlMenuFunctionBean> {
        return mutableListOf<ControlMenuFunctionBean>().apply {
            add(
                ControlMenuFunctionBean(
                    host.asFragmentActivity().getString(R.string.device_clipboard),
                    R.drawable.device_icon_shearing,
                    SideMenuType.SHEARING
                )
            )
            add(
                ControlMenuFunctionBean(
                    host.asFragmentActivity().getString(R.string.device_pip),
                    R.drawable.device_icon_hover_window,
                    SideMenuType.HOVER_WINDOW
                )
            )
            add(
                ControlMenuFunctionBean(
                    host.asFragmentActivity().getString(R.string.device_shake),
                    R.drawable.device_icon_shake,
                    SideMenuType.SHAKE
                )
            )
            add(
                ControlMenuFunctionBean(
                    host.asFragmentActivity().getString(R.string.device_mute),
                    R.drawable.device_icon_voices,
                    SideMenuType.VOICES
                )
            )
        }
    }

    fun buildQualityOptions(): List<Int> {
        // The order here is the order of the quality choices offered to the user.
        return mutableListOf<Int>().apply {
            add(PlayerVideoQualityOptions.auto)
            add(PlayerVideoQualityOptions.high)
            add(PlayerVideoQualityOptions.general)
            add(PlayerVideoQualityOptions.fast)
            add(PlayerVideoQualityOptions.fastest)
        }
    }

    fun setSoundOn(soundOn: Boolean) {
        this.soundOn = soundOn
    }

    fun requestReboot() {
        FunctionHelper.getInstance {
            // Runs as FunctionHelper's callback: toast, stop play with close, open the main
            // screen, then finish the player.
            ToastHelper.show(host.asFragmentActivity().getString(R.string.device_will_reboot_success))
            host.stopPlay(true)
            GlobalJumpUtil.launchMain(host.asFragmentActivity())
            host.finishPlayer()
        }.rebootInstance(
            host.asFragmentActivity(),
            host.currentInsBean?.instanceId.toString()
        )
    }

}
