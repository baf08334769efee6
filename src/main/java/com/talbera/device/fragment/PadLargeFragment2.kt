/*
 * Shows a paged list of device pages inside a parent DeviceFragment, with one page per instance in
 * that parent's instanceList, plus a trial page or a shopping placeholder depending on login and
 * the global filter state. The parent drives it: onInstanceListLoaded rebuilds the pages and
 * restores the selection, setScreenshotImage downloads a preview bitmap for the visible page, and
 * refreshFragments pushes updated beans into that page. Selecting a page keeps currentPosition and
 * currentInstanceId in step and posts the chosen id on the "refresh_instance_info" bus channel.
 * Failed preview loads are recorded in loadedScreenshots, so each failing instance asks the parent
 * for details only once until a later load for it succeeds.
 */
package com.talbera.device.fragment

import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.talbera.basic.PrivInfo
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.ScreenshotBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.SettingUtil
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.ScreenUtils
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.bizlibrary.utils.LiveDataBus
import com.talbera.device.adapter.LargePagerAdapter2
import com.talbera.device.databinding.DeviceFragmentPadLarge2Binding
import com.talbera.device.helper.PlayerHelper
import com.talbera.device.helper.PreviewImageUtil
import com.talbera.device.widget.PadListViewPager2
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.sys.InputMethodUtil
import com.talbera.libutil.uiutil.LifeCycleChecker
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PadLargeFragment2 : BaseViewBindingFragment<DeviceFragmentPadLarge2Binding>() {

    private val logTag = "PadLargeFragment"

    /**
     * Parent that supplies instanceList and receives dialog and detail requests; while it is null,
     * the pager gets no instance pages and those requests are skipped.
     */
    internal var deviceFragment: DeviceFragment? = null

    private var currentPosition = 0
    /**
     * 0L means no instance page has been selected yet, and onInstanceListLoaded then falls back to
     * the first page.
     */
    private var currentInstanceId = 0L

    /**
     * Holds beans whose most recent preview load failed, not beans that loaded.
     */
    private var loadedScreenshots = mutableListOf<ScreenshotBean>()
    /**
     * Indexes here match pager positions, so every lookup by currentItem first checks that the
     * index is within this list's size.
     */
    private val fragmentList = ArrayList<Fragment>()

    private var pagerAdapter: LargePagerAdapter2? = null

    override fun getViewBinding(): DeviceFragmentPadLarge2Binding {
        return DeviceFragmentPadLarge2Binding.inflate(layoutInflater)
    }

    override fun initObserver() {
    }

    fun setDeviceFragment(fragment: DeviceFragment?) {
        this.deviceFragment = fragment
    }

    override fun onResume() {
        super.onResume()
        Clog.d(logTag, "onResume")
        InputMethodUtil.hideActivitySoftInput(activity)
        reportPadPageShow()
    }

    private fun reportPadPageShow() {
        val metrics = ScreenUtils.getMetrics(activity)
        val simOperatorInfo = PrivInfo.getPhoneSimOperator(activity)
        val shownParams = JsonObject()
        shownParams.addProperty("metrics", metrics)
        shownParams.addProperty("simOperatorInfo", simOperatorInfo)

        EventTrackingHelper.reportInfo("padpage_show", shownParams)
    }

    override fun initView() {
        // The list must be filled before the adapter is created so that the first pages are
        // present.
        loadFragmentList()
        Clog.d("deviceFragment", "initView:${fragmentList.size}")

        mBinding.run {
            pagerAdapter = LargePagerAdapter2(this@PadLargeFragment2, fragmentList)
            vpPadList.viewPager.adapter = pagerAdapter
            Clog.d("deviceFragment", "setAdapter")

            vpPadList.setOnPageChangeListener(object :
                PadListViewPager2.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    Clog.d("vpPadList", "onPageSelected:${position}")

                    updatePageText(position)

                    val fragment = fragmentList[position]
                    // Only instance pages carry an id; trial and shopping pages leave
                    // currentInstanceId unchanged and post nothing.
                    if (fragment is PadSingleFragment2) {
                        currentInstanceId = fragment.currentInsBean.instanceId
                        Clog.d("vpPadList", "currentInstanceId:${currentInstanceId}")
                        LiveDataBus.get().with<Long>("refresh_instance_info")
                            .postValue(fragment.currentInsBean.instanceId)
                    }
                }
            })
        }
    }

    fun notifyInstanceChanged(currentInsBean: InstanceBean) {
        deviceFragment?.showManageDialog(currentInsBean)
    }

    fun getDeviceFragment(): DeviceFragment? {
        return deviceFragment
    }

    private fun updatePageText(position: Int) {
        Clog.d("vpPadList", "updatePageText:${position}")
        if (fragmentList.isEmpty()) return
        if (UserInfoOperationUtil.isUserNotLogin()) {
            mBinding.tvPageNumber.visibility = View.GONE
        } else {
            mBinding.tvPageNumber.visibility = View.VISIBLE
            // For example, the first page of three shows "1/3"; the count includes the trial page
            // when one is present.
            mBinding.tvPageNumber.text = "${position + 1}/${(fragmentList.size)}"
        }
    }

    fun setNotScreenshot() {
        val position = mBinding.vpPadList.viewPager.currentItem
        // Nothing happens if the pager points past the rebuilt list or the visible page is not an
        // instance page.
        if (fragmentList.size <= position) {
            return
        }
        val padSingleFragment = fragmentList[position] as? PadSingleFragment2
        padSingleFragment?.setNotScreenshot()
    }

    fun startScreenShot() {
        val position = mBinding.vpPadList.viewPager.currentItem
        if (fragmentList.size <= position) {
            return
        }
        val padSingleFragment = fragmentList[position] as? PadSingleFragment2
        padSingleFragment?.setStartScreenShot()
    }

    fun setScreenshotImage(beans: List<ScreenshotBean>) {
        // Checked before reading viewLifecycleOwner, which throws when the fragment has no view.
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            Clog.d("screenshotLogic", "大图模式.！LifeCycleChecker.isFragmentSurvival：")
            return
        }
        val owner = viewLifecycleOwner
        val lifecycleScope = owner.lifecycleScope

        if (!GlobalData.screenshotsOnOff) {
            Clog.d("screenshotLogic", "大图模式 GlobalData.screenshotsOnOff")
            // Turning screenshots off cancels every preview load still running in the view's
            // scope.
            lifecycleScope.coroutineContext.cancelChildren()
            return
        }
        val position = mBinding.vpPadList.viewPager.currentItem

        if (fragmentList.size <= position) {
            Clog.d("screenshotLogic", "大图模式 fragmentList.size <= position")
            return
        }

        val padSingleFragment = fragmentList[position] as? PadSingleFragment2
        padSingleFragment?.let { frag ->
            lifecycleScope.launch {
                // For duplicate instanceIds, associateBy keeps the last bean; only the bean for
                // the visible page is processed.
                val screenshotMap = beans.associateBy { it.instanceId }
                screenshotMap[frag.currentInsBean.instanceId]?.let { screenBean ->
                    processScreenshotBean(frag, screenBean)
                }
            }
        }
    }

    private suspend fun processScreenshotBean(
        padSingleFragment: PadSingleFragment2,
        screenBean: ScreenshotBean
    ) {
        // Abnormal instances are skipped outright and do not count as a failure.
        if (PlayerHelper.isAbnormalInstance(padSingleFragment.currentInsBean)) {
            Clog.d("screenshotLogic", "大图模式 PlayerHelper.isAbnormalInstance(padSingleFragment.currentInsBean)")
            return
        }
        try {
            val streamQuality = SettingUtil.getPreviewQuality()
            // For example, a url ending "?id=5" with quality 2 becomes "?id=5&quality=2&scale=80".
            val screenUrl = "${screenBean.url}&quality=$streamQuality&scale=80"
            Clog.d("screenshotLogic", "大图模式.processScreenshotBean：${screenBean.instanceId}")
            // The download runs on the IO dispatcher, and the coroutine resumes on the main thread
            // afterwards.
            val bitmap = withContext(Dispatchers.IO) {
                PreviewImageUtil.loadBitmap(screenUrl)
            }
            // A null bitmap goes down the same path as a thrown exception.
            if (bitmap == null) {
                handleLoadFailure(screenBean)
            } else {
                handleLoadSuccess(padSingleFragment, screenBean, bitmap)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that switching screenshots off or destroying the view
            // stops the coroutine instead of being logged as a failed load.
            throw e
        } catch (e: Exception) {
            Clog.e("screenshotLogic", "Error loading screenshot", e)
            handleLoadFailure(screenBean)
        }
    }

    private suspend fun handleLoadSuccess(
        padSingleFragment: PadSingleFragment2,
        screenBean: ScreenshotBean,
        bitmap: Bitmap
    ) {
        withContext(Dispatchers.Main) {
            Clog.d("screenshotLogic", "加载成功: ${screenBean.instanceId}")
            // Clearing the failure record lets a later failure for this instance request details
            // again.
            loadedScreenshots.removeAll { it.instanceId == screenBean.instanceId }
            padSingleFragment.setScreenshotImage(screenBean, bitmap)
        }
    }

    private fun handleLoadFailure(screenBean: ScreenshotBean) {
        Clog.d("screenshotLogic", "加载失败: ${screenBean.instanceId}")
        // Repeated failures for the same instance do not trigger repeated detail requests.
        if (loadedScreenshots.none { it.instanceId == screenBean.instanceId }) {
            loadedScreenshots.add(screenBean)
            deviceFragment?.loadInstanceDetails(screenBean.instanceId.toString())
        }
    }

    /**
     * Checks run in this order: login, trial eligibility, the parent's instances, then the
     * placeholder. The trial page appears only when the trial flag is 1 and no group, filter state
     * or keyword is applied.
     */
    private fun loadFragmentList() {
        fragmentList.clear()
        if (UserInfoOperationUtil.isUserNotLogin()) {
            fragmentList.add(PadSingleShoppingFragment())
            return
        }

        if (GlobalData.trialQualification == 1 && GlobalData.filterGroupId == 0L
            && GlobalData.filtrateState == 0 &&
            GlobalData.filterKeyword.isEmpty()
        ) {
            fragmentList.add(PadSingleTrialFragment.newInstance())
        }

        //添加用户的云手机
        deviceFragment?.instanceList?.forEach { instanceBean ->
            fragmentList.add(PadSingleFragment2.newInstance(instanceBean))
        }

        // Once any page exists, no placeholder is added.
        if (fragmentList.isNotEmpty()) return

        //添加空视图
        fragmentList.add(PadSingleShoppingFragment())
    }

    /**
     * The two nested posts wait two message-loop turns after setCurrentItem, so the pages have
     * been laid out before their sizes are logged.
     */
    private fun postLayoutCallback() {
        mBinding.vpPadList.viewPager.post {
            postPreviewSizeLogging()
        }
    }

    private fun postPreviewSizeLogging() {
        mBinding.vpPadList.viewPager.post {
            logPreviewSizes()
        }
    }

    private fun logPreviewSizes() {
        fragmentList.forEachIndexed { index, fragment ->
            (fragment as? PadSingleFragment2)?.let {
                it.logIvPreviewSizeAfterLayout(index)
            }
        }
    }

    /**
     * Returns 0 when no instance page matches, for example when the instance is gone from the new
     * list.
     */
    private fun findPositionByInstanceId(instanceId: Long): Int {
        return fragmentList.indexOfFirst {
            it is PadSingleFragment2 && it.currentInsBean.instanceId == instanceId
        }.takeIf { it != -1 } ?: 0
    }

    /**
     * When isPlay is true, the previously selected instance stays selected; otherwise the pager
     * jumps to the first page. For example, id 42 that now sits behind a trial page at index 3
     * restores position 3.
     */
    fun onInstanceListLoaded(isPlay: Boolean) {
        Clog.d("deviceFragment", "largeFragment云手机列表数据请求完成:${isPlay}")
        Clog.d("deviceFragment", "currentInstanceId:${currentInstanceId}")
        loadFragmentList()
        pagerAdapter?.setFragments(fragmentList)

        currentPosition = if (isPlay && currentInstanceId != 0L) {
            val position = findPositionByInstanceId(currentInstanceId)
            Clog.d("deviceFragment", "找到的position:${position}")
            position
        } else {
            0
        }
        // The jump happens without animation, and the page text is set directly right after it.
        mBinding.vpPadList.viewPager.setCurrentItem(currentPosition, false)

        updatePageText(currentPosition)

        postLayoutCallback()
    }

    /**
     * Only the entry equal to the currently visible position is acted on. Its bean is looked up by
     * id in the parent's list, and if no match is found the page is left unchanged.
     */
    fun refreshFragments(posList: List<Int>) {
        posList.forEach {
            val position = mBinding.vpPadList.viewPager.currentItem
            if (it != position || fragmentList.size <= position) {
                return@forEach
            }
            val padSingleFragment = fragmentList[position] as? PadSingleFragment2

            padSingleFragment?.let { frag ->
                val bean =
                    deviceFragment?.instanceList!!.firstOrNull { it.instanceId == frag.currentInsBean.instanceId }
                        ?: return@let
                frag.refreshFragment(bean)

            }
        }
    }
}
