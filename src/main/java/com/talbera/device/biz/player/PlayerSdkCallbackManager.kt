/*
 * Turns raw callbacks from the cloud-phone SDK into typed PlayerSdkEvent values and passes them to
 * PlayerManagerViewModel.emitSdkEvent, so screens react to events rather than numeric codes.
 * Connection codes come in through onConnect, failures through onError, and feature or state codes
 * through onFunction; each handler picks localized text from the host activity and may update the
 * three public flags that other code reads and sets. Camera, microphone and sensor requests are
 * checked against stored per-user, per-group and per-instance switches before a start event is
 * sent. The public promptPermission shows a dialog that links to the instance permission settings.
 */
package com.talbera.device.biz.player

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.talbera.basic.bean.ConnectTimeBean
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.device.R
import com.talbera.device.bean.PowerPermissionStateBean
import com.talbera.device.bean.PowerStateBean
import com.talbera.device.listener.PlayerSessionHost
import com.talbera.device.viewmodel.PlayerManagerViewModel
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sdk.cphone.coresdk.CPhoneControlCallBack
import org.json.JSONObject

/**
 * SDK 回调解析器 —— 只负责解析 SDK 原始回调，发送类型化 [PlayerSdkEvent]。
 */
class PlayerSdkCallbackManager(
    private val sessionHost: PlayerSessionHost,
    private val viewModel: PlayerManagerViewModel,
) : CPhoneControlCallBack {

    /**
     * The SDK callback interface requires a lifecycle; it is taken from the host activity, so
     * callbacks follow that activity's lifecycle.
     */
    override val lifecycle: Lifecycle
        get() = sessionHost.asFragmentActivity().lifecycle
    /**
     * Set to true once the first frame arrives (code 500004) and never cleared in this class.
     */
    var firstFrameConnected = false
    /** 清晰度切换进行中，等待切换成功回调 */
    var clarityToggling = false
    /** 标记是否正处于连接流程中 */
    var connecting = false

    /**
     * Each code maps to a ConnectionProgress event whose number rises through the connection
     * steps: 40 while reconnecting, 60 and then 80. Codes that are not listed are only logged.
     */
    override fun onConnect(code: Int, message: String) {
        Clog.d("PlaySDKCallback", "onConnect：连接码：$code ,连接消息: $message")
        when (code) {
            500000 -> viewModel.emitSdkEvent(PlayerSdkEvent.ConnectionProgress(60, sessionHost.asFragmentActivity().getString(R.string.device_checking_user_information)))
            500001 -> {
                // The reconnect message is JSON with a "count" field, and that field is read as a
                // string to fill the format argument. For example, {"count":2} gives the reconnect
                // text with "2" in it.
                val bean = Gson().fromJson(message, JsonObject::class.java)
                val count = bean.get("count").asString
                val text = String.format(sessionHost.asFragmentActivity().getString(R.string.device_reconnecting_attempt), count)
                viewModel.emitSdkEvent(PlayerSdkEvent.ConnectionProgress(40, text))
            }
            500002 -> viewModel.emitSdkEvent(PlayerSdkEvent.ConnectionProgress(80, sessionHost.asFragmentActivity().getString(R.string.device_obtaining_server_data)))
            500004 -> {
                // Runs before the event and flag updates. A failed report is only logged, so
                // FirstFrameConnected is still emitted and connecting is cleared.
                try {
                    reportFirstFrameTime(message)
                } catch (e: Exception) {
                    Clog.e("PlaySDKCallback", "first frame report failed", e)
                }
                viewModel.emitSdkEvent(PlayerSdkEvent.FirstFrameConnected)
                // Both flags are set after the event is emitted, so a collector that runs at once
                // still sees the old flag values.
                firstFrameConnected = true
                connecting = false
            }
        }
    }

    /**
     * Every error code produces one ConnectionError event. Codes without their own case fall
     * through to the generic connection-exception text, and connecting is always cleared.
     */
    override fun onError(errorCode: Int, message: String) {
        Clog.d("PlaySDKCallback", "onError：错误码：$errorCode ,错误消息: $message")
        val context = sessionHost.asFragmentActivity()
        // When there is no current instance, the name is an empty string, so the formatted text
        // still builds without a name.
        val name = sessionHost.currentInsBean?.instanceName ?: ""
        val toastMessage = when (errorCode) {
            // Five timeout codes share one message. 502007 falls in the same range but has its own
            // text; for example, 502006 gives the timed-out message and 502007 gives the
            // temporarily-unavailable message.
            502003, 502004, 502005, 502006, 502008 -> String.format(context.getString(R.string.device_connection_timed_out), name)
            10105 -> String.format(context.getString(R.string.device_cloud_phone_expired), name)
            10104 -> String.format(context.getString(R.string.device_connection_error), name)
            10106 -> String.format(context.getString(R.string.device_status_abnormal), name)
            502007 -> String.format(context.getString(R.string.device_error_encountered_temporarily_unavailable), name)
            else -> String.format(context.getString(R.string.device_connection_exception), name)
        }
        viewModel.emitSdkEvent(PlayerSdkEvent.ConnectionError(errorCode, toastMessage))
        connecting = false
    }

    /**
     * Codes that match no case are only logged, with no event. Each case emits at most one event.
     */
    override fun onFunction(code: Int, obj: String) {
        Clog.d("PlaySDKCallback", "onFunction：功能码：$code ,功能消息: $obj")
        when (code) {
            // 功能码
            10100 -> {
                val msg = sessionHost.asFragmentActivity()
                    .getString(R.string.device_controlled_other_clients)
                // The three session-ending notices, 10100, 10101 and 10107, all pass the same
                // second code 804001. They differ only in the incoming code and the message.
                viewModel.emitSdkEvent(PlayerSdkEvent.ShowError(code, 804001, msg))
            }
            10101 -> {
                val msg = sessionHost.asFragmentActivity()
                    .getString(R.string.device_no_operation_long_time)
                viewModel.emitSdkEvent(PlayerSdkEvent.ShowError(code, 804001, msg))
            }
            10102 -> {
                // An expired token only emits an event here; reconnecting is left to whoever
                // collects TokenExpiredReconnect.
                viewModel.emitSdkEvent(PlayerSdkEvent.TokenExpiredReconnect)
            }
            10107 -> {
                val msg = sessionHost.asFragmentActivity()
                    .getString(R.string.device_controlled_sharing_party)
                viewModel.emitSdkEvent(PlayerSdkEvent.ShowError(code, 804001, msg))
            }

            // 用于清晰度切换成功后的回调
            500005 -> {
                // The success event is sent only while a clarity change is pending, and the flag
                // is then cleared. A repeated 500005, or one that arrives with no change pending,
                // emits nothing.
                if (clarityToggling) {
                    viewModel.emitSdkEvent(PlayerSdkEvent.ClarityToggleSuccess)
                    clarityToggling = false
                }
            }

            // 麦克风开启
            500006 -> {
                // The microphone check runs in three levels, each read with true as its default. A
                // false user-wide switch denies at once. A true group switch allows. Otherwise the
                // instance switch decides. For example, user true, group false and instance true
                // lead to StartAudioTrans.
                val userId = MMKVUtil.decodeLong("userId")
                val permissionMicrophone = MMKVUtil.decodeBoolean(
                    "switch_permission_microphone" + userId,
                    true
                )
                Clog.d("PlaySDKCallback", "1permissionMicrophone：$permissionMicrophone")
                if (!permissionMicrophone) {
                    viewModel.emitSdkEvent(PlayerSdkEvent.PermissionType("microphone"))
                    return
                }
                // With no current instance, string concatenation appends "null" to the key, so a
                // separate key is looked up.
                val permissionMicrophone2 = MMKVUtil.decodeBoolean(
                    "switch_permission_microphone" + userId + sessionHost.currentInsBean?.groupId,
                    true
                )
                Clog.d("PlaySDKCallback", "2permissionMicrophone：$permissionMicrophone2")
                if (permissionMicrophone2) {
                    viewModel.emitSdkEvent(PlayerSdkEvent.StartAudioTrans(obj))
                    return
                }
                val permissionMicrophone3 = MMKVUtil.decodeBoolean(
                    "switch_permission_microphone" + userId + sessionHost.currentInsBean?.instanceId,
                    true
                )
                Clog.d("PlaySDKCallback", "3permissionMicrophone：$permissionMicrophone3")
                if (permissionMicrophone3) {
                    viewModel.emitSdkEvent(PlayerSdkEvent.StartAudioTrans(obj))
                } else {
                    viewModel.emitSdkEvent(PlayerSdkEvent.PermissionType("microphone"))
                }
            }

            // 摄像头开启
            500008 -> {
                // Uses the same three-level rule as the microphone, with camera keys: user-wide
                // first, then group, then instance. A denial emits PermissionType("camera").
                val userId = MMKVUtil.decodeLong("userId")
                val permissionCamera = MMKVUtil.decodeBoolean(
                    "switch_permission_camera" + userId,
                    true
                )
                if (!permissionCamera) {
                    viewModel.emitSdkEvent(PlayerSdkEvent.PermissionType("camera"))
                    return
                }
                val permissionCamera2 = MMKVUtil.decodeBoolean(
                    "switch_permission_camera" + userId + sessionHost.currentInsBean?.groupId,
                    true
                )
                if (permissionCamera2) {
                    Clog.d("PlaySDKCallback", "摄像头开启")
                    viewModel.emitSdkEvent(PlayerSdkEvent.StartVideoTrans(obj))
                    return
                }
                val permissionCamera3 = MMKVUtil.decodeBoolean(
                    "switch_permission_camera" + userId + sessionHost.currentInsBean?.instanceId,
                    true
                )
                if (permissionCamera3) {
                    Clog.d("PlaySDKCallback", "摄像头开启")
                    viewModel.emitSdkEvent(PlayerSdkEvent.StartVideoTrans(obj))
                    return
                }
                viewModel.emitSdkEvent(PlayerSdkEvent.PermissionType("camera"))
                Clog.d("PlaySDKCallback", "摄像头未开启")
            }

            // 传感器开启
            500009 -> {
                // Uses the same three-level rule with the focus_induction keys. A denial emits
                // PermissionType("focus_induction").
                val userId = MMKVUtil.decodeLong("userId")
                val permissionFocusInduction = MMKVUtil.decodeBoolean(
                    "switch_permission_focus_induction" + userId,
                    true
                )
                if (!permissionFocusInduction) {
                    viewModel.emitSdkEvent(PlayerSdkEvent.PermissionType("focus_induction"))
                    return
                }
                val permissionFocusInduction2 = MMKVUtil.decodeBoolean(
                    "switch_permission_focus_induction" + userId + sessionHost.currentInsBean?.groupId,
                    true
                )
                if (permissionFocusInduction2) {
                    Clog.d("PlaySDKCallback", "传感器功能开启")
                    viewModel.emitSdkEvent(PlayerSdkEvent.StartSensorTrans(obj))
                    return
                }
                val permissionFocusInduction3 = MMKVUtil.decodeBoolean(
                    "switch_permission_focus_induction" + userId + sessionHost.currentInsBean?.instanceId,
                    true
                )
                if (permissionFocusInduction3) {
                    Clog.d("PlaySDKCallback", "传感器功能开启")
                    viewModel.emitSdkEvent(PlayerSdkEvent.StartSensorTrans(obj))
                    return
                }
                viewModel.emitSdkEvent(PlayerSdkEvent.PermissionType("focus_induction"))
            }

            // 电源和权限拒绝状态
            500010 -> {
                // Here "data" holds a JSON string, so it is read as a string and parsed a second
                // time into PowerPermissionStateBean.
                val bean = Gson().fromJson(obj, JsonObject::class.java)
                val data = bean.get("data").asString
                val powerPermissionStateBean = Gson().fromJson(data, PowerPermissionStateBean::class.java)
                viewModel.emitSdkEvent(PlayerSdkEvent.PowerPermissionChanged(powerPermissionStateBean))
            }

            // Unlike 500010, "data" is an embedded JSON element that is parsed directly. Any parse
            // failure is printed and no event is sent.
            500012 -> try {
                val jsonModel: JsonObject = Gson().fromJson(obj, JsonObject::class.java)
                val data = jsonModel.get("data")
                val powerStateBean = Gson().fromJson(data, PowerStateBean::class.java)
                viewModel.emitSdkEvent(PlayerSdkEvent.PowerStateReceived(powerStateBean))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // 粘贴板
            500018 -> {
                try {
                    val json = JSONObject(obj)
                    // optString gives an empty string for a missing key, so a payload missing
                    // either field still emits ClipboardRemote with empty text.
                    val clipData = json.optString("clipData")
                    val opMode = json.optString("opMode")
                    viewModel.emitSdkEvent(PlayerSdkEvent.ClipboardRemote(clipData, opMode))
                } catch (e: Exception) {
                    Clog.e("PlaySDKCallback", "粘贴板板错误", e)
                }
            }
        }
    }

    /**
     * Builds the first-frame timing record and reports it as "play_first_frame_time". The SDK
     * payload provides endTimeFirstFrame, and the click and auth times come from the host's
     * mConnectTimeBean. The values copied from the host replace any that the payload carried.
     */
    private fun reportFirstFrameTime(data: String) {
        Clog.d("PlaySDKCallback", "拿到第一帧：$data")
        val bean = Gson().fromJson(data, ConnectTimeBean::class.java)
        bean.instanceId = sessionHost.mConnectTimeBean?.instanceId
        bean.instanceName = sessionHost.mConnectTimeBean?.instanceName
        bean.startClickTime = sessionHost.mConnectTimeBean?.startClickTime
        bean.endReqAuthTime = sessionHost.mConnectTimeBean?.endReqAuthTime
        // totalTime is the span from the user's click to the first frame. For example,
        // startClickTime 1000 and endTimeFirstFrame 1500 give 500. A missing value in either field
        // throws here, and onConnect catches it.
        bean.totalTime = bean.endTimeFirstFrame!! - bean.startClickTime!!
        val element = Gson().toJsonTree(bean)
        // The report is sent only when the bean serializes to a JSON object.
        if (element.isJsonObject) {
            val jsonModel: JsonObject = element.asJsonObject
            EventTrackingHelper.reportInfo("play_first_frame_time", jsonModel)
            Clog.d("PlaySDKCallback", "上报：$jsonModel")
        }
    }

    /**
     * Any type other than "camera" or "microphone" gets the gravity-sensor text, which covers
     * "focus_induction".
     */
    private fun showPermissionDialog(permissionType: String) {
        Clog.d("PlaySDKCallback", "showPermissionDialog：$permissionType")
        val activity = sessionHost.asFragmentActivity()
        val message = when (permissionType) {
            "camera" -> {
                activity.getString(R.string.device_camera_permissions_not_enabled)
            }
            "microphone" -> {
                activity.getString(R.string.device_microphone_permissions_not_enabled)
            }
            else -> {
                activity.getString(R.string.device_gravity_sensor_permissions_not_enabled)
            }
        }
        // The dialog is built from a config block, and configurePermissionDialog fills that config
        // before show attaches the dialog to the activity's fragment manager.
        val commonDialog = CommonDialog.create {
            configurePermissionDialog(activity, message, permissionType, this)
        }
        commonDialog.show(activity.supportFragmentManager)
    }

    /**
     * Fills the dialog config: a generic note title, the permission message, and a go-to-settings
     * button. The button's action opens the settings for the same permissionType.
     */
    private fun configurePermissionDialog(
        activity: FragmentActivity,
        message: String,
        permissionType: String,
        config: CommonDialog.Config
    ) {
        config.title = activity.getString(com.talbera.bizlibrary.R.string.base_note)
        config.description = message
        config.confirmText = activity.getString(R.string.device_go_setting)
        // The lambda keeps a reference to activity and runs only when the user confirms.
        config.onConfirm = {
            launchPermissionSettings(activity, permissionType)
        }
    }

    private fun launchPermissionSettings(activity: FragmentActivity, permissionType: String) {
        // Passes the permission type string unchanged, so the settings screen receives the same
        // "camera", "microphone" or "focus_induction" value.
        GlobalJumpUtil.launchInstancePermission(activity, permissionType)
    }

    /**
     * A public entry point that callers can use to raise the permission dialog after receiving a
     * PermissionType event.
     */
    fun promptPermission(permissionType: String) {
        showPermissionDialog(permissionType)
    }

}
