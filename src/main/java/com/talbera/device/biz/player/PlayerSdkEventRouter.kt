/*
 * Turns each PlayerSdkEvent into calls on the activity host, so reactions to connection,
 * power-control and clipboard events live in one place. handleEvent is the only entry point. The
 * router keeps no state of its own; it reads and writes only through the host, including the SDK
 * manager's retry count and the current instance and list. Some branches use the host's activity
 * for strings, toasts and the clipboard service.
 */
package com.talbera.device.biz.player

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.talbera.device.R
import com.talbera.device.listener.PlayerPlayActivityHost
import com.talbera.libutil.uiutil.widget.ToastHelper

class PlayerSdkEventRouter(
    private val host: PlayerPlayActivityHost,
) {
    /**
     * Each event runs one branch of host calls. Inner cases that match no value, such as an
     * unknown power status, do nothing.
     */
    fun handleEvent(event: PlayerSdkEvent) {
        when (event) {
            is PlayerSdkEvent.FirstFrameConnected -> {
                host.closeProgress()
                host.updateUIState()
                host.updateDataState()
                host.changePlayState(1)
                // The session is marked connected (retryCount 1) only after the progress is closed and
                // the UI and play state are updated.
                host.playSDKManager.retryCount = 1
            }

            is PlayerSdkEvent.ConnectionProgress -> {
                host.updateProgress(event.percent, event.message)
            }

            is PlayerSdkEvent.ConnectionError -> {
                // The status argument is always the fixed 804002 here, whatever error code the SDK
                // reports.
                host.showErrorDialog(
                    event.errorCode,
                    804002,
                    event.formattedMessage
                )
            }

            PlayerSdkEvent.ClarityToggleSuccess -> {
                host.clarityToggleSuccesses()
            }

            is PlayerSdkEvent.StartVideoTrans -> {
                host.startVideoTrans(event.params)
            }

            is PlayerSdkEvent.StartAudioTrans -> {
                host.startAudioTrans(event.params)
            }

            is PlayerSdkEvent.StartSensorTrans -> {
                host.startSensorTrans(event.params)
            }

            is PlayerSdkEvent.PermissionType -> {
                // Permission prompts go through the callback manager, not the host itself.
                host.playSDKCallbackManager.promptPermission(event.permissionType)
            }

            is PlayerSdkEvent.PowerPermissionChanged -> {
                // 2: control lost, 4: control gained
                when (event.state.status) {
                    2 -> {
                        host.losePowerTip()
                        host.setControllable(false)
                        host.losePower()
                    }

                    4 -> {
                        host.setControllable(true)
                        ToastHelper.show(
                            host.asFragmentActivity()
                                .getString(R.string.device_gained_control)
                        )
                    }
                }
            }

            is PlayerSdkEvent.PowerStateReceived -> {
                // The revocation tip and the control flag are handled separately. A state with
                // isRevoke 1 and isControl 1 shows the tip and still leaves the device
                // controllable. Any isControl value other than 1 turns control off.
                if (event.state.isRevoke == 1) {
                    host.powerTip()
                }
                host.setControllable(event.state.isControl == 1)
            }

            is PlayerSdkEvent.ShowError -> {
                host.showErrorDialog(event.code, event.status, event.message)
            }

            is PlayerSdkEvent.ClipboardRemote -> {
                val activity = host.asFragmentActivity()
                val clipboard =
                    activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The label "text" is only the clip's description; the content that gets pasted is
                // clipData.
                val clip = ClipData.newPlainText("text", event.clipData)
                clipboard.setPrimaryClip(clip)
                // Only the exact string "cut" shows the cut message; any other opMode shows the
                // copy message.
                if (event.opMode == "cut") {
                    ToastHelper.show(activity.getString(R.string.device_shear_success))
                } else {
                    ToastHelper.show(activity.getString(com.talbera.basic.R.string.basic_copy_success))
                }
            }

            PlayerSdkEvent.TokenExpiredReconnect -> {
                // Reconnects with the host's current instance and instance list as they stand at
                // this moment.
                host.executeConnect(host.currentInsBean, host.instanceBeanList)
            }
        }
    }
}
