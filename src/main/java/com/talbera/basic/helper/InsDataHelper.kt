/*
 * Turns InstanceBean lists and single beans into ids, names and remaining-time text for display.
 * The id helpers flatten a list into a comma-joined string or a list of Longs. The min and max
 * helpers pick the bean with the smallest or largest expTime, and getShortPadName trims a name to
 * a width budget. Both time helpers show the expired text when getLeftTime is empty. For share
 * status 2, they use the interval from GlobalData.severTime to shareEndTime instead.
 */
package com.talbera.basic.helper

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talbera.basic.DateUtil
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalData
import com.talbera.libutil.commonutil.Clog

/**
 * 实例数据处理类
 */
object InsDataHelper {
    /**
     * Width budget for getShortPadName: a character with code 32 through 122 costs 1 and any other
     * character costs 2.
     */
    private const val MAX_PAD_NAME_LENGTH = 22

    /**
     * 获取实例id逗号分隔字符串
     * @param    insList
     */
    fun getInsIds(insList: List<InstanceBean>?): String {
        if (insList == null || insList.isEmpty()) {
            return ""
        }
        // Ids 5, 7 and 9 give "5,7,9"; null or empty input gives an empty string.
        return insList.joinToString(",") { it.instanceId.toString() }
    }

    /**
     * 获取实例id列表
     * @param    insList
     * @return
     */
    fun getInstanceIds(insList: List<InstanceBean>?): List<Long> {
        // Null input yields an empty list rather than null, and the order follows the input.
        val instanceIds: MutableList<Long> = ArrayList()
        if (insList != null) {
            for (bean in insList) {
                instanceIds.add(bean.instanceId)
            }
        }
        return instanceIds
    }

    /**
     * 获取实例剩余时长显示字符串
     * @param context               上下文
     * @param currentIns            实例对象
     * @return
     */
    fun getInstanceLeftTimeStr(
        context: Context,
        title: String,
        currentIns: InstanceBean
    ): CharSequence {
        val leftTime = currentIns.getLeftTime(context)
        if (leftTime.isEmpty()) {
            return context.resources.getString(R.string.basic_expired)
        }
        var showTime: CharSequence = title + leftTime
        // Share status 2 drops the title and left-time text and shows only the interval until
        // shareEndTime, measured against GlobalData.severTime.
        if (2 == currentIns.insShareStatus) {
            val shareEndTimeServer =
                currentIns.shareEndTime - GlobalData.severTime
            showTime = DateUtil.getIntervalTimes(context, shareEndTimeServer)
        } else {
            // A nonzero expReminderMark appends the due-soon suffix and colours only that suffix:
            // with a 10-character showTime and a 5-character suffix, the span covers 10 to 15.
            if (currentIns.expReminderMark != 0) {
                val dueSoon = "(" + context.resources.getString(R.string.basic_due_soon) + ")"
                //文字变色
                val spanString = SpannableString("$showTime$dueSoon")
                spanString.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.basic_warn_color
                        )
                    ), showTime.length,
                    "$showTime$dueSoon".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                showTime = spanString
            }
        }
        return showTime
    }

    /**
     * 从实例列表中找出剩余时间最长的那个实例
     */
    fun getMaxiRemainingTime(insList: List<InstanceBean>?): InstanceBean? {
        if (insList == null || insList.isEmpty()) {
            return null
        }
        val iterator = insList.iterator()
        if (!iterator.hasNext()) {
            return null
        }
        // The first element seeds the result, and later elements replace it only when strictly
        // larger, so on ties the earliest wins: for expTimes 3, 8, 8 the second bean is returned.
        var maxInsBean = iterator.next()
        if (iterator.hasNext()) {
            var maxRemainingTime = maxInsBean.expTime
            do {
                val next = iterator.next()
                val currentExpTime = next.expTime
                if (maxRemainingTime < currentExpTime) {
                    maxInsBean = next
                    maxRemainingTime = currentExpTime
                }
            } while (iterator.hasNext())
        }
        return maxInsBean
    }

    /**
     * 从实例列表中找出剩余时间最短的那个实例
     */
    fun getMiniRemainingTime(insList: List<InstanceBean>?): InstanceBean? {
        if (insList == null || insList.isEmpty()) {
            return null
        }
        val iterator = insList.iterator()
        if (!iterator.hasNext()) {
            return null
        }
        // The same scan with the comparison reversed, returning the first bean with the smallest
        // expTime: for expTimes 6, 2, 2 the second bean is returned.
        var maxInsBean = iterator.next()
        if (iterator.hasNext()) {
            var maxRemainingTime = maxInsBean.expTime
            do {
                val next = iterator.next()
                val currentExpTime = next.expTime
                if (maxRemainingTime > currentExpTime) {
                    maxInsBean = next
                    maxRemainingTime = currentExpTime
                }
            } while (iterator.hasNext())
        }
        return maxInsBean
    }

    /**
     * 截取合适长度的实例名称， 如果其中包含中文，算两个英文字符的长度
     * 22个英文字符长度或者11个汉字
     * @param    currentIns  需要截取名称的实例对象
     * @return
     */
    fun getShortPadName(currentIns: InstanceBean?): String {
        if (currentIns == null || TextUtils.isEmpty(currentIns.instanceName)) return ""
        val instanceName = currentIns.instanceName
        val length = instanceName.length
        var count = 0
        var minLen = 0
        var index = 0
        // minLen tracks the last index that still fits, and the substring keeps indexes 0 through
        // minLen. With 21 ASCII characters followed by a Chinese character, the count reaches 21
        // and then 23, so the 21 ASCII characters are returned. The first character always fits,
        // so a non-empty name never yields an empty result.
        while (index < length) {
            val ch = instanceName[index]
            if (ch.code in 32..122) {
                count++
            } else {
                count += 2
            }
            if (count > MAX_PAD_NAME_LENGTH) {
                break
            }else{
                minLen=index
            }
           index++
        }
      val padName= instanceName.substring(0,minLen+1)
        return padName
    }

    /**
     * 设置实例剩余时长
     * @param tvRemainTime
     * @param currentIns            实例对象
     */
    fun setLeftTime(
        tvRemainTime: TextView,
        currentIns: InstanceBean
    ) {
        // Unlike getInstanceLeftTimeStr, this writes into the view and prefixes the left label;
        // the text is set even when the view has just been hidden.
        var showTime = currentIns.getLeftTime(tvRemainTime.context)
        // Resetting to VISIBLE on each call makes a view hidden by an earlier call reappear,
        // unless this bean is again share status 2 with shareEndTime 0.
        tvRemainTime.visibility = View.VISIBLE
        if (showTime.isEmpty()) {
            tvRemainTime.text = tvRemainTime.context.resources.getString(R.string.basic_expired)
            return
        }
        Clog.d("setLeftTime", "${currentIns.instanceName} getGrantStatus:${currentIns.insShareStatus}")
        if (2 == currentIns.insShareStatus) {
            if (currentIns.shareEndTime == 0L) {
                tvRemainTime.visibility = View.GONE
            } else {
                val shareEndTimeServer = currentIns.shareEndTime - GlobalData.severTime
                showTime = DateUtil.getIntervalTimes(
                    tvRemainTime.context,
                    shareEndTimeServer
                )
            }
        }
        tvRemainTime.text = tvRemainTime.context.resources.getString(R.string.basic_left) + showTime
    }
}
