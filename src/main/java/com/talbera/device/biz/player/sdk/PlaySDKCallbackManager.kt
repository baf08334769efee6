/*
 * Turns callbacks from the cloud-phone control SDK into updates on the owning PlayerActivity.
 * onConnect moves the connect progress UI through its stages, and on success it marks the session
 * connected and reports first-frame timing. onError always ends in a disconnect notice that names
 * the current instance. onFunction handles kick-out and idle notices, restarts, deferred stops,
 * permission-gated microphone, camera and sensor requests, control-right changes and clipboard
 * sync. The three flags are shared with the activity through the public accessors, and a deferred
 * stop only takes effect if setPendingStop(true) is called before the SDK sends function code
 * 500005.
 */
package com.talbera.device.biz.player.sdk

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.Lifecycle
import com.talbera.basic.bean.ConnectTimeBean
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.device.R
import com.talbera.device.activity.PlayerActivity
import com.talbera.device.bean.PowerPermissionStateBean
import com.talbera.device.bean.PowerStateBean
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sdk.cphone.coresdk.CPhoneControlCallBack
import org.json.JSONException
import org.json.JSONObject

/**
 * One instance is bound to one PlayerActivity and reads its current instance, connect times and
 * resources on every callback.
 */
class PlaySDKCallbackManager(private val playerActivity: PlayerActivity) : CPhoneControlCallBack {

    /**
     * Set from outside through setPendingStop and used at most once: the 500005 branch reads it
     * and then always resets it to false.
     */
    private var pendingStop = false
    /**
     * Set true only by connect code 500004, and nothing in this class sets it back to false.
     */
    private var connected = false
    /**
     * Set true only through setConnecting. It is cleared on connect success, in every onError
     * branch and for unrecognised function codes.
     */
    private var connecting = false

    /**
     * Hands the SDK the activity's lifecycle, so the SDK sees the same lifecycle as the player
     * screen.
     */
    override fun getLifecycle(): Lifecycle {
        return playerActivity.lifecycle
    }

    override fun onConnect(code: Int, message: String) {
        Clog.d("PlaySDKCallback", "onConnect：连接码：$code ,连接消息: $message")
        // Progress values do not follow code order: reconnecting is 40, user check is 60 and
        // server data is 80, so a reconnect can move the bar backwards. Codes not listed are
        // logged and ignored.
        when (code) {
            // 正在校验用户信息
            500000 -> {
                playerActivity.updateConnectProgress(
                    progress = 60,
                    progressMsg = playerActivity.resources.getString(R.string.device_checking_user_information)
                )
            }

            // 重连中，消息里带有重连次数
            500001 -> {
                // The message must be a JSON object with a "count" field; its string value becomes
                // the attempt number shown.
                val connectJson = Gson().fromJson(message, JsonObject::class.java)
                val count = connectJson["count"].asString
                val msg = playerActivity.resources
                    .getString(R.string.device_reconnecting_attempt)
                // The count fills the placeholder in the resource pattern; for example, count "2"
                // gives the reconnect text for attempt 2.
                val formatMsg = String.format(msg, count)
                playerActivity.updateConnectProgress(
                    progress = 40,
                    progressMsg = formatMsg
                )
            }

            // 正在获取服务器数据
            500002 -> {
                playerActivity.updateConnectProgress(
                    progress = 80,
                    progressMsg = playerActivity.resources
                        .getString(R.string.device_obtaining_server_data)
                )
            }

            // 连接成功，消息里带有首帧耗时数据
            500004 -> {
                // Hides progress, shows the play layout, tells the activity about success and sets
                // its connect state to 1, all before the local flags change.
                playerActivity.hideConnectProgress()
                playerActivity.showPlayLayout()
                playerActivity.onConnectSucceeded()
                playerActivity.setConnectState(1)
                connected = true
                // Connecting is cleared only after the timing report returns.
                reportFirstFrameTime(message)
                connecting = false
            }

            else -> {}
        }
    }

    /**
     * Parses the SDK timing JSON into a ConnectTimeBean and fills in instance id, name, click time
     * and auth time from the activity's current record. totalTime is endTimeFirstFrame minus
     * startClickTime; for example 1500 − 1000 gives 500, in whatever unit the bean holds. Both
     * values must be non-null, because the !! operators throw otherwise.
     */
    private fun reportFirstFrameTime(time: String) {
        Clog.d("PlaySDKCallback", "拿到第一帧：$time")
        val firstFrameTime = Gson().fromJson(time, ConnectTimeBean::class.java)
        // currentConnectTime() is read again for each field, so all four values come from whatever
        // record the activity holds at that moment.
        firstFrameTime.instanceId = playerActivity.currentConnectTime()?.instanceId
        firstFrameTime.instanceName = playerActivity.currentConnectTime()?.instanceName
        firstFrameTime.startClickTime = playerActivity.currentConnectTime()?.startClickTime
        firstFrameTime.endReqAuthTime = playerActivity.currentConnectTime()?.endReqAuthTime
        // startClickTime here is the value just copied from the activity, not anything sent by the
        // SDK.
        firstFrameTime.totalTime = firstFrameTime.endTimeFirstFrame!! - firstFrameTime.startClickTime!!
        val json = Gson().toJsonTree(firstFrameTime)
        // The event is sent only when the serialised bean is a JSON object; otherwise nothing is
        // reported.
        if (json.isJsonObject) {
            val jsonObject = json.asJsonObject
            EventTrackingHelper.reportInfo("play_first_frame_time", jsonObject)
            Clog.d("PlaySDKCallback", "上报：$jsonObject")
        }
    }

    override fun onError(code: Int, message: String) {
        Clog.d("PlaySDKCallback", "onError：错误码：$code ,错误消息: $message")
        // Every branch builds its notice the same way: a resource pattern formatted with the
        // current instance name (empty when there is no instance), reason code 804002, and
        // connecting cleared. Only the message resource differs.
        when (code) {
            10104 -> {
                val msg = playerActivity.resources
                    .getString(R.string.device_connection_error)
                val playInstanceName = playerActivity.currentInstance()?.instanceName
                val realMsg = String.format(msg, playInstanceName ?: "")
                playerActivity.showDisconnectNotice(
                    code = code,
                    str = 804002,
                    actionStr = realMsg
                )
                connecting = false
            }

            10105 -> {
                val msg = playerActivity.resources
                    .getString(R.string.device_cloud_phone_expired)
                val playInstanceName = playerActivity.currentInstance()?.instanceName
                val realMsg = String.format(msg, playInstanceName ?: "")
                playerActivity.showDisconnectNotice(
                    code = code,
                    str = 804002,
                    actionStr = realMsg
                )
                connecting = false
            }

            10106 -> {
                val msg = playerActivity.resources
                    .getString(R.string.device_status_abnormal)
                val playInstanceName = playerActivity.currentInstance()?.instanceName
                val realMsg = String.format(msg, playInstanceName ?: "")
                playerActivity.showDisconnectNotice(
                    code = code,
                    str = 804002,
                    actionStr = realMsg
                )
                connecting = false
            }

            // These five codes all share the timed-out message.
            502003,
            502004,
            502005,
            502006,
            502008 -> {
                val msg = playerActivity.resources
                    .getString(R.string.device_connection_timed_out)
                val playInstanceName = playerActivity.currentInstance()?.instanceName
                val realMsg = String.format(msg, playInstanceName ?: "")
                playerActivity.showDisconnectNotice(
                    code = code,
                    str = 804002,
                    actionStr = realMsg
                )
                connecting = false
            }

            502007 -> {
                val msg = playerActivity.resources
                    .getString(R.string.device_error_encountered_temporarily_unavailable)
                val playInstanceName = playerActivity.currentInstance()?.instanceName
                val realMsg = String.format(msg, playInstanceName ?: "")
                playerActivity.showDisconnectNotice(
                    code = code,
                    str = 804002,
                    actionStr = realMsg
                )
                connecting = false
            }

            else -> {
                val msg = playerActivity.resources
                    .getString(R.string.device_connection_exception)
                val playInstanceName = playerActivity.currentInstance()?.instanceName
                val realMsg = String.format(msg, playInstanceName ?: "")
                playerActivity.showDisconnectNotice(
                    code = code,
                    str = 804002,
                    actionStr = realMsg
                )
                connecting = false
            }
        }
    }

    @Throws(JSONException::class)
    override fun onFunction(code: Int, obj: String) {
        Clog.d("PlaySDKCallback", "onFunction：功能码：$code ,功能消息: $obj")
        // Notices from function codes 10100, 10101 and 10107 use reason 804001 and leave
        // connecting untouched, unlike the error path.
        when (code) {
            10100 -> {
                playerActivity.showDisconnectNotice(
                    code = code,
                    str = 804001,
                    actionStr = playerActivity.resources
                        .getString(R.string.device_controlled_other_clients)
                )
            }

            10101 -> {
                playerActivity.showDisconnectNotice(
                    code = code,
                    str = 804001,
                    actionStr = playerActivity.resources
                        .getString(R.string.device_no_operation_long_time)
                )
            }

            // Code 10102 reconnects to the current instance instead of showing a notice.
            10102 -> {
                playerActivity.restartPlay(playerActivity.currentInstance())
            }

            10107 -> {
                playerActivity.showDisconnectNotice(
                    code = code,
                    str = 804001,
                    actionStr = playerActivity.resources
                        .getString(R.string.device_controlled_sharing_party)
                )
            }

            // 有待执行的停止请求时结束播放
            500005 -> {
                // The flag is cleared even when it was false, so a later 500005 needs a fresh
                // setPendingStop(true) to finish playback.
                if (pendingStop)
                    playerActivity.finishPlay()
                pendingStop = false
            }

            // 麦克风：先看用户总开关，再看分组开关，最后看实例开关
            500006 -> {
                // Switches are read in order: the user-level key (prefix plus user id), then the
                // key with groupId appended, then the key with instanceId appended. Each defaults
                // to true when never stored. A null current instance turns the suffix into the
                // text "null".
                val longUid = MMKVUtil.decodeLong("userId")
                if (MMKVUtil.decodeBoolean(
                        "switch_permission_microphone$longUid",
                        true
                    )
                ) {
                    val groupOn =
                        MMKVUtil.decodeBoolean(
                            "switch_permission_microphone$longUid${
                                playerActivity.currentInstance()?.groupId
                            }",
                            true
                        )
                    // The group and instance switches are alternatives: if the group switch is on,
                    // the instance switch is never read. For example, user on, group off and
                    // instance on still opens the microphone.
                    if (groupOn) {
                        playerActivity.openMicrophone(obj)
                        return
                    }
                    val instanceOn =
                        MMKVUtil.decodeBoolean(
                            "switch_permission_microphone$longUid${
                                playerActivity.currentInstance()?.instanceId
                            }",
                            true
                        )
                    // When every switch denies access, the microphone request is dropped silently,
                    // with no dialog.
                    if (instanceOn)
                        playerActivity.openMicrophone(obj)
                }
            }

            // 摄像头
            500008 -> {
                val longUid = MMKVUtil.decodeLong("userId")
                if (MMKVUtil.decodeBoolean(
                        "switch_permission_camera$longUid",
                        true
                    )
                ) {
                    val groupOn =
                        MMKVUtil.decodeBoolean(
                            "switch_permission_camera$longUid${
                                playerActivity.currentInstance()?.groupId
                            }",
                            true
                        )
                    if (groupOn) {
                        Clog.d("PlaySDKCallback", "摄像头开启")
                        playerActivity.openCamera(obj)
                        return
                    }
                    val instanceOn =
                        MMKVUtil.decodeBoolean(
                            "switch_permission_camera$longUid${
                                playerActivity.currentInstance()?.instanceId
                            }",
                            true
                        )
                    if (instanceOn) {
                        Clog.d("PlaySDKCallback", "摄像头开启")
                        playerActivity.openCamera(obj)
                        return
                    }
                    // The settings dialog appears both when the group and instance switches are
                    // off and, through the else branch, when the user-level switch is off.
                    showCameraPermissionDialog()
                    Clog.d("PlaySDKCallback", "摄像头未开启")
                } else {
                    showCameraPermissionDialog()
                }
            }

            // 传感器
            500009 -> {
                // Uses the same lookup with sensor keys. A denial is only logged, and an off
                // user-level switch does nothing.
                val longUid = MMKVUtil.decodeLong("userId")
                if (MMKVUtil.decodeBoolean(
                        "switch_permission_focus_induction$longUid",
                        true
                    )
                ) {
                    val groupOn =
                        MMKVUtil.decodeBoolean(
                            "switch_permission_focus_induction$longUid${
                                playerActivity.currentInstance()?.groupId
                            }",
                            true
                        )
                    if (groupOn) {
                        Clog.d("PlaySDKCallback", "传感器功能开启")
                        playerActivity.openSensor(obj)
                        return
                    }
                    val instanceOn =
                        MMKVUtil.decodeBoolean(
                            "switch_permission_focus_induction$longUid${
                                playerActivity.currentInstance()?.instanceId
                            }",
                            true
                        )
                    if (instanceOn) {
                        Clog.d("PlaySDKCallback", "传感器功能开启")
                        playerActivity.openSensor(obj)
                        return
                    } else {
                        // When the group and instance switches are both off, the sensor is not
                        // opened.
                        Clog.d("PlaySDKCallback", "传感器功能未开启")
                    }
                }
            }

            // 控制状态通知
            500010 -> {
                // Here "data" holds a JSON string that is parsed a second time, unlike 500012,
                // where the data element is mapped directly. This branch has no try, so a
                // malformed payload propagates out of onFunction.
                val controlJson = Gson().fromJson(obj, JsonObject::class.java)
                val data = controlJson["data"].asString
                val controlBean = Gson().fromJson(data, PowerPermissionStateBean::class.java)
                // Status 2 shows the control dialog, drops control permission and refreshes the
                // control UI. Status 4 grants permission and shows a toast. Other statuses do
                // nothing.
                when (controlBean.status) {
                    2 -> {
                        playerActivity.showControlDialog()
                        playerActivity.setControlPermission(false)
                        playerActivity.refreshControlState()
                    }
                    //已获得控制权
                    4 -> {
                        playerActivity.setControlPermission(true)
                        ToastHelper.show(
                            playerActivity.resources.getString(R.string.device_gained_control)
                        )
                    }

                    else -> {}
                }
            }

            // 控制权限通知
            500012 -> {
                try {
                    val controlJson = Gson().fromJson(obj, JsonObject::class.java)
                    val data = controlJson["data"]
                    val controlBean = Gson().fromJson(data, PowerStateBean::class.java)
                    // The revoke dialog is shown first; permission is then set from isControl in
                    // every case, so a revoke with isControl 1 still leaves control enabled.
                    if (controlBean.isRevoke == 1) {
                        // 权限被收回，提示弹窗
                        playerActivity.showControlRevokedDialog()
                    }
                    playerActivity.setControlPermission(controlBean.isControl == 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // 云端剪贴板内容同步到本地
            500018 -> {
                try {
                    val json = JSONObject(obj)
                    // optString returns an empty string for a missing key, so a missing clipData
                    // writes empty text, and a missing opMode falls through to the copy toast.
                    val content = json.optString("clipData")
                    val opMode = json.optString("opMode")
                    val clipboard = playerActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newPlainText("text", content)
                    clipboard.setPrimaryClip(clipData)
                    // Only the exact value "cut" selects the cut message; any other mode gets the
                    // copy message.
                    if (opMode == "cut") {
                        ToastHelper.show(
                            //剪切成功
                            playerActivity.resources.getString(R.string.device_shear_success)
                        )
                    } else {
                        ToastHelper.show(
                            //复制成功
                            playerActivity.resources.getString(R.string.basic_copy_success)
                        )
                    }
                } catch (e: Exception) {
                    Clog.e("PlaySDKCallback", "粘贴板错误", e)
                }
            }

            else -> {
                // Any function code not handled above is shown as a disconnect notice with reason
                // 804002 and clears connecting.
                playerActivity.showDisconnectNotice(
                    code = code,
                    str = 804002,
                    actionStr = playerActivity.resources
                        .getString(R.string.device_unknown_information)
                )
                connecting = false
            }
        }
    }

    /**
     * Read-only view of the flag that only connect success sets.
     */
    fun isConnected(): Boolean {
        return connected
    }

    fun isConnecting(): Boolean {
        return connecting
    }

    /**
     * The only way connecting becomes true; callers set it before starting a connection attempt.
     */
    fun setConnecting(connecting: Boolean) {
        this.connecting = connecting
    }

    /**
     * Arms the deferred stop that the next 500005 callback carries out.
     */
    fun setPendingStop(pendingStop: Boolean) {
        this.pendingStop = pendingStop
    }

    /**
     * Each call builds and shows a new dialog. Confirming opens the instance permission screen for
     * "camera" through GlobalJumpUtil.
     */
    private fun showCameraPermissionDialog() {
        val dialog = CommonDialog.create {
            setTitle(playerActivity.resources.getString(R.string.base_note))
            setDescription(
                playerActivity.resources
                    .getString(R.string.device_camera_permissions_not_enabled)
            )
            setConfirmText(playerActivity.resources.getString(R.string.device_go_setting))
            setOnConfirm {
                GlobalJumpUtil.launchInstancePermission(
                    playerActivity,
                    "camera"
                )
            }
        }
        dialog.show(playerActivity.supportFragmentManager)
    }
}
