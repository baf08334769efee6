package com.talbera.basic.adapter

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talbera.basic.R
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.ProxyCheckStatus
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The list rows of basic: what each shows, and the choice each passes back. */
@RunWith(RobolectricTestRunner::class)
class BasicItemsTest {

    private lateinit var context: Context

    @Before
    fun setUp() {
        SingletonHolder.APPLICATION = RuntimeEnvironment.getApplication()
        context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)
    }

    // ---------------------------------------------------------------- proxy rows

    @Test
    fun proxyRowShowsItsCheckStatus() {
        val statuses = mutableMapOf(
            1L to ProxyCheckStatus.CHECKING, 2L to ProxyCheckStatus.NORMAL,
            3L to ProxyCheckStatus.ABNORMAL, 4L to ProxyCheckStatus.TIMEOUT, 5L to ProxyCheckStatus.NONE
        )
        val rv = show(object : BaseRvAdapter2<ProxyIpBean>((1L..5L).map { proxy(it) }) {
            override fun onCreateItem(viewType: Int): AdapterItem2<ProxyIpBean> = ProxyIpItem(object : ProxyCallback() {
                override fun getCheckStatus(bean: ProxyIpBean) = statuses.getValue(bean.proxyIpId)
            })
        })

        assertEquals(View.VISIBLE, rv.getChildAt(0).requireViewById<View>(R.id.iv_checking).visibility)
        assertEquals(View.GONE, rv.getChildAt(0).requireViewById<View>(R.id.iv_check_status).visibility)
        val texts = (0..3).map { text(rv.getChildAt(it), R.id.tv_check_status) }
        assertEquals(listOf("Checking…", "Normal", "Abnormal", "Timed out"), texts)
        assertEquals(color(R.color.basic_color_3FC281), rv.getChildAt(1).requireViewById<TextView>(R.id.tv_check_status).currentTextColor)
        assertEquals(color(R.color.basic_warn_color), rv.getChildAt(2).requireViewById<TextView>(R.id.tv_check_status).currentTextColor)
        for (id in listOf(R.id.iv_checking, R.id.iv_check_status, R.id.tv_check_status)) {
            assertEquals(View.GONE, rv.getChildAt(4).requireViewById<View>(id).visibility)
        }

        // a finished check rebinds the row in its new state and stops the spinner
        statuses[1L] = ProxyCheckStatus.NORMAL
        rv.adapter!!.notifyItemChanged(0)
        layout(rv)
        assertEquals("Normal", text(rv.getChildAt(0), R.id.tv_check_status))
        assertEquals(View.GONE, rv.getChildAt(0).requireViewById<View>(R.id.iv_checking).visibility)
    }

    @Test
    fun proxyRowShowsAddressSourceAndBoundDevices() {
        val mine = proxy(2).copy(source = 1, port = "", proxyName = "")
        val rv = show(object : BaseRvAdapter2<ProxyIpBean>(listOf(proxy(1), mine)) {
            override fun onCreateItem(viewType: Int): AdapterItem2<ProxyIpBean> = ProxyIpItem(ProxyCallback())
        })

        val bought = rv.getChildAt(0)
        assertEquals("p1", text(bought, R.id.tv_proxy_name))
        assertEquals("socks5://10.0.0.1:1080", text(bought, R.id.tv_proxy_address))
        assertEquals("Subscribe", text(bought, R.id.tv_source))
        assertEquals("Region: US", text(bought, R.id.tv_region))
        assertEquals("Phones bound: 3", text(bought, R.id.tv_bound_count))
        assertEquals("Left 3 days ", text(bought, R.id.tv_valid_time))
        assertEquals(View.VISIBLE, bought.requireViewById<View>(R.id.tv_valid_time).visibility)

        val own = rv.getChildAt(1)
        assertEquals("Unnamed proxy", text(own, R.id.tv_proxy_name))
        assertEquals("socks5://10.0.0.2", text(own, R.id.tv_proxy_address))
        assertEquals("Mine", text(own, R.id.tv_source))
        assertEquals(View.GONE, own.requireViewById<View>(R.id.tv_region).visibility)
        assertEquals(View.GONE, own.requireViewById<View>(R.id.cb_select).visibility)
    }

    @Test
    fun proxyRowPassesTheChoiceBackInManageAndSingleMode() {
        val selected = mutableSetOf(2L)
        val events = mutableListOf<String>()
        var single = false
        val callback = object : ProxyCallback() {
            override fun isManageMode() = !single
            override fun isSingleSelectMode() = single
            override fun isSelected(bean: ProxyIpBean) = bean.proxyIpId in selected
            override fun onItemSelected(bean: ProxyIpBean, selected: Boolean) {
                events += "${bean.proxyIpId} $selected"
            }
            override fun clickDetails(bean: ProxyIpBean, view: View) {
                events += "details ${bean.proxyIpId}"
            }
        }
        val adapter = object : BaseRvAdapter2<ProxyIpBean>(listOf(proxy(1), proxy(2))) {
            override fun onCreateItem(viewType: Int): AdapterItem2<ProxyIpBean> = ProxyIpItem(callback)
        }
        val rv = show(adapter)
        assertFalse(rv.getChildAt(0).requireViewById<CheckBox>(R.id.cb_select).isChecked)
        assertTrue(rv.getChildAt(1).requireViewById<CheckBox>(R.id.cb_select).isChecked)

        click(rv.getChildAt(0))
        click(rv.getChildAt(1))
        click(rv.getChildAt(1).requireViewById(R.id.iv_more))
        assertEquals(listOf("1 true", "2 false", "details 2"), events)
        assertTrue(rv.getChildAt(0).requireViewById<CheckBox>(R.id.cb_select).isChecked)

        // single choice: a click always picks the row
        single = true
        events.clear()
        adapter.notifyDataSetChanged()
        layout(rv)
        click(rv.getChildAt(1))
        click(rv.getChildAt(1))
        assertEquals(listOf("2 true", "2 true"), events)
    }

    // ---------------------------------------------------------------- single-select rows

    @Test
    fun singleSelectRowHighlightsTheChosenOptionAndReportsClicks() {
        var chosen = 0
        lateinit var adapter: BaseRvAdapter2<String>
        adapter = object : BaseRvAdapter2<String>(listOf("1天", "7天", "")) {
            override fun onCreateItem(viewType: Int): AdapterItem2<String> = SingleSelectItem(object : SingleSelectItem.ItemCallback {
                override fun getSelectedPosition() = chosen
                override fun onItemSelected(position: Int) {
                    chosen = position
                    adapter.notifyDataSetChanged()
                }
            })
        }
        val rv = show(adapter)
        assertTrue(bold(nameView(rv, 0)))
        assertEquals(color(com.talbera.bizlibrary.R.color.base_color_333333), nameView(rv, 0).currentTextColor)

        rv.getChildAt(1).performClick()
        layout(rv)
        assertEquals(1, chosen)
        assertEquals("7天", nameView(rv, 1).text.toString())
        assertTrue(bold(nameView(rv, 1)))
        assertTrue(nameView(rv, 1).textSize > nameView(rv, 0).textSize)
        assertFalse(bold(nameView(rv, 0)))
        assertEquals(color(R.color.basic_color_cccccc), nameView(rv, 0).currentTextColor)
        // an empty option shows blank and unselected
        assertEquals("", nameView(rv, 2).text.toString())
        assertEquals(color(R.color.basic_color_cccccc), nameView(rv, 2).currentTextColor)
    }

    // ---------------------------------------------------------------- device rows

    @Test
    fun instanceRowTogglesItsTickAndReportsIt() {
        val ticked = mutableSetOf(2L)
        val events = mutableListOf<String>()
        val rv = show(object : BaseRvAdapter2<InstanceBean>(listOf(ins(1, "A"), ins(2, "B").apply { insShareStatus = 1 })) {
            override fun onCreateItem(viewType: Int): AdapterItem2<InstanceBean> = InstanceItem(object : InstanceItem.ItemCallback {
                override fun selectInstanceId(instanceBean: InstanceBean, isChecked: Boolean) {
                    events += "${instanceBean.instanceId} $isChecked"
                    if (isChecked) ticked += instanceBean.instanceId else ticked -= instanceBean.instanceId
                }
                override fun isCheckItem(instanceId: Long) = instanceId in ticked
            })
        })
        assertEquals("A", text(rv.getChildAt(0), R.id.tv_instance_name))
        assertEquals("Left 1 days ", text(rv.getChildAt(0), R.id.tv_instance_left_time))
        assertEquals(View.GONE, rv.getChildAt(0).requireViewById<View>(R.id.iv_sharing_status).visibility)
        assertEquals(View.VISIBLE, rv.getChildAt(1).requireViewById<View>(R.id.iv_sharing_status).visibility)
        assertTrue(rv.getChildAt(1).requireViewById<CheckBox>(R.id.cb_select).isChecked)

        click(rv.getChildAt(0))
        click(rv.getChildAt(1))
        assertEquals(listOf("1 true", "2 false"), events)
        assertEquals(setOf(1L), ticked)
        assertTrue(rv.getChildAt(0).requireViewById<CheckBox>(R.id.cb_select).isChecked)
    }

    @Test
    fun instanceRowWithoutCallbackOnlyShows() {
        val rv = show(object : BaseRvAdapter2<InstanceBean>(listOf(ins(1, "A"))) {
            override fun onCreateItem(viewType: Int): AdapterItem2<InstanceBean> = InstanceItem(null)
        })
        assertEquals(View.GONE, rv.getChildAt(0).requireViewById<View>(R.id.cb_select).visibility)
        assertFalse(rv.getChildAt(0).hasOnClickListeners())
    }

    @Test
    fun searchedDevicesAreTickedWithinTheLimitAndSelectAllFillsTheRest() {
        val reports = mutableListOf<String>()
        val exceeded = mutableListOf<Int>()
        val adapter = searchAdapter("choice_multiple", 2, reports)
        val rv = show(adapter)

        rv.getChildAt(0).performClick()
        rv.getChildAt(2).performClick()
        rv.getChildAt(1).performClick()
        // the third tick is over the limit of 2: a toast, nothing reported
        assertEquals(listOf("1 1", "2 3"), reports)
        assertEquals("At most 2 can be selected", ShadowToast.getTextOfLatestToast())
        assertFalse(rv.getChildAt(1).requireViewById<CheckBox>(R.id.cb_select).isChecked)
        assertEquals(listOf(1L, 3L), adapter.getSelectedItems().map { it.instanceId })

        // untick one; select-all then only fills the free place and says the list is over the limit
        rv.getChildAt(0).performClick()
        assertEquals("1 0", reports.last())
        adapter.selectAllDevice(true, "renew") { exceeded += adapter.getSelectedCount() }
        assertEquals(listOf(1L, 3L), adapter.getSelectedItems().map { it.instanceId }.sorted())
        assertEquals(listOf(2), exceeded)
        assertEquals(2, lastSelectAll)

        adapter.selectAllDevice(false, "renew")
        assertTrue(adapter.getSelectedItems().isEmpty())
        assertEquals(0, lastSelectAll)
    }

    @Test
    fun singleChoiceSearchKeepsOnlyTheDeviceTheCallerHolds() {
        val reports = mutableListOf<String>()
        val adapter = searchAdapter("choice_single", 1, reports)
        val rv = show(adapter)

        rv.getChildAt(1).performClick()
        assertEquals(listOf("1 2"), reports)
        rv.getChildAt(2).performClick()
        assertEquals("1 3", reports.last())
        adapter.notifyDataSetChanged()
        layout(rv)
        assertEquals(listOf(3L), adapter.getSelectedItems().map { it.instanceId })
        assertFalse(rv.getChildAt(1).requireViewById<CheckBox>(R.id.cb_select).isChecked)
        assertTrue(rv.getChildAt(2).requireViewById<CheckBox>(R.id.cb_select).isChecked)
    }

    @Test
    fun searchedDeviceShowsItsStatusAndSharing() {
        val adapter = searchAdapter("choice_multiple", 5, mutableListOf())
        adapter.mData[0].apply { maintainMark = 1; insShareStatus = 2; shareEndTime = GlobalData.severTime + 3600_000L }
        adapter.mData[1].apply { expTime = GlobalData.severTime - 1 }
        val rv = show(adapter)

        assertEquals("Maintenance", text(rv.getChildAt(0), R.id.tv_ins_status))
        assertEquals(View.GONE, rv.getChildAt(0).requireViewById<View>(R.id.tv_instance_left_time).visibility)
        assertEquals("Sharing left 1 hours ", text(rv.getChildAt(0), R.id.tv_sharing_left_time))
        assertEquals("Expired", text(rv.getChildAt(1), R.id.tv_instance_left_time))
        assertEquals(View.GONE, rv.getChildAt(2).requireViewById<View>(R.id.tv_ins_status).visibility)
    }

    // ---------------------------------------------------------------- spacing

    @Test
    fun equalSpacingPutsOneGapBetweenNeighboursOnly() {
        val rv = RecyclerView(context)
        rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rv.addItemDecoration(EqualSpacingItemDecoration(16))
        rv.adapter = FixedAdapter(5, 100)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1000, 100)
        // five items of 100 with four gaps of 16
        assertEquals(listOf(0, 116, 232, 348, 464), (0..4).map { rv.getChildAt(it).left })
        val last = Rect()
        rv.getDecoratedBoundsWithMargins(rv.getChildAt(4), last)
        assertEquals(564, last.right)

        val vertical = RecyclerView(context)
        vertical.layoutManager = LinearLayoutManager(context)
        vertical.addItemDecoration(EqualSpacingItemDecoration(10))
        vertical.adapter = FixedAdapter(3, 50)
        vertical.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        vertical.layout(0, 0, 100, 1000)
        assertEquals(listOf(0, 60, 120), (0..2).map { vertical.getChildAt(it).top })
    }

    // ---------------------------------------------------------------- snapping

    @Test
    fun aFlingOnAVerticalOrAnEmptyListIsLeftToTheList() {
        val vertical = LinearLayoutManager(context)
        RecyclerView(context).apply { layoutManager = vertical; adapter = FixedAdapter(20, 50) }
        assertEquals(RecyclerView.NO_POSITION, QuintupleSnapHelper().findTargetSnapPosition(vertical, 0, 5000))

        val empty = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        RecyclerView(context).apply { layoutManager = empty; adapter = FixedAdapter(0, 50) }
        assertEquals(RecyclerView.NO_POSITION, QuintupleSnapHelper().findTargetSnapPosition(empty, 5000, 0))
    }

    // ---------------------------------------------------------------- helpers

    private var lastSelectAll = -1

    private fun searchAdapter(type: String, limit: Int, reports: MutableList<String>): SearchDeviceAdapter {
        var singleId = 0L
        lateinit var adapter: SearchDeviceAdapter
        adapter = object : SearchDeviceAdapter(mutableListOf(ins(1, "A"), ins(2, "B"), ins(3, "C")), limit) {
            override fun onCreateItem(viewType: Int): AdapterItem2<InstanceBean> =
                SearchInstanceItem(type, limit, "renew", object : SearchInstanceItem.ItemCallback {
                    override fun onSelectInstanceId(selectCountTotal: Int, instanceId: Long) {
                        reports += "$selectCountTotal $instanceId"
                        singleId = instanceId
                    }
                    override fun getSelectCount() = adapter.getSelectedCount()
                    override fun getSingleSelectInstanceId() = singleId
                    override fun onExceedLimit() = Unit
                })
        }
        adapter.onSelectChangeListener = object : BaseRvAdapter2.OnSelectionChangeListener {
            override fun onSelectAllChangeListener(selectCountTotal: Int) {
                lastSelectAll = selectCountTotal
            }
        }
        return adapter
    }

    private fun <T> show(adapter: BaseRvAdapter2<T>): RecyclerView {
        val rv = RecyclerView(context)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter
        layout(rv)
        return rv
    }

    private fun layout(rv: RecyclerView) {
        shadowOf(Looper.getMainLooper()).idle()
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
    }

    /** A click past the fast-click window that the rows' filtered listeners keep. */
    private fun click(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
    }

    private fun nameView(rv: RecyclerView, position: Int) = rv.getChildAt(position).requireViewById<TextView>(R.id.tv_name)

    private fun bold(view: TextView) = view.typeface?.style == Typeface.BOLD

    private fun text(row: View, id: Int) = row.requireViewById<TextView>(id).text.toString()

    private fun color(id: Int) = ContextCompat.getColor(context, id)

    private fun proxy(id: Long) = ProxyIpBean(
        proxyIpId = id, spuId = 1, ipType = "static", proxyName = "p$id", host = "10.0.0.$id", port = "1080",
        protocol = "socks5", userName = "", password = "", country = "US", source = 0,
        leftTime = 3 * 24 * 3600_000L, bindInstanceCount = 3
    )

    private fun ins(id: Long, name: String) = InstanceBean.crateEmptyBean().apply {
        instanceId = id
        tagName = name
        expTime = GlobalData.severTime + 24 * 3600_000L
    }

    private open class ProxyCallback : ProxyIpItem.ItemCallback {
        override fun clickDetails(bean: ProxyIpBean, view: View) = Unit
        override fun isManageMode() = false
        override fun onItemSelected(bean: ProxyIpBean, selected: Boolean) = Unit
        override fun isSelected(bean: ProxyIpBean) = false
    }

    private class FixedAdapter(private val count: Int, private val size: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = View(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(size, size)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit

        override fun getItemCount() = count
    }
}
