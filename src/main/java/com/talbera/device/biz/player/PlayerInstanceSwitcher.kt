/*
 * Moves playback to the neighbouring instance in the host's list and fetches further pages when
 * the user steps past the end of that list. replaceInstanceList seeds the list and a group paging
 * context. switchToPrevious and switchToNext find the current entry by id and connect to a
 * neighbour through switchToInstance. Pressing next on the last entry parks the direction in the
 * view model, requestNextSwitchPage loads a page, and onSwitchPageLoaded merges it and resumes the
 * switch. resetSwitchState clears the shared loading flag, loading context and pending direction
 * together.
 */
package com.talbera.device.biz.player

import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.bean.PlayerSwitchContext
import com.talbera.basic.helper.LogWrite
import com.talbera.device.R
import com.talbera.device.listener.PlayerPlayActivityHost
import com.talbera.device.viewmodel.PlayerManagerViewModel
import com.talbera.libutil.commonutil.Clog

class PlayerInstanceSwitcher(
    private val activity: PlayerPlayActivityHost,
    private val viewModel: PlayerManagerViewModel
) {
    /**
     * Appends only entries whose instanceId is not yet in the list and keeps their incoming order;
     * the id set grows as it goes, so duplicates inside the new page are dropped too.
     */
    private fun mergeInstanceList(list: List<InstanceBean>) {
        val ids = activity.instanceBeanList.map { it.instanceId }.toMutableSet()
        list.forEach {
            if (ids.add(it.instanceId)) {
                activity.instanceBeanList.add(it)
            }
        }
    }

    // Page number that follows the pages already covered by total items
    private fun calcPageCount(total: Int, pageSize: Int): Int {
        // An empty list restarts paging at page 1.
        if (total <= 0) {
            return 1
        }
        // Rounds up the pages already filled and adds one: 300 items at size 300 give 1 + 1 = 2,
        // and 301 items give 2 + 1 = 3.
        return (total + pageSize - 1) / pageSize + 1
    }

    private fun hasMoreSwitchPages(): Boolean {
        val context = viewModel.playerSwitchContext
        // Stays true while a page request is in flight; requestNextSwitchPage checks the loading
        // flag itself so no second overlapping request is issued.
        return context.scopeType != "none" &&
            context.hasMore
    }

    /**
     * With the loading context cleared, any response still arriving fails the match in
     * onSwitchPageLoaded and is discarded.
     */
    fun resetSwitchState() {
        viewModel.pendingSwitchDirection = 0
        viewModel.isLoadingNextSwitchPage = false
        viewModel.loadingSwitchPageContext = null
        viewModel.cancelLoadNextSwitchPage()
    }

    private fun switchToInstance(target: InstanceBean, source: String): Boolean {
        // Reselecting the current instance does nothing but still reports success.
        if (activity.currentInsBean?.instanceId == target.instanceId) {
            return true
        }
        activity.markPendingInstanceSwitch()
        activity.startLoad()
        Clog.d(
            "playerBug", "点击切换为:" + target.instanceName
        )
        activity.mConnectTimeBean?.run {
            instanceId = target.instanceId
        }
        activity.mConnectTimeBean?.run {
            instanceName = target.instanceName
        }

        activity.mConnectTimeBean?.run {
            startClickTime = System.currentTimeMillis()
        }
        LogWrite.i(
            "clientPlayer",
            "click $source instance connect，InstanceName:${target.instanceName}"
        )
        activity.executeConnect(target, activity.instanceBeanList)
        return true
    }

    /**
     * Linear scan by instanceId; returns -1 when there is no current instance or it is not in the
     * list.
     */
    private fun findCurrentIndex(): Int {
        activity.instanceBeanList.forEachIndexed { index, instanceBean ->
            if (activity.currentInsBean?.instanceId == instanceBean.instanceId) {
                return index
            }
        }
        return -1
    }

    private fun prefetchIfNearEnd(index: Int) {
        // Fires within the last three positions: with 10 items, indexes 7, 8 and 9 ask for the
        // next page, and requestNextSwitchPage still checks hasMore and the loading flag.
        if (index >= activity.instanceBeanList.size - 3) {
            requestNextSwitchPage()
        }
    }

    fun replaceInstanceList(instanceBean: InstanceBean, instanceList: List<InstanceBean>) {
        // Resetting first drops any page load still in flight for the old list.
        resetSwitchState()
        activity.instanceBeanList.clear()
        activity.instanceBeanList.addAll(instanceList)
        // A full first batch of 300 means more may exist: 300 items give nextPage 2 with hasMore
        // true, and 120 items give nextPage 2 with hasMore false.
        viewModel.playerSwitchContext = PlayerSwitchContext(
            "group",
            instanceBean.groupId,
            InstanceReqBean(),
            calcPageCount(instanceList.size, 300),
            instanceList.size >= 300,
            300,
            "simple"
        )
        updateArrowIcons()
    }

    fun updateArrowIcons() {
        val currentIndex = findCurrentIndex()
        val hasMore = hasMoreSwitchPages()
        if (currentIndex < 0 || activity.instanceBeanList.isEmpty()) {
            activity.viewBinding.ivPreInstance.setImageResource(R.mipmap.device_in_icon_un_pre)
            activity.viewBinding.ivNextInstance.setImageResource(R.mipmap.device_in_icon_un_next)
            return
        }
        if (activity.instanceBeanList.size == 1 && !hasMore) {
            activity.viewBinding.ivPreInstance.setImageResource(R.mipmap.device_in_icon_un_pre)
            activity.viewBinding.ivNextInstance.setImageResource(R.mipmap.device_in_icon_un_next)
            return
        }
        // Previous is disabled only at index 0, because pages are only appended at the end; next
        // stays lit on the last item while more pages can be fetched.
        when (currentIndex) {
            0 -> {
                activity.viewBinding.ivPreInstance.setImageResource(R.mipmap.device_in_icon_un_pre)
                activity.viewBinding.ivNextInstance.setImageResource(
                    if (currentIndex == activity.instanceBeanList.size - 1 && !hasMore) R.mipmap.device_in_icon_un_next
                    else R.mipmap.device_in_icon_next
                )
            }

            activity.instanceBeanList.size - 1 -> {
                activity.viewBinding.ivNextInstance.setImageResource(
                    if (hasMore) R.mipmap.device_in_icon_next else R.mipmap.device_in_icon_un_next
                )
                activity.viewBinding.ivPreInstance.setImageResource(R.mipmap.device_in_icon_pre)
            }

            else -> {
                activity.viewBinding.ivPreInstance.setImageResource(R.mipmap.device_in_icon_pre)
                activity.viewBinding.ivNextInstance.setImageResource(R.mipmap.device_in_icon_next)
            }
        }
    }

    fun requestNextSwitchPage() {
        if (!hasMoreSwitchPages() || viewModel.isLoadingNextSwitchPage) {
            return
        }
        // The snapshot is kept so that the reply can later be matched to this exact request.
        val requestContext = viewModel.getPlayerSwitchContextSnapshot()
        viewModel.isLoadingNextSwitchPage = true
        viewModel.loadingSwitchPageContext = requestContext
        viewModel.loadNextSwitchPage(requestContext)
    }

    fun onSwitchPageLoaded(requestContext: PlayerSwitchContext, response: ApiBaseResult<ApiResultList<List<InstanceBean>>>) {
        // Ignores replies for requests that were reset or superseded, and replies whose paging
        // context has changed since the request.
        if (viewModel.loadingSwitchPageContext != requestContext || viewModel.playerSwitchContext != requestContext) {
            return
        }
        viewModel.isLoadingNextSwitchPage = false
        viewModel.loadingSwitchPageContext = null
        val list = response.data?.list ?: emptyList()
        mergeInstanceList(list)
        // Advances from the page the server reports and falls back to the stored page: pageNo 2
        // gives nextPage 3.
        viewModel.playerSwitchContext.nextPage = (response.data?.page?.pageNo
            ?: viewModel.playerSwitchContext.nextPage) + 1
        viewModel.playerSwitchContext.hasMore =
            response.data?.page?.let { page ->
                page.pageNo < page.pageTotal
            } ?: false
        // A parked forward switch resumes now that the list may have grown; if nothing new
        // arrived, switchToNext only repaints the arrows.
        if (viewModel.pendingSwitchDirection == 1) {
            viewModel.pendingSwitchDirection = 0
            switchToNext()
        } else {
            updateArrowIcons()
        }
    }

    fun prefetchFromCurrent() {
        val index = findCurrentIndex()
        if (index >= 0) {
            prefetchIfNearEnd(index)
        }
    }

    fun switchToPrevious(): Boolean {
        val currentIndex = findCurrentIndex()
        // At the first entry nothing moves; true still signals that the current instance was
        // found.
        if (currentIndex <= 0) {
            updateArrowIcons()
            return currentIndex >= 0
        }
        return switchToInstance(activity.instanceBeanList[currentIndex - 1], "pre")
    }

    fun switchToNext(): Boolean {
        val currentIndex = findCurrentIndex()
        if (currentIndex < 0) {
            return false
        }
        if (currentIndex < activity.instanceBeanList.size - 1) {
            return switchToInstance(activity.instanceBeanList[currentIndex + 1], "next")
        }
        if (!hasMoreSwitchPages()) {
            updateArrowIcons()
            return true
        }
        // At the last loaded entry the move waits for onSwitchPageLoaded. True is returned even
        // when a request is already running, and that reply then completes the switch.
        viewModel.pendingSwitchDirection = 1
        requestNextSwitchPage()
        return true
    }
}
