/*
 * Gives a ready-made callback bound to an AppCompatActivity whose lifecycle it reports as its own.
 * Connection progress codes are only logged. Errors and forced-disconnect codes stop playback and
 * show a dialog that finishes the activity. Requests from the cloud phone start audio, camera or
 * sensor streaming, or copy text into the local clipboard.
 */
package com.sdk.cphone.coresdk

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.talbera.libutil.uiutil.widget.ToastHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class DefaultControlCallBack(private val activity: AppCompatActivity) : CPhoneControlCallBack {

    companion object {
        private const val TAG = "DefaultControlCallBack"
    }

    /**
     * Must be assigned before any error or function callback arrives. The dialog and streaming
     * branches read it, and an unassigned lateinit throws.
     */
    lateinit var control: CPhoneControlInstance

    override val lifecycle: Lifecycle
        get() = activity.lifecycle

    /**
     * Stops playback first, then finishes the activity only after the user confirms. The code is
     * appended in parentheses, so code 10101 ends the text with (10101).
     */
    private fun showDialogAndExit(msg:String,code:Int){
        control.stopPlay()
        AlertDialog.Builder(activity).setMessage("$msg($code)")
            .setPositiveButton("确定"){ dialog,_->
                dialog.dismiss()
                activity.finish()
            }.show()
    }

    override fun onConnect(code: Int, message: String) {
        when (code) {
            500000 -> {
                Log.i(TAG, "连接成功")
            }


            500001 -> {
                Log.i(TAG, "开始重连.")
            }

            500002 -> {
                Log.i(TAG, "认证成功")
            }

            500003 -> {
                Log.i(TAG, "媒体协议建立成功.")
            }

            500004 -> {
                Log.i(TAG, "出现画面首帧.")
            }

        }
    }

    override fun onError(errorCode: Int, message: String) {
        Log.w(
            TAG,
            "onError：错误码：$errorCode ,错误消息: $message"
        )


                // Several connection codes share one timeout text. Any code not listed, for
                // example 10103, falls to the generic text.
                var tip = when (errorCode) {
                    502003, 502004, 502005, 502006, 502008 -> "云手机连接超时,请稍后重试"

                    10105 -> "云手机订阅服务已到期，感谢您的使用"
                    10106 -> "云手机状态异常，请稍后重试"
                    10104 -> "云手机连接错误，请稍后重试"

                    10102 -> "云手机本次会话时长已达上限，请断开重新控制"
                    else -> "云手机连接异常，请稍后重试"
                }


        // Posts the dialog to the main dispatcher, so the UI is built there whatever thread
        // reports the error.
        CoroutineScope(Dispatchers.Main).launch {
            showDialogAndExit(tip,errorCode)
        }
    }

    override fun onFunction(code: Int, obj: String) {
        // Passed as 0 to every streaming starter below. No branch changes it.
        var reason: Int? = 0
        when (code) {
            10100 -> {
                Log.i(TAG, "云手机被踢下线")
                showDialogAndExit("云手机被其他客户端控制，若非本人操作，请及时修改密码",code)
            }
            10101 -> {
                Log.i(TAG, "云手机长时间未操作")
                showDialogAndExit("由于您长时间未操作云手机，已将云手机画面连接断开",code)
            }

            10107 -> {
                Log.i(TAG, "云手机被踢下线")
                showDialogAndExit("云手机已被共享方控制",code)
            }
            500005 -> {
                Log.i(TAG, "画质切换成功")
            }

            //开启麦克风推流
            500006 -> {
                Log.i(TAG, "开启麦克风推流")
                control.startAudioTrans(reason,obj)
            }

            //开启摄像头推流
            500008 -> {
                Log.i(TAG, "开启摄像头推流")
                control.startVideoTrans(reason,activity,activity,obj)
            }
            //开启传感器
            500009 -> {
                Log.i(TAG, "开启传感器数据获取")
                control.startSensorTrans(reason,activity,obj)
            }

            //云机请求复制文本并到本地
            500018 -> {
                Log.i(TAG, "远端复制文本")
                try {
                    // Expects a JSON object with clipData and opMode. A missing key reads as an
                    // empty string, while text that is not JSON throws and is only logged.
                    val json = JSONObject(obj)
                    val clpData = json.optString("clipData")
                    val opMode = json.optString("opMode")
                    val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newPlainText("text", clpData)
                    clipboardManager.setPrimaryClip(clipData)
                    // Only the exact value cut shows the cut toast. Any other value shows the copy
                    // toast.
                    if (opMode == "cut") {
                        ToastHelper.show("剪切成功")
                    } else {
                        ToastHelper.show("复制成功")
                    }
                } catch (e: Exception) {
                    Log.e("PlaySDKCallback", "粘贴板板错误", e)
                }
            }

        }
    }
}
