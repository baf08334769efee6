/*
 * Entry point of the SDK. init must run first: it installs logging, stores the Application context
 * and initializes the WebRTC data source, timing that last step. createControlInstance then builds
 * a new instance for each callback, and destroyControlInstance drops the callback reference and
 * closes the log appender.
 */
package com.sdk.cphone.coresdk

import android.app.Application
import com.sdk.cphone.base.utils.CommonUtils
import com.sdk.cphone.play.DataSourceWebrtc
import com.tencent.mars.xlog.Log
import java.lang.ref.WeakReference

/**
 * sdk入口
 */
object CPhoneSDK {
    private const val TAG = "CPhoneSDK"

    /**
     * Set by createControlInstance only while still null, so it keeps the first instance created.
     */
    private var masterControl: CPhoneControl? = null

    private var activityRef: WeakReference<CPhoneControlCallBack>? = null

    fun init(context :Application){
        //安装日志抓取工具
        SDKLogUtil.install()

        //APP上下文初始化
        CommonUtils.sApplication = context

        Log.i(TAG, "init")

        Log.i(TAG, "Sdk Version:3.0.316")

        // 获取当前时间戳
        val startTime = System.currentTimeMillis()
        val application = CommonUtils.sApplication
        DataSourceWebrtc.init(application!!)
        // 获取当前时间戳
        val endTime = System.currentTimeMillis()
        android.util.Log.d(TAG,"初始化CPhoneSDK耗时:${endTime-startTime}")
    }

    /**
     * 创建cphone控制实例
     * @param callBack 连接信息回调实现
     * @return CPhoneControlInstance 控制实例
     */
    fun createControlInstance(callBack: CPhoneControlCallBack):CPhoneControlInstance{
        //日志抓取程序更换安装
        SDKLogUtil.openLog(CommonUtils.sApplication)
        // Replaces any earlier callback reference, and the new instance receives this same weak
        // reference, so the callback object is not kept alive by the SDK.
        activityRef = WeakReference(callBack)
        val cPhoneControlInstanceImpl = CPhoneControlInstanceImpl(activityRef)
        if(masterControl == null){
            masterControl = cPhoneControlInstanceImpl
        }
        return cPhoneControlInstanceImpl
    }

    /**
     *销毁cphone控制实例
     */
    fun destroyControlInstance() {
        activityRef?.clear()
        activityRef = null
        Log.appenderClose()
        android.util.Log.i(TAG,"清理PlayActivity 引用...")
    }
}
