/*
 * Declares what a cloud device session needs from its host: current instance and list, player and
 * connection data, the SDK control callback, and commands for starting and stopping play,
 * connecting, clarity, audio, transfers, key events, dialogs and UI state; asFragmentActivity
 * supplies the activity for anything needing one.
 */
package com.talbera.device.listener

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.talbera.basic.bean.ConnectTimeBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.PlayerBean
import com.talbera.basic.bean.PlayerSwitchContext
import com.talbera.device.bean.SideMenuType
import com.sdk.cphone.coresdk.CPhoneControlCallBack
import com.sdk.cphone.coresdk.enums.ScanCode

/**
 * 云机会话宿主契约。
 */
interface PlayerSessionHost {
    /**
     * Nullable, as are mPlayerBean and playerCallback, so callers must cope with a session that
     * has no instance, player data or SDK callback.
     */
    val currentInsBean: InstanceBean?
    val instanceBeanList: MutableList<InstanceBean>
    val mPlayerBean: PlayerBean?
    val mConnectTimeBean: ConnectTimeBean?
    val isShowModel: Boolean
    /**
     * Besides width and height, this is one of only three writable properties in the contract.
     */
    var isShowFps: Boolean
    val playerCallback: CPhoneControlCallBack?
    val playerSwitchContextSnapshot: PlayerSwitchContext

    /**
     * Gives callers the FragmentActivity behind this host, for work that needs an activity.
     */
    fun asFragmentActivity(): FragmentActivity

    val clarityModel: Int

    fun getMenuFunctionCallBack(type: SideMenuType)

    fun changShowModelVariant()

    fun startPlay2FloatWindow()

    fun showFloatWindow()

    fun startPlayInit(viewGroup: ViewGroup?)

    fun showErrorDialog(errorCode: Int, status: Int, message: String)

    fun closeProgress()

    fun shake()

    fun showClipboard()

    fun startVideoTrans(params: String)

    fun startAudioTrans(params: String)

    fun startSensorTrans(params: String)

    fun changePlayState(playState: Int)

    fun hideController()

    fun losePowerTip()

    fun powerTip()

    fun clarityToggle(resolutionLevel: Int)

    fun clarityToggleSuccesses()

    fun updateDeviceInfo(type: String)

    fun updateDataState()

    fun updateUIState()

    fun audioQuiet(isNotQuiet: Boolean)

    fun showNavigationToolbar()

    fun changUIShowModel()

    fun updateProgress(progress: Int, message: String)

    fun clickSwitchInstance()

    fun losePower()

    fun quitPlay()

    fun setControllable(isAble: Boolean)

    fun finishPlayer()

    val isShowNavigationToolbar: Boolean

    fun sendKeyEvent(code: ScanCode)

    fun stopPlay(isOnDestroy: Boolean)

    fun executeConnect(instanceBean: InstanceBean?, instanceList: List<InstanceBean>)

    fun setPlayerViewOrientation(orientation: Int)

    /**
     * Returns a nullable ViewGroup, matching the nullable parameter of startPlayInit, so its
     * result can be passed straight through.
     */
    fun findPlayViewLayout(): ViewGroup?

    var width: Int

    var height: Int

    fun rebootDevice()
}
