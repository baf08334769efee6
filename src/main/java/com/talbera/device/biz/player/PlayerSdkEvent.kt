/*
 * Defines the closed set of player SDK events that PlayerSdkEventRouter dispatches. Because the
 * class is sealed, the router's when must cover every subclass, so each new subclass needs a
 * branch there.
 */
package com.talbera.device.biz.player

import com.talbera.device.bean.PowerPermissionStateBean
import com.talbera.device.bean.PowerStateBean

sealed class PlayerSdkEvent {
    data object FirstFrameConnected : PlayerSdkEvent()
    data class ConnectionProgress(val percent: Int, val message: String) : PlayerSdkEvent()
    data class ConnectionError(val errorCode: Int, val formattedMessage: String) : PlayerSdkEvent()
    data object ClarityToggleSuccess : PlayerSdkEvent()
    data class StartVideoTrans(val params: String) : PlayerSdkEvent()
    data class StartAudioTrans(val params: String) : PlayerSdkEvent()
    data class StartSensorTrans(val params: String) : PlayerSdkEvent()
    data class PermissionType(val permissionType: String) : PlayerSdkEvent()
    /**
     * The router acts only on status values 2 and 4 of this state and ignores any other value.
     */
    data class PowerPermissionChanged(val state: PowerPermissionStateBean) : PlayerSdkEvent()
    data class PowerStateReceived(val state: PowerStateBean) : PlayerSdkEvent()
    data class ShowError(val code: Int, val status: Int, val message: String) : PlayerSdkEvent()
    data class ClipboardRemote(val clipData: String, val opMode: String) : PlayerSdkEvent()
    /**
     * This is a plain object, unlike the data objects above, so its toString is the default
     * class-name-and-hash form.
     */
    object TokenExpiredReconnect : PlayerSdkEvent()
}
