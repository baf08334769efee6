/*
 * Shows the host DeviceFragment's instance list as a grid of PadGridItem tiles, with spanCount
 * columns in a RecyclerView. The host pushes list pages in through onPadListLoaded and screenshot
 * batches through setScreenshotImages. Each visible tile's screenshot is downloaded on the IO
 * dispatcher with size parameters based on the column count, then set on the main thread. A failed
 * download is recorded once per instance id and triggers a detail reload on the host; a later
 * success clears that record. setSpanCount re-runs initView, which rebuilds the adapter, layout
 * manager, spacing decoration and scroll listener.
 */
package com.talbera.device.fragment

import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talbera.basic.bean.ApiResultPage
import com.talbera.basic.bean.ConnectTimeBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.ScreenshotBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.LogWrite
import com.talbera.basic.helper.SettingUtil
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.activity.BaseActivity2
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.databinding.BaseFragmentListBinding
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.device.adapter.PadGridItem
import com.talbera.device.helper.PlayerHelper
import com.talbera.device.helper.PreviewImageUtil
import com.talbera.device.listener.ItemPadCallback
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.DpToPxUtil
import com.talbera.libutil.commonutil.SystemPrint
import com.talbera.libutil.uiutil.LifeCycleChecker
import com.talbera.libutil.uiutil.widget.GridSpacingItemDecoration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PadGridFragment : BaseViewBindingFragment<BaseFragmentListBinding>() {

    /**
     * Host that owns the instance list the adapter shows and the dialogs and reloads this fragment
     * calls into; the touch listener and the player launch dereference it with !!, so it has to be
     * set before the view is touched.
     */
    var deviceFragment: DeviceFragment? = null

    private var adapter: BaseRvAdapter2<InstanceBean>? = null

    private var selectedInstance: InstanceBean? = null
    private var layoutManager: GridLayoutManager? = null

    /**
     * Screenshots whose download failed, with at most one entry per instanceId; the check in
     * addLoadedScreenshot stops repeated failures from asking the host for details again and
     * again.
     */
    private var loadedScreenshots = mutableListOf<ScreenshotBean>()

    /**
     * Column count; it also chooses the screenshot scale parameter and the list margins, and it
     * changes through setSpanCount.
     */
    private var spanCount = 2
    private var targetInstanceId = 0L

    private var resumed = true

    /**
     * Screenshot coroutines started by setScreenshotImages, kept so all of them can be cancelled
     * when screenshots are switched off.
     */
    private val screenshotJobs = mutableListOf<Job>()
    private var spacingDecoration: GridSpacingItemDecoration? = null
    /**
     * Kept so that a repeated initView can remove the previous listener before adding a new one,
     * instead of stacking them.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    override fun initObserver() {}

    private fun releaseItemViews() {
        if (layoutManager == null || adapter == null) {
            return
        }
        for (i in adapter!!.getData().indices) {
            val view = layoutManager!!.findViewByPosition(i)
            if (view?.tag is PadGridItem) {
                (view.tag as PadGridItem)
            }
        }
    }

    // 根据实例ID查找其在列表中的位置（取最后一个匹配项）
    private fun getPadIndexByPadCode(padCode: Long): Int {
        // Walks the whole host list and keeps the last match, skipping null entries; it returns 0
        // when the host is absent or nothing matches. Example: ids [5, 9, 5] with padCode 5 give
        // 2.
        Clog.d("pay_result_code", "getPadIndexByPadCode:$padCode")
        val list = deviceFragment?.instanceList ?: return 0
        var scrollIndex = 0
        for (i in 0 until list.size) {
            val item = list[i] ?: continue
            if (padCode == item.instanceId) {
                scrollIndex = i
            }
        }
        return scrollIndex
    }

    /**
     * Asks each visible tile to refresh its preview state, and does nothing once the fragment is
     * no longer alive.
     */
    fun setNotScreenshot() {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return
        }

        // 获取当前可见项
        val visibleItems: List<PadGridItem?> = collectVisibleItems()

        // 遍历可见项
        for (item in visibleItems) {
            if (item == null) {
                continue
            }
            item.updatePreviewState()
        }
    }


    /**
     * Puts a loading preview only on visible tiles whose instance passes isInstanceAvailable;
     * disabled, maintained or offline tiles keep their current preview.
     */
    fun refreshVisibleScreenshots() {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return
        }
        // 获取当前可见项
        val visibleItems: List<PadGridItem?> = collectVisibleItems()

        // 遍历可见项
        for (item in visibleItems) {
            if (item == null) {
                continue
            }
            val instance = item.instanceBean
            if (instance != null && isInstanceAvailable(instance)) {
                item.showLoadingPreview()
            }
        }
    }

    /**
     * 收集当前可见项
     */
    private fun collectVisibleItems(): MutableList<PadGridItem?> {
        // Reads the tag of each on-screen row between the first and last visible positions; any
        // exception is logged and the items gathered so far are returned.
        val visibleItems = mutableListOf<PadGridItem?>()
        try {
            layoutManager?.let { lm ->
                val firstVisible = lm.findFirstVisibleItemPosition()
                val lastVisible = lm.findLastVisibleItemPosition()
                for (i in firstVisible..lastVisible) {
                    val view = lm.findViewByPosition(i)
                    if (view?.tag is PadGridItem) {
                        visibleItems.add(view.tag as PadGridItem)
                    }
                }
            }
        } catch (e: Exception) {
            SystemPrint.out(e.message)
        }
        return visibleItems
    }

    /**
     * 设置截图图片
     */
    fun setScreenshotImages(beans: List<ScreenshotBean>) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return
        }
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        // With screenshots turned off, screenshot work already launched from this view's scope
        // is cancelled.
        if (!GlobalData.screenshotsOnOff) {
            screenshotJobs.forEach { it.cancel() }
            screenshotJobs.clear()
            return
        }
        // Completed jobs are pruned so the list does not grow with every batch.
        screenshotJobs.removeAll { it.isCompleted }
        // The coroutine runs in the view's lifecycle scope, so it stops with the view. Beans are
        // matched to tiles by instanceId, and for duplicate ids the last bean wins. Beans for rows
        // not on screen are ignored, and visible tiles are handled one after another, each waiting
        // for its own download.
        screenshotJobs += lifecycleScope.launch {
            val collectVisibleItems = collectVisibleItems()
            val screenshotMap: Map<Long, ScreenshotBean> = beans.associateBy { it.instanceId }
            for (pad in collectVisibleItems) {
                pad ?: continue
                val bean = screenshotMap[pad.instanceBean?.instanceId] ?: continue
                processScreenshotBean(pad, bean)
            }
        }
    }

    /**
     * 处理单个截图bean
     */
    private suspend fun processScreenshotBean(item: PadGridItem, bean: ScreenshotBean) {
        val instanceBean = item.instanceBean ?: return

        // 检查实例状态
        if (PlayerHelper.isAbnormalInstance(instanceBean)) {
            return
        }

        try {
            // 计算URL参数
            val quality = SettingUtil.getPreviewQuality()
            // Smaller tiles ask for a smaller image: 2 columns give scale 50, 3 give 30, and any
            // other count, for example 4, gives 15.
            val param = when (spanCount) {
                2 -> 50
                3 -> 30
                else -> 15
            }

            // The parameters are joined with '&', so they extend the query that bean.url already
            // carries.
            val url = "${bean.url}&quality=$quality&scale=$param"

            lateinit var bitmap: Bitmap
            Clog.d("screenshotLogic", "宫格.processScreenshotBean：${bean.instanceId}")
            // A null bitmap records the failure and the return leaves processScreenshotBean
            // entirely, so handleLoadSuccess is not reached.
            bitmap = withContext(Dispatchers.IO) {
                PreviewImageUtil.loadBitmap(url)
            } ?: run {
                addLoadedScreenshot(bean)
                return
            }
            // 处理加载结果
            handleLoadSuccess(item, bean, bitmap)

        } catch (e: CancellationException) {
            // Cancellation is rethrown so a job cancelled from setScreenshotImages ends quietly
            // instead of being counted as a failed load.
            throw e
        } catch (e: Exception) {
            // Any other exception during the load is treated like a null bitmap and recorded as
            // a failure.
            Clog.e("screenshotLogic", "Error loading screenshot", e)
            addLoadedScreenshot(bean)
        }
    }

    /**
     * 处理加载成功
     */
    private suspend fun handleLoadSuccess(item: PadGridItem, bean: ScreenshotBean, bitmap: Bitmap) {
        // Switches to the main thread before it touches loadedScreenshots and the tile's view.
        // Removing the failure entry lets a later failure for the same id ask the host for details
        // again.
        withContext(Dispatchers.Main) {
            Clog.d("screenshotLogic", "加载成功: ${bean.instanceId}")
            loadedScreenshots.removeAll { it.instanceId == bean.instanceId }
            item.setScreenshot(bean, bitmap)
        }
    }

    /**
     * 添加加载失败的项（去重）
     */
    private fun addLoadedScreenshot(bean: ScreenshotBean) {
        Clog.d("screenshotLogic", "加载失败: ${bean.instanceId}")
        if (loadedScreenshots.none { it.instanceId == bean.instanceId }) {
            loadedScreenshots.add(bean)
            deviceFragment?.loadInstanceDetails(bean.instanceId.toString())
        }
    }

    private fun initAdapter(spanCount: Int) {
        // Predictive item animations are turned off for this grid's layout manager.
        layoutManager = object : GridLayoutManager(activity, spanCount) {
            override fun supportsPredictiveItemAnimations(): Boolean {
                return false
            }
        }
        // The adapter starts on the host's current list; onPadListLoaded and refreshItems later
        // replace its data.
        adapter = object : BaseRvAdapter2<InstanceBean>(deviceFragment?.instanceList) {

            override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
                // Every item takes one span, so each row holds spanCount tiles.
                layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return 1
                    }
                }
            }

            // Tiles are built with the count passed to initAdapter; setSpanCount runs initView
            // again, which creates a new adapter so new tiles get the new count.
            override fun onCreateItem(viewType: Int): AdapterItem2<InstanceBean> {
                Clog.d("padGridFragment", "PadGridItem onCreateItem :$spanCount")
                return PadGridItem(spanCount, object : ItemPadCallback {
                    override fun onItemClick(item: PadGridItem) {
                        EventTrackingHelper.reportInfo("padpage_settingbtn_click", null)
                        item.instanceBean?.let { deviceFragment?.showManageDialog(it) }
                    }

                    override fun canSelect(): Boolean {
                        return LifeCycleChecker.isFragmentSurvival(this@PadGridFragment)
                    }

                    // Checks run in order: the fragment is alive, the host is present,
                    // checkEnterControl does not return true, and the instance is not abnormal.
                    // Only then does it stamp the click time, store a deep copy of the host list
                    // globally and open the player.
                    override fun onItemAction(previewUrl: String, instanceBean: InstanceBean) {
                        if (!LifeCycleChecker.isFragmentSurvival(this@PadGridFragment)) return
                        if (deviceFragment == null) {
                            LogWrite.i("player", "error! deviceFragment is null")
                            return
                        }

                        if (PlayerHelper.checkEnterControl()) {
                            LogWrite.i("player", "error! check control fail")
                            Clog.d("player", "checkEnterControl")
                            return
                        }
                        if (PlayerHelper.isAbnormalInstance(instanceBean)) {
                            LogWrite.i("player", "error! instance is abnormal")
                            return
                        }
                        val bean = ConnectTimeBean()
                        bean.instanceId = instanceBean.instanceId
                        bean.instanceName = instanceBean.instanceName
                        bean.startClickTime = System.currentTimeMillis()
                        GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(deviceFragment?.instanceList!!)
                        GlobalJumpUtil.launchDevicePlayActivity(requireActivity(), instanceBean, bean, previewUrl, deviceFragment?.getPlayerSwitchContext())
                    }
                })
            }
        }
    }

    /**
     * With targetById the grid jumps to the row of targetInstanceId; otherwise it jumps to the
     * top.
     */
    private fun scrollToTarget(targetById: Boolean) {
        if (adapter == null) {
            return
        }

        if (targetById) {
            val targetIndex = getPadIndexByPadCode(targetInstanceId)
            // An index of 0, which covers both no match and a match in the first row, leaves the
            // position unchanged; larger indexes must also exist in the adapter data.
            if (targetIndex > 0 && adapter!!.getData().size > targetIndex) {
                layoutManager?.scrollToPositionWithOffset(targetIndex, 0)
            }
        } else {
            Clog.d("PadGridFragment", " mBinding.rvList.smoothScrollToPosition(0) ???????")
            layoutManager?.scrollToPositionWithOffset(0, 0)
        }
    }

    /**
     * An instance is unavailable when any of its disable, maintain or offline marks equals 1; any
     * other value, 0 included, counts as available.
     */
    private fun isInstanceAvailable(bean: InstanceBean): Boolean {
        return when {
            1 == bean.disableMark -> false
            1 == bean.maintainMark -> false
            1 == bean.offlineMark -> false
            else -> true
        }
    }

    fun scrollToTop() {
        Clog.d("toTop", "PadGridListFragment scrollToPosition(0);")
        mBinding.rvList.scrollToPosition(0)
    }

    /**
     * Can run more than once, through setSpanCount. Each run creates a fresh adapter and layout
     * manager and swaps the decoration and scroll listener instead of adding more.
     */
    override fun initView() {
        Clog.d("PadGridFragment", "initView:$spanCount")
        val homeMainActivity = activity as? BaseActivity2
        initAdapter(spanCount)
        mBinding.refreshLayout.setEnableRefresh(false)
        mBinding.refreshLayout.setEnableLoadMore(true)
        mBinding.refreshLayout.setOnLoadMoreListener { deviceFragment?.refreshInstanceList() }
        // Returning the host's isResetting() consumes touches on the list while that call is true.
        mBinding.rvList.setOnTouchListener { _: View?, _: MotionEvent? ->
            deviceFragment!!.isResetting()
        }
        mBinding.rvList.layoutManager = layoutManager
        mBinding.rvList.adapter = adapter
        val topMargin: Int
        val leftMargin: Int
        val rightMargin: Int
        // With 3 columns the list gets a 2 dp top margin and 7 dp side margins; with any other
        // count it gets no top margin and 5 dp sides.
        if (spanCount == 3) {
            topMargin = DpToPxUtil.dip2px(mBinding.rvList.context, 2f)
            leftMargin = DpToPxUtil.dip2px(mBinding.rvList.context, 7f)
            rightMargin = DpToPxUtil.dip2px(mBinding.rvList.context, 7f)
        } else {
            topMargin = DpToPxUtil.dip2px(mBinding.rvList.context, 0f)
            leftMargin = DpToPxUtil.dip2px(mBinding.rvList.context, 5f)
            rightMargin = DpToPxUtil.dip2px(mBinding.rvList.context, 5f)
        }
        spacingDecoration?.let { mBinding.rvList.removeItemDecoration(it) }
        val decoration = GridSpacingItemDecoration(spanCount, 0, false)
        spacingDecoration = decoration
        mBinding.rvList.addItemDecoration(decoration)
        val layoutParams = mBinding.rvList.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.topMargin = topMargin
            layoutParams.leftMargin = leftMargin
            layoutParams.rightMargin = rightMargin
            mBinding.rvList.layoutParams = layoutParams
        } else {
            Clog.d("PadGridFragment", "skip list margin: layoutParams not MarginLayoutParams")
        }
        scrollListener?.let { mBinding.rvList.removeOnScrollListener(it) }
        val listener = object : RecyclerView.OnScrollListener() {
            // When scrolling settles, a first visible position above 0 turns the activity's to-top
            // status on; 0 or no visible item turns it off.
            override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
                super.onScrollStateChanged(recyclerView, state)
                if (layoutManager == null) {
                    Clog.d("toTop", "mHostFragment.mainCallBack == null")
                    return
                }
                val fistPosition = layoutManager!!.findFirstVisibleItemPosition()
                // Records the instance at the first visible row, only when that position lies
                // inside the adapter data.
                if (adapter != null && adapter!!.getData() != null && adapter!!.getData().size > fistPosition && fistPosition >= 0) {
                    selectedInstance = adapter!!.getData()[fistPosition]
                }
                Clog.d("PadGridFragment", "fistPosition $fistPosition" + "instanceName:" + selectedInstance?.instanceName)
                if (fistPosition > 0) {
                    Clog.d("toTop", "PadGridAdapterPresenter onScrolled setToTopStatus(true)")
                    homeMainActivity?.toTopStatus(true)
                } else {
                    Clog.d("toTop", "PadGridAdapterPresenter onScrolled setToTopStatus(false)")
                    homeMainActivity?.toTopStatus(false)
                }
            }

            // During a scroll only the return to the first row clears the to-top status; turning
            // it on is left to onScrollStateChanged.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (layoutManager == null) {
                    Clog.d("toTop", "mHostFragment.mainCallBack == null")
                    return
                }
                val fistPosition = layoutManager!!.findFirstVisibleItemPosition()
                if (fistPosition == 0) {
                    homeMainActivity?.toTopStatus(false)
                }
            }
        }
        scrollListener = listener
        mBinding.rvList.addOnScrollListener(listener)
    }

    /**
     * Before the view exists this only stores the count, which the first initView then uses.
     */
    fun setSpanCount(spanCount: Int) {
        this.spanCount = spanCount
        if (!isViewInit()) {
            return
        }
        initView()
    }

    /**
     * A null page ends load-more as failed and leaves the list untouched. Otherwise load-more is
     * finished, and pageNo >= pageTotal, for example 3 of 3, marks no more data. Every page
     * replaces the adapter data with the whole passed list, and only page 1 also scrolls to the
     * target.
     */
    fun onPadListLoaded(targetById: Boolean, instanceList: List<InstanceBean>, page: ApiResultPage?) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return
        }
        // 停止刷新
        when {
            page == null -> mBinding.refreshLayout.finishLoadMore(false)
            else -> {
                Clog.d("PadGridFragment", "onRequestPadListDone current:${page.pageNo} size:${page.pageTotal}")
                mBinding.refreshLayout.finishLoadMore(true)
                if (page.pageNo >= page.pageTotal) {
                    Clog.d("PadGridFragment", "onRequestPadListDone stopLoadMore(true)")
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    Clog.d("PadGridFragment", "onRequestPadListDone stopLoadMore(false)")
                    mBinding.refreshLayout.setNoMoreData(false)
                }
                when (page.pageNo) {
                    1 -> {
                        adapter?.setData(instanceList.toMutableList())
                        scrollToTarget(targetById)
                    }
                    else -> adapter?.setData(instanceList.toMutableList())
                }
            }
        }
    }

    fun refreshItems(posList: List<Int>) {
        // Each position must already be present in the adapter's data. Its row takes the host's
        // current bean and is redrawn, one by one in the given order.
        val list = deviceFragment?.instanceList ?: return
        posList.forEach {
            // Positions outside either the host list or the adapter are skipped without notice.
            if (it < list.size && it < (adapter?.itemCount ?: 0)) {
                adapter?.getData()?.set(it, list[it])
                adapter?.notifyItemChanged(it)
            }
        }
    }

    override fun getViewBinding(): BaseFragmentListBinding {
        return BaseFragmentListBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseItemViews()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }
}
