package com.talbera.basic.widget

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.talbera.basic.R
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.PopupItemBean
import com.talbera.basic.view.MenuSideDrawerLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The filter drop-down of the proxy lists, the option wheel, the product scroll bar and the side menu. */
@RunWith(RobolectricTestRunner::class)
class BasicWidgetsTest {

    private lateinit var activity: Activity
    private lateinit var context: Context

    @Before
    fun setUp() {
        SingletonHolder.APPLICATION = RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        context = ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light)
    }

    @Test
    fun filterPopupListsTheOptionsMarksTheCurrentOneAndPassesTheChoiceBack() {
        val anchor = TextView(context)
        activity.setContentView(FrameLayout(context).apply { addView(anchor, 300, 60) })
        shadowOf(Looper.getMainLooper()).idle()
        val picked = mutableListOf<String>()
        var dismissed = 0
        val popup = FilterPopupWindow(
            context, anchor, selectedItemId = "us", textCenter = true,
            onItemClickListener = { picked += it.itemId }, onDismissListener = { dismissed++ }
        )
        val options = listOf(PopupItemBean("all", "全部"), PopupItemBean("us", "美国"), PopupItemBean("jp", "日本"))

        popup.show(options)
        assertTrue(popup.isShowing())
        val window = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        // showing again while open changes nothing
        popup.show(options.take(1))
        assertSame(window, shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow)

        val rows = rows(window)
        assertEquals(listOf("全部", "美国", "日本"), (0..2).map { rows.getChildAt(it).requireViewById<TextView>(R.id.tv_text).text.toString() })
        val theme = ContextCompat.getColor(context, com.app.biz_variety.R.color.var_color_theme)
        val plain = ContextCompat.getColor(context, R.color.basic_color_333333)
        assertEquals(listOf(plain, theme, plain), (0..2).map { rows.getChildAt(it).requireViewById<TextView>(R.id.tv_text).currentTextColor })
        assertEquals(Gravity.CENTER, rows.getChildAt(0).requireViewById<TextView>(R.id.tv_text).gravity)
        // only the last option has no divider under it
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), (0..2).map { rows.getChildAt(it).requireViewById<View>(R.id.v_line).visibility })

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        rows.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("jp"), picked)
        assertFalse(popup.isShowing())
        assertEquals(1, dismissed)
    }

    @Test
    fun wheelShowsItsRowsAroundTheCentreAndCentresTheChosenOne() {
        val wheel = WheelView(context)
        wheel.adapter = Rows(20, wheel.itemHeight)
        activity.setContentView(FrameLayout(context).apply { addView(wheel, 400, ViewGroup.LayoutParams.WRAP_CONTENT) })
        shadowOf(Looper.getMainLooper()).idle()
        layout(wheel)
        // five rows tall whatever the parent offers
        assertEquals(wheel.itemHeight * 5, wheel.measuredHeight)

        val reported = mutableListOf<Int>()
        wheel.setOnItemSelectedListener { position, _ -> reported += position }
        wheel.setSelectedPosition(7)
        layout(wheel)
        assertEquals("7", centredRow(wheel))
        // a position set by the caller is not reported back
        assertTrue(reported.isEmpty())

        // a drag of one row and a half settles on the row now in the centre, which is reported
        wheel.smoothScrollBy(0, wheel.itemHeight * 3 / 2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        layout(wheel)
        assertEquals(centredRow(wheel).toInt(), reported.last())
        assertTrue(reported.last() in 8..9)
    }

    @Test
    fun productIndicatorKeepsItsProgressBetweenZeroAndOne() {
        val bar = ProductListIndicatorView(context)
        bar.progress = 1.3f
        assertEquals(1f, bar.progress)
        bar.progress = -0.2f
        assertEquals(0f, bar.progress)
        bar.progress = 0.4f
        assertEquals(0.4f, bar.progress)
    }

    @Test
    fun sideMenuDrawerTakesThreeQuartersOfTheWidth() {
        val drawer = MenuSideDrawerLayout(context)
        drawer.addView(View(context), DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val menu = View(context)
        drawer.addView(menu, DrawerLayout.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START))
        activity.setContentView(drawer)
        shadowOf(Looper.getMainLooper()).idle()
        drawer.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        drawer.layout(0, 0, 1000, 1600)
        assertEquals(750, menu.layoutParams.width)
    }

    private fun rows(window: PopupWindow): RecyclerView {
        val rv = window.contentView.requireViewById<RecyclerView>(R.id.rv_list)
        rv.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 300, 2000)
        return rv
    }

    private fun layout(wheel: WheelView) {
        wheel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST))
        wheel.layout(0, 0, 400, wheel.measuredHeight)
    }

    /** The text of the row whose centre is on the wheel's centre line. */
    private fun centredRow(wheel: WheelView): String {
        for (i in 0 until wheel.childCount) {
            val row = wheel.getChildAt(i)
            if (Math.abs((row.top + row.bottom) / 2 - wheel.height / 2) < wheel.itemHeight / 2) {
                return (row as TextView).text.toString()
            }
        }
        return ""
    }

    private class Rows(private val count: Int, private val height: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = TextView(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = position.toString()
        }

        override fun getItemCount() = count
    }
}
