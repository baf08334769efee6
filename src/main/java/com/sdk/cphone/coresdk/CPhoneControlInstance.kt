/*
 * Extends CPhoneControl with what a live session needs around playback. Credentials go in through
 * login, the picture goes to a bound SurfaceView, and local microphone, camera and sensor data are
 * started from a parameter string. User event callbacks can be registered and removed.
 */
package com.sdk.cphone.coresdk

import android.content.Context
import android.view.SurfaceView
import androidx.lifecycle.LifecycleOwner

/**
 * 云机控制实例
 */

interface CPhoneControlInstance : CPhoneControl {

    //登录云机
    fun login2Cloud(params: LoginAuthParams)

    //绑定 UI 展示内容
    fun bindSurface(surfaceView: SurfaceView)

    // 启动/停止音频推流
    fun startAudioTrans(reason: Int? = 0,params: String)

    // 启动/停止摄像头推流
    fun startVideoTrans(reason: Int? = 0,lifecycleOwner: LifecycleOwner,context: Context,params: String)

    // 启动/停止传感器数据获取
    fun startSensorTrans(reason: Int? = 0,context: Context,params: String)

    fun syncConfig(configValue: Int)
    //发送指纹权限状态回调消息
    fun sendPermissionStatus(status: Int)
    fun addUserEventCallback(event: UserEventCallBack)
    fun removeUserEventCallback(event: UserEventCallBack)
    fun shake(context: Context)
}
