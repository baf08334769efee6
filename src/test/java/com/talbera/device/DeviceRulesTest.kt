package com.talbera.device

import android.os.Parcel
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.InsDataHelper
import com.talbera.device.bean.IFailReason
import com.talbera.device.bean.ReasonBean
import com.talbera.device.dialog.ProxyFailDetailDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The rules the device jobs rest on: the expiry labels of a card at their boundaries, and a task's
 * failure details in a screen's saved state.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceRulesTest {

    private val app = RuntimeEnvironment.getApplication()
    private fun text(id: Int) = app.getString(id)
    private val left get() = text(com.talbera.basic.R.string.basic_left)
    private val now = 1_750_000_000_000L
    private val minute = 60_000L

    private fun phone(leftMs: Long, reminder: Int = 0, share: Int = 0, shareEnd: Long = 0) =
        InstanceBean.crateEmptyBean().apply {
            instanceCode = "CP-1"
            expTime = now + leftMs
            expReminderMark = reminder
            insShareStatus = share
            shareEndTime = shareEnd
        }

    private fun days(n: Long) = "$n" + text(com.talbera.basic.R.string.basic_days)
    private fun hours(n: Long) = "$n" + text(com.talbera.basic.R.string.basic_hours)
    private fun minutes(n: Long) = "$n" + text(com.talbera.basic.R.string.basic_minute)

    @Test
    fun expiryLabelsAtTheirBoundaries() {
        GlobalData.severTime = now
        val expired = text(com.talbera.basic.R.string.basic_expired)
        // A card's label with its title: nothing left is "Expired", not the bare title.
        assertEquals(expired, InsDataHelper.getInstanceLeftTimeStr(app, left, phone(0)).toString())
        assertEquals(expired, InsDataHelper.getInstanceLeftTimeStr(app, left, phone(-minute)).toString())
        assertEquals(left + minutes(0), InsDataHelper.getInstanceLeftTimeStr(app, left, phone(1)).toString())
        assertEquals(left + minutes(59), InsDataHelper.getInstanceLeftTimeStr(app, left, phone(60 * minute - 1)).toString())
        assertEquals(left + hours(1), InsDataHelper.getInstanceLeftTimeStr(app, left, phone(60 * minute)).toString())
        assertEquals(
            left + days(1) + hours(1) + minutes(1),
            InsDataHelper.getInstanceLeftTimeStr(app, left, phone(25 * 60 * minute + minute)).toString()
        )

        // Due soon: the suffix alone is coloured.
        val due = InsDataHelper.getInstanceLeftTimeStr(app, left, phone(2 * 60 * minute, reminder = 1)) as Spanned
        val dueSoon = "(" + text(com.talbera.basic.R.string.basic_due_soon) + ")"
        assertEquals(left + hours(2) + dueSoon, due.toString())
        val span = due.getSpans(0, due.length, ForegroundColorSpan::class.java).single()
        assertEquals((left + hours(2)).length, due.getSpanStart(span))
        assertEquals(due.length, due.getSpanEnd(span))

        // A phone shared with this account shows the share's time left instead.
        assertEquals(minutes(30), InsDataHelper.getInstanceLeftTimeStr(app, left, phone(3 * 24 * 60 * minute, share = 2, shareEnd = now + 30 * minute)).toString())

        // The plain label of a list row.
        val row = TextView(app)
        InsDataHelper.setLeftTime(row, phone(0))
        assertEquals(expired, row.text.toString())
        InsDataHelper.setLeftTime(row, phone(5 * minute))
        assertEquals(left + minutes(5), row.text.toString())
        InsDataHelper.setLeftTime(row, phone(5 * minute, share = 2, shareEnd = 0))
        assertEquals(View.GONE, row.visibility)
    }

    @Test
    fun aTasksFailureDetailsAreKeptWhenTheAppGoesToTheBackground() {
        val dialog = ProxyFailDetailDialog.newInstance(listOf(ReasonBean("CP-1", "Offline")))
        // what the system does with a screen's saved state, its dialogs' arguments with it
        val parcel = Parcel.obtain()
        parcel.writeBundle(dialog.arguments)
        parcel.setDataPosition(0)
        val kept = parcel.readBundle(javaClass.classLoader)!!.getSerializable("fail_list") as List<*>
        assertEquals("Offline", (kept[0] as IFailReason).reason)
    }
}
