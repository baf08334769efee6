package com.sdk.cphone.coresdk

import androidx.lifecycle.LifecycleOwner

/**
 * 1 错误信息回调
 * 2 Lifecycle上下文绑定
 */

interface CPhoneControlCallBack : LifecycleOwner {
    /**
     * 连接信息回调
     *  500000 ： 连接成功
     *  500001 ： 开始重连
     *  500002 ： 认证成功
     *  500003 ： 媒体协议建立成功
     *  500004 ： 出现画面首帧
     */
    fun onConnect(code: Int, message: String)

    //连接出错
    fun onError(errorCode: Int, message: String)

    /**
     * 功能性回调
     *  500005 ： 画质切换成功
     *  500006 ： 通知开启麦克风推流
     *  500008 ： 通知开启摄像头推流
     *  500009 ： 通知开启传感器数据获取
     *  500018 ： 云机请求复制文本并到本地
     *  10100 ： 云手机被剔下线
     *  10101 ： 因长时间未操作被自动断开
     *  10107 ： 云手机已被共享方控制
     */
    fun onFunction(code: Int, obj: String)
}
