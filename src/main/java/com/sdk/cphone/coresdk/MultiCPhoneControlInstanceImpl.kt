/*
 * Fans each control call out to a list of CPhoneControl instances so several cloud phones can be
 * driven as one. Every forwarding method walks the list in order with the same arguments, so an
 * empty list turns each call into a no-op, and callbacks are dropped.
 */
package com.sdk.cphone.coresdk

import com.sdk.cphone.coresdk.enums.ResolutionLevel
import com.sdk.cphone.coresdk.enums.ScanCode

import java.io.IOException

class MultiCPhoneControlInstanceImpl(private val list: List<CPhoneControl>) : CPhoneControl {
    override fun handleCallback(code: Int, obj: String) {
        // 多路控制不处理回调
    }

    override fun inputText(text: String) {
        list.forEach { it.inputText(text) }
    }

    @Throws(IOException::class)
    override fun onBinaryCallBack(data: ByteArray) {
        // An IOException from one control propagates out of forEach, so controls later in the list
        // never receive this data.
        list.forEach { it.onBinaryCallBack(data) }
    }

    override fun pasteToCloud(text: String, paster: Boolean) {
        list.forEach { it.pasteToCloud(text, paster) }
    }

    override fun sendKeyEvent(scanCode: ScanCode) {
        list.forEach { it.sendKeyEvent(scanCode) }
    }

    override fun sendPictureToCamera(
        type: Int,
        width: Int,
        height: Int,
        duration: Int,
        data: ByteArray
    ) {
        list.forEach { it.sendPictureToCamera(type, width, height, duration, data) }
    }

    override fun setAudioEnabled(enable: Boolean) {
        list.forEach { it.setAudioEnabled(enable) }
    }

    override fun setPlayParams(params: PlayParams) {
        list.forEach { it.setPlayParams(params) }
    }

    override fun setResolutionLevel(level: ResolutionLevel) {
        list.forEach { it.setResolutionLevel(level) }
    }

    override fun startPlay() {
        list.forEach { it.startPlay() }
    }

    override fun stopPlay() {
        list.forEach { it.stopPlay() }
    }
}
