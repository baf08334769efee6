/*
 * Drives a countdown display on top of Android's CountDownTimer. Each tick hides the trigger
 * button and writes the remaining time plus a suffix into the time view. On finish the time view
 * is hidden, the button comes back clickable with the text given to setText, and then the
 * subclass's afFinish runs. Either view may be null; with no button, the final text goes into the
 * time view instead.
 */
package com.talbera.libutil.uiutil;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.talbera.libutil.commonutil.TimeUtil;

public abstract class BaseTimeCountUtil extends CountDownTimer {
    private TextView sendSmsButton;
    private TextView smsTime;
    /**
     * Within this class only onFinish writes this, so a timer that is started again keeps
     * reporting true after its first finish.
     */
    public Boolean isFinish = false;
    private String textcontent;
    public static String PROBABLY = "probably";
    public static String SECOND = "second";
    private String type;
    private String tiemName;

    /**
     * @param sendSmsButton 倒计时按钮
     * @param smsTime       倒计时时间
     */
    public BaseTimeCountUtil(String type, String tiemName, TextView sendSmsButton, TextView smsTime, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.sendSmsButton = sendSmsButton;
        this.smsTime = smsTime;
        this.type = type;
        this.tiemName = tiemName;
    }

    @Override
    public void onFinish() { // 计时完毕时触发
        isFinish = true;
        if (smsTime != null) {
            smsTime.setVisibility(View.GONE);
        }
        if (sendSmsButton != null) {
            sendSmsButton.setVisibility(View.VISIBLE);
            sendSmsButton.setText(textcontent);
            sendSmsButton.setClickable(true);
        } else {
            if (smsTime != null) {
                smsTime.setText(textcontent);
                smsTime.setVisibility(View.VISIBLE);
            }
        }
        afFinish();
    }

    @Override
    public void onTick(long millisUntilFinished) { // 计时过程显示
        if (sendSmsButton != null) {
            sendSmsButton.setClickable(false);
            sendSmsButton.setVisibility(View.GONE);
        }
        if (smsTime != null) {
            smsTime.setVisibility(View.VISIBLE);
        }
        String timStr;
        // type must be non-null. PROBABLY formats the remaining seconds through TimeUtil; any
        // other value shows whole seconds, e.g. 59500 ms left gives "59" because integer division
        // drops the fraction.
        if (type.equals(PROBABLY)) {
            timStr = TimeUtil.getProbablyDate(millisUntilFinished / 1000);
        } else {
            timStr = millisUntilFinished / 1000 + "";
        }

        if (smsTime != null) {
            smsTime.setText(timStr + tiemName);
        }
    }

    protected abstract void afFinish();

    /**
     * Stored only for onFinish and applied to no view here, so call it before the countdown ends.
     */
    public void setText(String text) {
        this.textcontent = text;
    }
}
