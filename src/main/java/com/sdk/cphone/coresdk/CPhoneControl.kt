package com.sdk.cphone.coresdk

import com.sdk.cphone.coresdk.enums.ResolutionLevel
import com.sdk.cphone.coresdk.enums.ScanCode
import com.sdk.cphone.play.DataSourceCallBack

/**
 * cphone核心交互
 */
interface CPhoneControl: DataSourceCallBack {

    /**
     * 控制画质
     * @param level ResolutionLevel
     */
    fun setResolutionLevel(level: ResolutionLevel)

    //根据 playParams 开始云手机流视频播放操作
    fun startPlay()

    //停止云手机流视频播放操作
    fun stopPlay()

    //根据键入的字符串通过键盘输入框操作输入到云端
    fun inputText(text:String)

    //同步剪切板
    fun pasteToCloud(text:String,paster:Boolean)

    //根据封装好的按键信息向云机发送键盘ADB键盘码
    fun sendKeyEvent(scanCode: ScanCode)

    //设置播放参数
    fun setPlayParams(params:PlayParams)

    /**
     * 设置音频开启和关闭
     * @param enable true-开启音频，false-静音
     */
    fun setAudioEnabled(enable:Boolean)

    //向云机发送本次预览图片的数据流
    fun sendPictureToCamera(type:Int, width:Int ,height:Int, duration:Int ,data:ByteArray)
}
