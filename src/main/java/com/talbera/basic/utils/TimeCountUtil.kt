/*
 * Runs a countdown that hides the send button while it ticks and shows the remaining time plus
 * timeName in the time view. On finish it brings the button back, or the time view if there is no
 * button, showing the text given to setText, which is empty unless set. Subclasses get
 * onCountDownFinish only after the views are updated.
 */
package com.talbera.basic.utils

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.talbera.libutil.commonutil.TimeUtil

abstract class TimeCountUtil(
    private val type: String,
    private val timeName: String,
    private val sendSmsButton: TextView?,
    private val smsTime: TextView?,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    companion object {
        /**
         * 获取单位为日期
         */
        const val PROBABLY = "probably"

        /**
         * 获取单位为秒
         */
        const val SECOND = "second"
    }

    private var textContent: String /* 结束之后显示的文字内容*/ = ""

    /**
     * 是否完成倒计时
     */
    private var isFinish = false

    override fun onFinish() {
        //计时完毕时触发
        isFinish = true
        smsTime?.visibility = View.GONE
        sendSmsButton?.let {
            it.visibility = View.VISIBLE
            it.text = textContent
            it.isClickable = true
        } ?: run {
            smsTime?.text = textContent
            smsTime?.visibility = View.VISIBLE
        }
        onCountDownFinish()
    }

    /**
     * 完成倒计时后的回调
     */
    protected abstract fun onCountDownFinish()

    override fun onTick(millisUntilFinished: Long) {
        //计时过程显示
        sendSmsButton?.let {
            it.isClickable = false
            it.visibility = View.GONE
        }
        smsTime?.visibility = View.VISIBLE
        val seconds = millisUntilFinished / 1000
        // PROBABLY formats the whole seconds through TimeUtil. Any other type shows the raw count,
        // so 59999 ms left shows "59" followed by timeName.
        val timeText = if (type == PROBABLY) TimeUtil.getProbablyDate(seconds) else seconds.toString()
        smsTime?.text = timeText + timeName
    }

    fun setText(text: String) {
        textContent = text
    }

    fun isFinish(): Boolean {
        return isFinish
    }
}
