/*
 * Hosts the cloud phone home screen. It loads status counts, groups and pages of devices through
 * DeviceModel and shows them in one of three child fragments (large, list or grid), chosen by the
 * saved display mode. A refresh runs as a chain of observers. queryInstances asks for the counts.
 * The count result updates the filter label and the child fragment, then asks for the group list.
 * The group result resets paging to 1 and asks for the device list. The list result fills
 * instanceList and asks for screenshots of that page. Status filter, keyword and group live in
 * GlobalData, sort order in sortType, and the list request reads them each time it is built.
 */
package com.talbera.device.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.bean.ApiResultPage
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InsCountBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.bean.PlayerSwitchContext
import com.talbera.basic.bean.ScreenshotBean
import com.talbera.basic.bean.groupId
import com.talbera.basic.bean.insStatus
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.InsDataHelper
import com.talbera.basic.helper.SettingUtil
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.LiveDataBus
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.R
import com.talbera.device.databinding.DeviceFragmentDeviceLayoutBinding
import com.talbera.device.dialog.DevManageDialog
import com.talbera.device.dialog.InsFiltrateDialog
import com.talbera.device.helper.DisplayModeHelper
import com.talbera.device.listener.PadManageListener
import com.talbera.device.viewmodel.DeviceModel
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.libutil.commonutil.AbstractNetworkHelper
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.DpToPxUtil
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.libutil.uiutil.LifeCycleChecker
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.google.gson.JsonObject

class DeviceFragment : BaseViewBindingFragment<DeviceFragmentDeviceLayoutBinding>(),
    PadManageListener {
    /**
     * References to the possible child fragments. Each attach method creates its fragment on first
     * use. A reference stays set until removePadFragments or resetFilterCount clears it, so
     * attaching one child does not null the others.
     */
    private var padListFragment: PadListFragment? = null
    private var padLargeFragment: PadLargeFragment2? = null
    private var padGridFragment: PadGridFragment? = null
    /** 标记是否为自动刷新 */
    private var isScrollPosition = false
    /**
     * Last status counts from the count observer. They feed the filter label and are handed to the
     * filter dialog when it opens.
     */
    private var instanceCount: InsCountBean? = null
    /**
     * Read only by getPlayerSwitchContext. While it is null, hasMore there is false.
     */
    private var pageInfo: ApiResultPage? = null
    /**
     * Kept so the count observer can tell whether the dialog is visible and push new counts into
     * it instead of running the rest of the refresh chain.
     */
    private var filtrateDialog: InsFiltrateDialog? = null
    /**
     * Time in milliseconds of the last process ON_STOP. While it is still 0, the foreground check
     * never refreshes.
     */
    private var lastBackgroundTime = 0L
    private var isSearchShown = false // 默认不显示搜索框
    private var isResetting = false // 重置手机列表中标志
    private var isResumed = true
    /**
     * The child last placed in fl_pad_list. The screenshot helpers decide by its runtime type
     * which child receives the call.
     */
    private var currentFragment: Fragment? = null
    /**
     * Tag used with the last replace into fl_pad_list.
     */
    private var fragmentTag = ""

    @Volatile
    internal var instanceList: MutableList<InstanceBean> = mutableListOf()
    private var tempInstanceList:List<InstanceBean> = mutableListOf()
    private var selectedInstanceList = mutableListOf<InstanceBean>()
    private var groupBeanList = mutableListOf<GroupBean>()

    /**
     * Debounce queue for search text. Each edit appends its keyword and schedules a 300 ms check
     * that removes one entry, so only the check scheduled by the latest edit finds the queue empty
     * and searches.
     */
    private val searchKeywordQueue = ArrayList<String>()
    // 1/2：按名称升序/降序，3/4：按时间升序/降序
    private var sortType = 1
    /**
     * Next page to request. Every new query, sort or filter change sets it to 1. updatePadList
     * moves it to page.pageNo + 1 after a list or grid page is shown. The list error observer
     * reads it to tell a first-page failure from a later one.
     */
    private var pageNo = 1
    /**
     * The lazy delegate creates the ViewModel on first access. Because it is scoped to this
     * fragment through ViewModelProvider, later calls get the same instance.
     */
    private val deviceModelLazy = lazy { createDeviceModel() }

    private fun createDeviceModel(): DeviceModel {
        return ViewModelProvider(
            this, DeviceViewModelFactory(this)
        )[DeviceModel::class.java]
    }

    private fun getDeviceModel() = deviceModelLazy.value

    override fun getViewBinding(): DeviceFragmentDeviceLayoutBinding {
        return DeviceFragmentDeviceLayoutBinding.inflate(layoutInflater)
    }

    override fun getDeviceFragment(): DeviceFragment? {
        // Gives PadManageListener callers, such as the manage dialog, a way back to this host
        // fragment.
        return DeviceFragment@this
    }

    /**
     * 请求云手机列表总数
     */
    override fun queryInstances(isShowLoading: Boolean, groupId: Long) {
        // Starts the refresh chain; the count request carries the current GlobalData keyword. A
        // count result with groupId 0 and an empty keyword is what the count observer stores as
        // the user's overall total.
        if (isShowLoading) {
            startLoad()
        }
        getDeviceModel().getInstanceCount(groupId,false, GlobalData.filterKeyword,isShowLoading)
    }

    /**
     * 请求云手机分组列表
     */
    private fun requestInstanceCount(isShowLoading: Boolean) {
        // Asks for the group list. Its result reaches groupListData, whose observer then requests
        // the device list with the same loading flag.
        getDeviceModel().getGroupList(InstanceReqBean(),isShowLoading)
    }

    override fun isEditMode(): Boolean {
        return LifeCycleChecker.isFragmentSurvival(this)
    }

    override fun initObserver() {
        // The bus and process lifecycle observers added here are removed again in onDestroyView
        // through unregisterObservers.
        registerLiveDataObservers()
        val model = getDeviceModel()
        // If the filter dialog is visible and result.refreshDialog is set, only the dialog's
        // numbers are updated and the chain stops. Otherwise the label and child fragment are
        // refreshed and the group list is requested next.
        model.instanceCountData.observe(this, EventObserver { result ->
            Clog.d("InstancePage", "getInstanceStatusNumSuccess")
            instanceCount = result.data
            if (filtrateDialog != null && filtrateDialog!!.isVisible && result.refreshDialog) {
                filtrateDialog!!.setStatusNum(instanceCount)
                return@EventObserver
            }
            val groupId = result.groupId
            // Only an unfiltered count (group 0, empty keyword) is stored per user id in MMKV and
            // sets isUserHaveDevice, and that flag decides whether list and grid modes are
            // allowed. Example: totalCount 0 sets it false, so updateDeviceViewState attaches the
            // large fragment.
            if (groupId == 0L) {
                if (result.keyword.isEmpty()) {
                    val key = MMKVUtil.decodeLong("userId").toString() + "user_all_instance_count"
                    MMKVUtil.encode(key, instanceCount?.totalCount)
                    GlobalData.isUserHaveDevice = instanceCount!!.totalCount > 0
                }
            }
            Clog.d("InstancePage", " mHostFragment.onPagerDataUpdated()：${instanceCount?.totalCount}")
            updateFilterCount(instanceCount)
            updateDeviceViewState(GlobalData.isUserHaveDevice)
            requestInstanceCount(result.isShowLoading)
        })
        // triple.first is the message. When the dialog is visible and triple.second is true, the
        // error screen and a toast are shown and nothing else runs. Otherwise the view is rebuilt
        // from the cached isUserHaveDevice and the group list is still requested with triple.third
        // as the loading flag, so the device list loads without fresh counts.
        model.instanceCountErrorData.observe(this, EventObserver { triple ->
            if (filtrateDialog != null && filtrateDialog!!.isVisible && triple.second) {
                updateStatusError(triple.first, null)
                ToastHelper.show(triple.first)
            } else {
                updateDeviceViewState(GlobalData.isUserHaveDevice)
                requestInstanceCount(triple.third)
            }
        })
        // event.first is the group result and event.second the loading flag. Every group result
        // restarts paging at 1, so each pass through the chain reloads the list from its first
        // page.
        model.groupListData.observe(this, EventObserver { event ->
            Clog.d("deviceFragment", " findGroupListSuccess")
            groupBeanList = event.first!!.data!!.toMutableList()
            pageNo = 1
            refreshInstanceList(event.second)
        })
        model.groupListErrorData.observe(this, EventObserver {
            updateStatusError(it, null)
        })
        // A page whose pageNo is 1 replaces instanceList; any other page is appended. An empty
        // list shows the empty screen only while a status, keyword or group filter is active. An
        // unfiltered empty list still goes through showPadList and updatePadList.
        model.instanceListData.observe(this, EventObserver { results ->
            val apiResultList = results.data!!
            val devices = apiResultList.list!!
            Clog.d(TAG, "getInstanceListSuccess:${devices.size}")
            val page = results.data ?.page
            if (page != null && page.pageNo == 1) {
                instanceList = devices.toMutableList()
            } else {
                instanceList.addAll(devices)
            }
            Clog.d(TAG, "mHostFragment.mInstanceList:${instanceList.size}")
            if (instanceList.isEmpty() && 0 != GlobalData.filtrateState) {
                Clog.d(TAG, "说明没有筛选到满足条件的云手机")
                showEmptyStatus()
            } else if (instanceList.isEmpty() && (GlobalData.filterKeyword.isNotEmpty() || GlobalData.filterGroupId != 0L)) {
                Clog.d(TAG, "说明没有筛选到满足条件的云手机")
                showEmptyStatus()
            } else {
                Clog.d(TAG, "筛选到满足条件的云手机")
                showPadList()
                updatePadList(instanceList, apiResultList.page)
                if (instanceList.isNotEmpty()) {
                    // Screenshots are requested only for the ids of this page, not for the whole
                    // accumulated list.
                    loadInstanceDetails(InsDataHelper.getInsIds(devices))
                }
            }
        })
        // List and grid advance pageNo only after a page is shown, so it is still 1 when the first
        // page fails, and that case gets the error screen. A later failure keeps the loaded items,
        // re-renders them without page info and shows a toast. In large mode pageNo is never
        // advanced, so every failure there takes the error screen path.
        model.instanceListErrorData.observe(this, EventObserver { errorTips ->
            if (1 == pageNo) {
                updateStatusError(errorTips, null)
            } else {
                endLoad()
                updatePadList(instanceList, null)
                ToastHelper.show(errorTips)
            }
        })
        // Results are dropped while logged out or while no devices are loaded.
        // shouldTakeScreenshot both decides and, when it returns true, asks the current child to
        // capture; only then are the images pushed.
        model.screenshotsLiveDataPublic.observe(this, EventObserver { screenshotBeanList ->
            if (UserInfoOperationUtil.isUserNotLogin()) {
                Clog.d("screenshotLogic", "未登录")
                return@EventObserver
            }
            if (instanceList.isEmpty()) {
                Clog.d("screenshotLogic", "mInstanceList.isEmpty()")
                return@EventObserver
            }
            if (shouldTakeScreenshot()) {
                pushScreenshotList(screenshotBeanList)
            } else {
                Clog.d("screenshotLogic", "流量下，设置不截图")
            }
        })
        // The fresh bean replaces the entry with the same instanceId and only that position is
        // redrawn. An id not in the list is ignored.
        model.instanceInfoData.observe(this, EventObserver { instanceBean ->
            val index = instanceList.indexOfFirst { it.instanceId == instanceBean.instanceId }
            if (index == -1) {
                return@EventObserver
            }
            instanceList[index] = instanceBean
            refreshPadItems(listOf(index))
        })
    }

    override fun initView() {
        // First load shows the loading state. isScrollPosition starts false because this is not an
        // automatic refresh.
        refreshDeviceData(false, true)
        mBinding.tvBatchOperation.setOnFilterFastClickListener {
            //打开侧边菜单栏
            LiveDataBus.get().with<Unit>("menu_side_open").postValue(Unit)
            hideSoftInput()
        }
        mBinding.rlSortLayout.setOnFilterFastClickListener {
            showSortPopup()
            hideSoftInput()
        }
        mBinding.rlDisplayMode.setOnFilterFastClickListener {
            showDisplayModePopup()
            hideSoftInput()
        }
        mBinding.rlFilterLayout.setOnFilterFastClickListener {
            hideSoftInput()
            // When logged out, the tap only hides the keyboard and opens no dialog.
            if (UserInfoOperationUtil.isUserNotLogin()) {
                return@setOnFilterFastClickListener
            }
            showFiltrateDialog()
        }
        mBinding.ivRefresh.setOnFilterFastClickListener {
            refreshDeviceData(false,true)
        }
        mBinding.ivPurchase.setOnFilterFastClickListener {
            val activity = requireActivity()
            // Logged-out users go to login. Otherwise the var_switch_transaction boolean resource
            // chooses between the purchase screen and the redemption code screen.
            if (UserInfoOperationUtil.isUserNotLogin()) {
                GlobalJumpUtil.launchLogin2(activity, "device")
            } else if (resources.getBoolean(com.app.biz_variety.R.bool.var_switch_transaction)) {
                GlobalJumpUtil.launchPurchase(activity, "device_home")
            } else {
                GlobalJumpUtil.launchUseRedemptionCodeAddActivity(activity)
            }
        }
        mBinding.searchSwitch.setOnFilterFastClickListener {
            isSearchShown = true
            updateSearchBarVisibility()
        }
        mBinding.exitSearch.setOnFilterFastClickListener {
            isSearchShown = false
            updateSearchBarVisibility()
        }
        mBinding.tvClear.setOnFilterFastClickListener {
            if (mBinding.etSearchText.text.isNullOrEmpty()) return@setOnFilterFastClickListener
            mBinding.etSearchText.setText("")
        }
        // The search key applies the trimmed text at once, restarts at page 1 and consumes the
        // action. Any other editor action returns false, so default handling continues.
        mBinding.etSearchText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                GlobalData.filterKeyword = v!!.text.toString().trim()
                pageNo = 1
                queryInstances(false, 0)
                true
            } else false
        }
        // The filter returns null for every input, which Android treats as accepting the change
        // unchanged.
        mBinding.etSearchText.filters = arrayOf(object : InputFilter {
            override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                return null
            }
        })
        mBinding.etSearchText.setOnFocusChangeListener { _, hasFocus -> // 软键盘隐藏
            if (!hasFocus) hideSoftInput()
        }
        // Runs for every change, including the programmatic clears from tvClear and
        // updateSearchBarVisibility. The global keyword is set at once; the query itself waits for
        // the debounce.
        mBinding.etSearchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s == null) {
                    return
                }
                GlobalData.filterKeyword = s.toString().trim()
                searchKeywordQueue.add(GlobalData.filterKeyword)
                // 300ms内没有新的输入时才发起搜索
                mBinding.etSearchText.postDelayed({
                    // Example: typing "a" then "ab" within 300 ms queues two entries. The first
                    // check removes one and sees size 1, so nothing runs; the second empties the
                    // queue and searches for "ab".
                    if (searchKeywordQueue.size > 0) {
                        searchKeywordQueue.removeAt(0)
                        if (searchKeywordQueue.size == 0) {
                            pageNo = 1
                            queryInstances(false, 0)
                        }
                    }
                }, 300)
            }
        })

        mBinding.tvTitle.text = resources.getString(com.app.biz_variety.R.string.var_app_name)
        // The label is neutral only when neither a status nor a group filter is set. The filter
        // dialog's confirm callback applies the same rule.
        if (GlobalData.filtrateState == 0 && GlobalData.filterGroupId == 0L) {
            mBinding.tvFilter.setTextColor(resources.getColor(com.talbera.basic.R.color.basic_color_333333))
        } else {
            mBinding.tvFilter.setTextColor(resources.getColor(com.app.biz_variety.R.color.var_color_theme))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Screenshot polling is started on the model once the view exists.
        getDeviceModel().startScreenshotPolling()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the bus keys and the process observer so a recreated view does not end up
        // registered twice.
        unregisterObservers()
    }

    override fun onPause() {
        super.onPause()
        // While paused, GlobalData.screenshotsOnOff is cleared; onResume sets it again. The
        // purpose_screenshots_on_off bus key can also change it.
        GlobalData.screenshotsOnOff = false
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        // A refresh requested elsewhere through needRefreshDevice runs here as an automatic
        // refresh with loading shown. refreshDeviceData clears the flag again.
        if (GlobalData.needRefreshDevice) {
            Clog.d(TAG, "DataRequestPresenter onResume")
            refreshDeviceData(true, true)
        }
        GlobalData.screenshotsOnOff = true
        isResumed = true
    }

    /**
     * 处理分组更新后刷新
     */
    fun refreshInstanceList(isShowLoading: Boolean = true) {

        // Large mode requests 300 devices per page, every other mode 60.
        val pageSize = if (DisplayModeHelper.getCurrentDisplayMode() == "display_mode_large") {
            300
        } else {
            60
        }
        // Page 1 empties the shared list before the request goes out; the observer then fills it
        // with the new first page.
        if (pageNo == 1) {
            instanceList.clear()
        }
        val reqBeanGroup = InstanceReqBean()
        reqBeanGroup.keyword = GlobalData.filterKeyword
        // 按筛选状态设置请求参数
        when (GlobalData.filtrateState) {
            // At most one status flag is set. State 0 or any value not listed leaves all flags
            // unset.
            1 -> reqBeanGroup.online = 1
            -1 -> reqBeanGroup.offline = 1
            -2 ->reqBeanGroup.maintain = 1
            3 ->reqBeanGroup.expiringSoon = 1
            -4 ->reqBeanGroup.disable = 1
        }
        // Example: sortType 4 becomes request sortType 2 with sortWay 2. A value outside 1 to 4
        // leaves both request fields at their defaults.
        when (sortType) {
            1-> {
                reqBeanGroup.sortType = 1
                reqBeanGroup.sortWay = 1
            }

            2 -> {
                reqBeanGroup.sortType = 1
                reqBeanGroup.sortWay = 2
            }

            3 -> {
                reqBeanGroup.sortType = 2
                reqBeanGroup.sortWay = 1
            }

            4 -> {
                reqBeanGroup.sortType = 2
                reqBeanGroup.sortWay = 2
            }

        }
        reqBeanGroup.groupId = GlobalData.filterGroupId
        getDeviceModel().getInstanceList(reqBeanGroup, pageNo, pageSize,isShowLoading)
    }

    /**
     * 更新列表数据
     */
    private fun updatePadList(
        instanceList: MutableList<InstanceBean>, page: ApiResultPage?
    ) {
        // Hands the result to the child that matches the saved mode; if that child is not attached
        // yet, the update is dropped. Example: list mode receiving page 2 sets pageNo to 3 for the
        // next request.
        val currentDisplayMode = DisplayModeHelper.getCurrentDisplayMode()
        if (currentDisplayMode == "display_mode_large") {
            if (padLargeFragment == null) {
                Clog.d(
                    "deviceFragment",
                    "padLargeFragment == null!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"
                )
                return
            }
            Clog.d("DataTreating", "DevicePagerPresenter")
            Clog.d("deviceFragment", "onRequestPadListDone(isScrollPosition):" + isScrollPosition)
            // The large child is told only to reload, with no list or page. It is also the only
            // branch that resets isScrollPosition.
            padLargeFragment!!.onInstanceListLoaded(isScrollPosition)
            isScrollPosition = false
        } else if (currentDisplayMode == "display_mode_list") {
            if (padListFragment == null) {
                return
            }
            if (page != null) {
                pageNo = page.pageNo + 1
            }
            padListFragment!!.onPadListLoaded( isScrollPosition, instanceList, page)
        } else {
            if (padGridFragment == null) {
                return
            }
            if (page != null) {
                pageNo = page.pageNo + 1
            }
            padGridFragment!!.onPadListLoaded( isScrollPosition, instanceList, page)
        }
    }

    /**
     * showError
     */
    private fun updateStatusError(content: String, errorSource: Int? = null) {
        // Replaces the list container with the abnormal status view. A non-null errorSource is
        // appended in parentheses, so message "X" with source 3 shows "X(3)".
        endLoad()
        mBinding.llDeviceStatus.visibility = View.VISIBLE
        mBinding.flPadList.visibility = View.GONE
        mBinding.ivStatusIcon.setImageResource(
            com.talbera.bizlibrary.R.mipmap.base_ic_status_abnormal
        )
        if (errorSource == null) {
            mBinding.tvStatusTips.text = content
        } else {
            mBinding.tvStatusTips.text = "$content($errorSource)"
        }
    }

    /**
     * empty status
     */
    private fun showEmptyStatus() {
        endLoad()
        mBinding.llDeviceStatus.visibility = View.VISIBLE
        mBinding.flPadList.visibility = View.GONE
        mBinding.ivStatusIcon.setImageResource(com.talbera.bizlibrary.R.mipmap.base_ic_status_empty)
        mBinding.tvStatusTips.setText(R.string.device_no_eligible_could_phone)
    }

    /**
     * show pad list
     */
    private fun showPadList() {
        endLoad()
        mBinding.llDeviceStatus.visibility = View.GONE
        mBinding.flPadList.visibility = View.VISIBLE
    }

    fun refreshDeviceData(isAutoRefresh: Boolean,isShowLoading: Boolean) {
        // isScrollPosition keeps the automatic flag until updatePadList hands it to the child
        // fragment.
        isScrollPosition = isAutoRefresh
        GlobalData.needRefreshDevice = false
        // Logged out: the shared list is emptied while isResetting is raised, so isResetting()
        // reports true during the clear. The toolbar and child fragment then switch to the
        // logged-out layout and no request is made.
        if (UserInfoOperationUtil.isUserNotLogin()) {
            isResetting = true
            instanceList.clear()
            isResetting = false
            updateDeviceViewState(false)
            return
        }
        Clog.d(TAG, " deviceDataRefresh isAutoRefresh:$isAutoRefresh")
        // Trial and operation config are fetched on every logged-in refresh. The device data
        // starts with the count query for group 0.
        getDeviceModel().getConfigTrialInfo()
        getDeviceModel().getConfigOperation()
        queryInstances(isShowLoading, 0)
    }

    /**
     * 获取滚动控制器所需的信息
     */
    fun getPlayerSwitchContext(): PlayerSwitchContext {
        // The local copy lets the null check in hasMore smart-cast the field.
        val pageInfo = pageInfo
        // Rebuilds the same keyword, status, sort and group request as refreshInstanceList, so a
        // caller can go on paging from nextPage = pageNo. hasMore is true only when pageInfo is
        // set and its pageNo is below pageTotal.
        val requestBean = InstanceReqBean()
        requestBean.keyword = GlobalData.filterKeyword
        when (GlobalData.filtrateState) {
            1 -> requestBean.online = 1
            -1 -> requestBean.offline = 1
            -2 -> requestBean.maintain = 1
            3 -> requestBean.expiringSoon = 1
            -4 -> requestBean.disable = 1
        }
        when (sortType) {
            1 -> {
                requestBean.sortType = 1
                requestBean.sortWay = 1
            }
            2 -> {
                requestBean.sortType = 1
                requestBean.sortWay = 2
            }
            3 -> {
                requestBean.sortType = 2
                requestBean.sortWay = 1
            }
            4 -> {
                requestBean.sortType = 2
                requestBean.sortWay = 2
            }
        }
        requestBean.groupId = GlobalData.filterGroupId

        return PlayerSwitchContext(
            scopeType = "default",
            requestGroupId = GlobalData.filterGroupId,
            reqBean = requestBean,
            nextPage = pageNo,
            hasMore = pageInfo != null && pageInfo.pageNo < pageInfo.pageTotal,
            pageSize = 60,
            respType = "simple"
        )
    }

    fun showManageDialog(instanceBean: InstanceBean) {
        // Returns silently when the fragment has no activity.
        val activity = activity ?: return
        val supportFragmentManager = activity.supportFragmentManager ?: return
        DevManageDialog.newInstance(instanceBean, this).show(
            supportFragmentManager
        )
    }

    /**
     * 获取列表数据
     */
    fun getInstanceList(): List<InstanceBean> {
        // Returns the current list object itself. A later page-1 result assigns a new list, so a
        // reference taken earlier stops following updates.
        return instanceList
    }

    fun isResetting(): Boolean {
        return isResetting
    }

    fun loadInstanceDetails(instanceIds: String) {
        // instanceIds is the single string that InsDataHelper.getInsIds builds from a page of
        // devices.
        getDeviceModel().getScreenshot(instanceIds)
    }

    private fun hideSoftInput() {
        // With a detached fragment, context is null and the keyboard hide is skipped.
        val inputManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputManager?.hideSoftInputFromWindow(mBinding.etSearchText.windowToken, 0)
    }

    /**
     * 注册生命周期观察者和LiveDataBus事件监听
     */
    private fun registerLiveDataObservers() {
        // 注册生命周期观察者
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)

        // 注册LiveData观察者：截图开关
        LiveDataBus.get().registerWith<Boolean>("purpose_screenshots_on_off")?.observe(viewLifecycleOwner) { isOpen ->
            setScreenshotsEnabled(isOpen)
        }

        // 注册LiveData观察者：滚动到顶部
        LiveDataBus.get().registerWith<Unit>("purpose_to_top")?.observe(viewLifecycleOwner) {
            scrollCurrentToTop()
        }

        // 注册LiveData观察者：刷新单台云手机信息
        LiveDataBus.get().registerWith<Long>("refresh_instance_info")?.observe(viewLifecycleOwner) { instanceId ->
            Clog.d("refreshInstance", "收到刷新单台云手机通知 instanceId:$instanceId")
            // The bus delivers one instance id; only that device is fetched again, and
            // instanceInfoData puts it back into the list.
            getDeviceModel().getInstanceInfo(instanceId)
        }
    }

    /**
     * 移除所有云手机内容fragment
     */
    private fun removePadFragments() {
        // Skipped when the fragment is not alive. Each child is removed only when its field is set
        // and childFragmentManager holds a fragment under the matching tag; the field is then
        // cleared so the next attach builds a new one.
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return
        }
        val fragmentManager = childFragmentManager
        try {
            val fragmentTransaction = fragmentManager.beginTransaction()
            if (padLargeFragment != null && fragmentManager.findFragmentByTag("padLargeFragment") != null) {
                fragmentTransaction.remove(padLargeFragment!!)
                padLargeFragment = null
            }
            if (padListFragment != null && fragmentManager.findFragmentByTag("padListFragment") != null) {
                fragmentTransaction.remove(padListFragment!!)
                padListFragment = null
            }
            if (padGridFragment != null && fragmentManager.findFragmentByTag("padGridFragment") != null) {
                fragmentTransaction.remove(padGridFragment!!)
                padGridFragment = null
            }
            // commit() is asynchronous, unlike the commitNowAllowingStateLoss in the attach
            // methods. Any exception is printed and swallowed.
            fragmentTransaction.commit()
        } catch (e: java.lang.Exception) {
            SystemPrintUtil.out(e.message)
        }
    }

    /**
     * 刷新云手机列表中指定位置的云机项
     * @param list 云机在列表中的位置
     */
    private fun refreshPadItems(list: List<Int>) {
        // Redraws the given positions in one child only. The first non-null reference wins, in the
        // order large, list, grid. The work is posted to the UI thread and skipped when the
        // fragment has no activity.
        if (padLargeFragment != null) {
            if (activity == null) {
                return
            }
            requireActivity().runOnUiThread {
                padLargeFragment!!.refreshFragments(list)
            }
        } else if (padListFragment != null) {
            if (activity == null) {
                return
            }
            requireActivity().runOnUiThread {
                padListFragment!!.refreshItems(list)
            }
        } else if (padGridFragment != null) {
            if (activity == null) {
                return
            }
            requireActivity().runOnUiThread {
                padGridFragment!!.refreshItems(list)
            }
        }
    }

    /**
     * 生命周期观察者：处理应用前后台切换
     */
    private val lifecycleObserver = object : LifecycleObserver {
        // ProcessLifecycleOwner sends ON_STOP when the whole app goes to background, not just this
        // screen.
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onAppBackground() {
            Clog.d("deviceFragment", "lifecycleObserver onAppBackground")
            lastBackgroundTime = System.currentTimeMillis()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onAppForeground() {
            Clog.d("deviceFragment", "lifecycleObserver onAppForeground")
            // 后台时间超过5分钟则刷新
            if (lastBackgroundTime != 0L && System.currentTimeMillis() - lastBackgroundTime > 300000L) {
                // Example: stopped at t and started at t + 301000 ms is more than 300000 ms, so
                // the list refreshes as an automatic refresh without a loading indicator.
                refreshDeviceData(true,false)
            }
        }
    }

    /**
     * 注销观察者和清理资源
     */
    private fun unregisterObservers() {
        // 清理LiveData观察者
        LiveDataBus.get().removeKey(
            "purpose_screenshots_on_off",
            "purpose_to_top",
            "refresh_instance_info"
        )
        // 注销生命周期观察者
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
    }

    /**
     * 更新设备显示状态
     */
    private fun updateDeviceViewState(isUserHaveDevice: Boolean) {
        // Skipped when the fragment is not alive. Otherwise the toolbar is set for the login state
        // and the child fragment is attached for the saved mode.
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return
        }
        Clog.d(TAG, "重置云手机列表使用的fragment isUserHaveDevice：$isUserHaveDevice")
        // 更新标题和工具栏
        if (UserInfoOperationUtil.isUserNotLogin()) {
            mBinding.tvTitle.visibility = View.VISIBLE
            mBinding.llFunction.visibility = View.GONE
            mBinding.ivRefresh.visibility = View.GONE
            mBinding.searchSwitch.visibility = View.GONE
            mBinding.tvBatchOperation.visibility = View.GONE
            mBinding.ivPurchase.visibility = View.GONE

            // 未登录时，将筛选数量设置为0
            resetFilterCount()
        } else {
            mBinding.tvTitle.visibility = View.GONE
            mBinding.llFunction.visibility = View.VISIBLE
            // While the search bar is open, refresh and purchase stay hidden as
            // updateSearchBarVisibility left them.
            if(!isSearchShown) {
                mBinding.ivRefresh.visibility = View.VISIBLE
                mBinding.ivPurchase.visibility = View.VISIBLE
            }
            mBinding.tvBatchOperation.visibility = View.VISIBLE
        }
        // When logged out, resetFilterCount has just dropped every child reference, so the attach
        // below creates a new child.
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val currentDisplayMode = DisplayModeHelper.getCurrentDisplayMode()
        Clog.d("deviceFragment", "displayMode：$currentDisplayMode")
        // 根据显示模式初始化相应的fragment
        if (isUserHaveDevice && "display_mode_large" != currentDisplayMode) {
            if (currentDisplayMode == "display_mode_list") {
                Clog.d("deviceFragment", "initPadListFragment")
                attachPadListFragment(fragmentTransaction)
            } else {
                Clog.d("deviceFragment", "initPadGridFragment")
                attachPadGridFragment(fragmentTransaction, currentDisplayMode)
            }
        } else {
            Clog.d("deviceFragment", "initPadLargeFragment")
            // A user without devices, or in large mode, gets the large child and that mode is
            // saved. List and grid are reached here only when isUserHaveDevice is true.
            DisplayModeHelper.saveCurrentDisplayMode("display_mode_large")
            attachPadLargeFragment(fragmentTransaction)
        }
        // for event tracking
        val `object` = JsonObject()
        // The reported mode is the one read before the large-mode override above.
        `object`.addProperty("mode", currentDisplayMode)
        EventTrackingHelper.reportInfo("home_page", `object`)
    }


    private fun attachPadGridFragment(
        fragmentTransaction: FragmentTransaction,
        currentDisplayMode: String
    ) {
        // Columns: display_mode_16box gives 4, display_mode_9box gives 3, any other mode 2.
        val spanCount = if (currentDisplayMode == "display_mode_16box") {
            4
        } else if (currentDisplayMode == "display_mode_9box") {
            3
        } else {
            2
        }
        if (padGridFragment == null) {
            padGridFragment = PadGridFragment().also { it.deviceFragment = DeviceFragment@this }
        }
        currentFragment = padGridFragment
        fragmentTag = "padGridListFragment"
        // commitNowAllowingStateLoss runs the replace at once and is allowed after state is saved.
        // The span count is set on the child after it is attached.
        fragmentTransaction.replace(R.id.fl_pad_list, currentFragment!!, fragmentTag)
            .commitNowAllowingStateLoss()
        padGridFragment?.setSpanCount(spanCount)
    }

    private fun attachPadLargeFragment(fragmentTransaction: FragmentTransaction) {
        if (padLargeFragment == null) {
            Clog.d("deviceFragment", "new PadLargeFragment()")
            padLargeFragment = PadLargeFragment2().also { it.setDeviceFragment(DeviceFragment@this) }
        }
        currentFragment = padLargeFragment
        fragmentTag = "padLargeFragment"
        fragmentTransaction.replace(R.id.fl_pad_list, currentFragment!!, fragmentTag)
            .commitNowAllowingStateLoss()
    }

    private fun attachPadListFragment(fragmentTransaction: FragmentTransaction) {
        if (padListFragment == null) {
            padListFragment = PadListFragment()
            padListFragment?.setDeviceFragment(DeviceFragment@this)
        }
        fragmentTag = "padListFragment"
        currentFragment = padListFragment
        fragmentTransaction.replace(R.id.fl_pad_list,  currentFragment!!, fragmentTag)
            .commitNowAllowingStateLoss()
    }

    /**
     * 应用显示模式设置
     */
    private fun applyDisplayMode(displayMode: String) {
        // Logged-out users are sent to login and users without devices get a toast. Otherwise the
        // mode is saved, old children are removed, paging and the list are reset, the new child is
        // attached and a full refresh runs with loading.
        if (UserInfoOperationUtil.isUserNotLogin()) {
            val activity = requireActivity()
            GlobalJumpUtil.launchLogin2(activity, "setting_loginout_click")
            return
        }
        if (!GlobalData.isUserHaveDevice) {
            val string =
                resources.getString(R.string.device_display_cannot_switched)
            val format = String.format(
                string,
                resources.getString(com.talbera.basic.R.string.basic_subscribe)
            )
            ToastHelper.show(format)
            return
        }
        // 保存新的显示模式设置
        DisplayModeHelper.saveCurrentDisplayMode(displayMode)
        // 移除所有PadFragment
        removePadFragments()
        // 重置分页参数
        pageNo = 1
        instanceList.clear()

        // 重新初始化Fragment
        val fragmentManager = childFragmentManager
        // A new transaction is opened because the one in removePadFragments has already been
        // committed.
        val fragmentTransaction = fragmentManager.beginTransaction()
        if (displayMode == "display_mode_large") {
            attachPadLargeFragment(fragmentTransaction)
        } else if (displayMode == "display_mode_list") {
            attachPadListFragment(fragmentTransaction)
        } else {
            attachPadGridFragment(fragmentTransaction, displayMode)
        }
        queryInstances(true, 0)
    }

    /**
     * 更新显示模式Popup中的选中状态
     */
    private fun updateDisplayModeChecks(view: View) {
        // Tints the current mode's option with the theme color and greys the other four. An
        // unknown mode leaves the colors from the layout.
        val currentDisplayMode = DisplayModeHelper.getCurrentDisplayMode()
        val largeTextView = view.findViewById<AppCompatTextView>(R.id.tv_large)
        val listTextView = view.findViewById<AppCompatTextView>(R.id.tv_list)
        val gridTextView4 = view.findViewById<AppCompatTextView>(R.id.tv_4_grid)
        val gridTextView9 = view.findViewById<AppCompatTextView>(R.id.tv_9_grid)
        val gridTextView16 = view.findViewById<AppCompatTextView>(R.id.tv_16_grid)

        // 根据当前模式设置选中颜色
        if ("display_mode_large" == currentDisplayMode) {
            largeTextView.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), com.app.biz_variety.R.color.var_color_theme
                )
            )
            listTextView.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), com.talbera.basic.R.color.basic_color_999999
                )
            )
            gridTextView4.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), com.talbera.basic.R.color.basic_color_999999
                )
            )
            gridTextView9.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), com.talbera.basic.R.color.basic_color_999999
                )
            )
            gridTextView16.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), com.talbera.basic.R.color.basic_color_999999
                )
            )
        } else if ("display_mode_list" == currentDisplayMode) {
            largeTextView.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), com.talbera.basic.R.color.basic_color_999999
                )
            )
            listTextView.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), com.app.biz_variety.R.color.var_color_theme
                )
            )
            gridTextView4.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), com.talbera.basic.R.color.basic_color_999999
                )
            )
            gridTextView9.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), com.talbera.basic.R.color.basic_color_999999
                )
            )
            gridTextView16.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), com.talbera.basic.R.color.basic_color_999999
                )
            )
        } else if ("display_mode_4box" == currentDisplayMode) {
            largeTextView.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), com.talbera.basic.R.color.basic_color_999999
                )
            )
            listTextView.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), com.talbera.basic.R.color.basic_color_999999
                )
            )
            gridTextView4.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), com.app.biz_variety.R.color.var_color_theme
                )
            )
            gridTextView9.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), com.talbera.basic.R.color.basic_color_999999
                )
            )
            gridTextView16.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), com.talbera.basic.R.color.basic_color_999999
                )
            )
        } else if ("display_mode_9box" == currentDisplayMode) {
            largeTextView.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), com.talbera.basic.R.color.basic_color_999999
                )
            )
            listTextView.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), com.talbera.basic.R.color.basic_color_999999
                )
            )
            gridTextView4.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), com.talbera.basic.R.color.basic_color_999999
                )
            )
            gridTextView9.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), com.app.biz_variety.R.color.var_color_theme
                )
            )
            gridTextView16.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), com.talbera.basic.R.color.basic_color_999999
                )
            )
        } else if ("display_mode_16box" == currentDisplayMode) {
            largeTextView.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), com.talbera.basic.R.color.basic_color_999999
                )
            )
            listTextView.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), com.talbera.basic.R.color.basic_color_999999
                )
            )
            gridTextView4.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), com.talbera.basic.R.color.basic_color_999999
                )
            )
            gridTextView9.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), com.talbera.basic.R.color.basic_color_999999
                )
            )
            gridTextView16.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), com.app.biz_variety.R.color.var_color_theme
                )
            )
        }
    }

    /**
     * 处理显示模式选择事件
     */
    private fun trackDisplayModeSelected(displayMode: String) {
        // Event tracking
        val `object` = JsonObject()
        // The click is reported even when applyDisplayMode then refuses the change.
        `object`.addProperty("mode", displayMode)
        EventTrackingHelper.reportInfo("home_click_display_mode", `object`)
        applyDisplayMode(displayMode)
    }

    private fun updateFilterCount(instanceCount: InsCountBean?) {
        // A status outside the six handled values leaves the count at 0. Example: filtrateState -1
        // with offlineCount 4 shows the filter text followed by "(4)".
        if (instanceCount == null) {
            return
        }
        var count = 0
        when (GlobalData.filtrateState) {
            0 -> count = instanceCount.totalCount
            1 -> count = instanceCount.onlineCount
            -1 -> count = instanceCount.offlineCount
            3 -> count = instanceCount.expiringCount
            -2 -> count = instanceCount.maintainCount
            -4 -> count = instanceCount.disableCount
        }
        val tvFilterText = String.format(
            resources.getString(com.talbera.basic.R.string.basic_filter) + "(%s)",
            count
        )
        mBinding.tvFilter.text = tvFilterText
    }

    private fun resetFilterCount(){
        // 删除所有云手机fragment实例
        padLargeFragment = null
        padGridFragment = null
        padListFragment = null
        // While logged out, the label always shows "(0)".
        val tvFilterText = String.format(resources.getString(com.talbera.basic.R.string.basic_filter) + "(%s)", 0)
        mBinding.tvFilter.text = tvFilterText
    }

    private fun setScreenshotsEnabled(isOpen: Boolean) {
        GlobalData.screenshotsOnOff = isOpen
    }

    private fun scrollCurrentToTop() {
        Clog.d("toTop", "DevicePagerPresenter setToTop")
        // Only list and grid children that are not hidden scroll.
        if (padGridFragment != null) {
            if (!padGridFragment!!.isHidden) {
                padGridFragment!!.scrollToTop()
            }
        }
        if (padListFragment != null) {
            if (!padListFragment!!.isHidden) {
                padListFragment!!.scrollToTop()
            }
        }
    }

    /**
     * 显示排序Popup
     */
    private fun showSortPopup() {
        // The view is inflated anew on each open, so its indicators always reflect the current
        // sortType. The offsets place the popup relative to tvSort.
        val view = LayoutInflater.from(context).inflate(R.layout.device_popupwindow_sort, null)
        updateSortIndicators(sortType, view)
        val popup =PopupWindow(view, DpToPxUtil.dip2px(context, 120f), ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.showAsDropDown(mBinding.tvSort, -80, 0)
        view.findViewById<View>(R.id.sort_by_name).setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View) {
                // Name sort toggles between 1 and 2; coming from a time sort it starts at
                // ascending 1. Example: 2 becomes 1, 3 becomes 1. The change then reloads from
                // page 1 through the full chain.
                if (sortType == 1) {
                    sortType = 2
                } else if (sortType == 2) {
                    sortType = 1
                } else {
                    sortType = 1
                }
                popup.dismiss()
                pageNo = 1
                queryInstances(false, 0)
            }
        })
        view.findViewById<View>(R.id.sort_by_time).setOnClickListener(object : OnNotDoubleClickListener() {
             override fun onNotDoubleClick(v: View) {
                // Time sort toggles between 3 and 4; coming from a name sort it starts at 3. The
                // change then reloads from page 1.
                if (sortType == 3) {
                    sortType = 4
                } else if (sortType == 4) {
                    sortType = 3
                } else {
                    sortType = 3
                }
                popup.dismiss()
                pageNo = 1
                 queryInstances(false, 0)
            }
        })
    }

    /**
     * 更新排序指示器UI
     */
    private fun updateSortIndicators(sortType: Int, view: View) {
        val sort_name_tv = view.findViewById<AppCompatTextView>(R.id.sort_name_tv)
        val sort_name_img = view.findViewById<AppCompatImageView>(R.id.sort_name_img)
        val sort_time_tv = view.findViewById<AppCompatTextView>(R.id.sort_time_tv)
        val sort_time_img = view.findViewById<AppCompatImageView>(R.id.sort_time_img)
        // Only the active criterion is tinted; the other keeps its layout look.
        when (sortType) {
            1 -> {
                sort_name_tv.setTextColor(resources.getColor(com.app.biz_variety.R.color.var_color_theme))
                sort_name_img.setImageResource(R.drawable.device_ic_sort_asce)
                sort_name_img.setColorFilter(resources.getColor(com.app.biz_variety.R.color.var_color_theme))
            }
            2 -> {
                sort_name_tv.setTextColor(resources.getColor(com.app.biz_variety.R.color.var_color_theme))
                sort_name_img.setImageResource(R.drawable.device_ic_sort_desc)
                sort_name_img.setColorFilter(resources.getColor(com.app.biz_variety.R.color.var_color_theme))
            }
            3 -> {
                sort_time_tv.setTextColor(resources.getColor(com.app.biz_variety.R.color.var_color_theme))
                sort_time_img.setImageResource(R.drawable.device_ic_sort_asce)
                sort_time_img.setColorFilter(resources.getColor(com.app.biz_variety.R.color.var_color_theme))
            }
            4 -> {
                sort_time_tv.setTextColor(resources.getColor(com.app.biz_variety.R.color.var_color_theme))
                sort_time_img.setImageResource(R.drawable.device_ic_sort_desc)
                sort_time_img.setColorFilter(resources.getColor(com.app.biz_variety.R.color.var_color_theme))
            }
        }
    }

    /**
     * 显示显示模式Popup
     */
    private fun showDisplayModePopup() {
        val view = LayoutInflater.from(context).inflate(R.layout.device_popupwindow_display_mode, null)
        updateDisplayModeChecks(view)
        // The arrow stays flipped while the popup is open; the dismiss listener turns it back.
        mBinding.ivDisplayMode.setRotation(180f)
        val popup =PopupWindow(view, DpToPxUtil.dip2px(context, 120f), ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.showAsDropDown(mBinding.ivDisplayMode, -190, 0)
        view.findViewById<View>(R.id.tv_large).setOnClickListener(object : OnNotDoubleClickListener() {
             override fun onNotDoubleClick(v: View) {
                 trackDisplayModeSelected("display_mode_large")
                 popup.dismiss()
            }
        })
        view.findViewById<View>(R.id.tv_list).setOnClickListener(object : OnNotDoubleClickListener() {
             override fun onNotDoubleClick(v: View) {
                 trackDisplayModeSelected("display_mode_list")
                 popup.dismiss()
            }
        })
        view.findViewById<View>(R.id.tv_4_grid).setOnClickListener(object : OnNotDoubleClickListener() {
             override fun onNotDoubleClick(v: View) {
                 trackDisplayModeSelected("display_mode_4box")
                 popup.dismiss()
            }
        })
        view.findViewById<View>(R.id.tv_9_grid).setOnClickListener(object : OnNotDoubleClickListener() {
             override fun onNotDoubleClick(v: View) {
                 trackDisplayModeSelected("display_mode_9box")
                 popup.dismiss()
            }
        })
        view.findViewById<View>(R.id.tv_16_grid).setOnClickListener(object : OnNotDoubleClickListener() {
             override fun onNotDoubleClick(v: View) {
                 trackDisplayModeSelected("display_mode_16box")
                 popup.dismiss()
            }
        })
        popup.setOnDismissListener {
            mBinding.ivDisplayMode.setRotation(0f)
        }
    }

    private fun showFiltrateDialog() {

        // The first callback receives a group or null and requests counts with refreshDialog true
        // (null means group 0), so the count observer only updates the open dialog. The second
        // applies the chosen status and group to GlobalData, recolors the label and reloads from
        // page 1 with loading.
        filtrateDialog = InsFiltrateDialog.newInstance(groupBeanList, instanceCount, GlobalData.filtrateState, GlobalData.filterGroupId,
                { filterGroup ->
                    if (filterGroup == null) {
                        getDeviceModel().getInstanceCount(0.toLong(), true,GlobalData.filterKeyword,false)
                    } else {
                        getDeviceModel().getInstanceCount(filterGroup.groupId, true,GlobalData.filterKeyword,false)
                    }
                }) { filterParams ->
                GlobalData.filtrateState = filterParams.insStatus
                GlobalData.filterGroupId = filterParams.groupId
                pageNo = 1
                if (filterParams.insStatus == 0 && filterParams.groupId == 0L) {
                    mBinding.tvFilter.setTextColor(resources.getColor(com.talbera.basic.R.color.basic_color_333333))
                } else {
                    mBinding.tvFilter.setTextColor(resources.getColor(com.app.biz_variety.R.color.var_color_theme))
                }
                queryInstances(true, 0)
            }
        Clog.d("FiltratePresenter", "showFiltrateDialog groupBeanList:" + groupBeanList.size)
        if (filtrateDialog != null) {
            filtrateDialog!!.show(requireActivity().supportFragmentManager, "InsFiltrateDialog")
        }
    }

    /**
     * 判断是否需要截图
     */
    private fun shouldTakeScreenshot(): Boolean {
        // Returns true and asks the current child to capture when previewShowType is 0, or 2 on
        // Wi-Fi. In any other case, including 2 off Wi-Fi, the child is told to hide screenshots
        // and false is returned.
        val previewShowType = SettingUtil.getPreviewShowType() // 用户设置类型
        val activity = requireActivity()
        val isWifi = AbstractNetworkHelper.isWifi(activity)
        Clog.d("ScreenshotThread", "界面显示正在获取截图")
        // 0：始终截图，2：仅WiFi下截图
        if (previewShowType == 0) {
            takeCurrentScreenshot()
            return true
        } else if (previewShowType == 2 && isWifi) {
            takeCurrentScreenshot()
            return true
        } else {
            setNotScreenshot()
            return false
        }
    }

    /**
     * 获取当前截图
     */
    private fun takeCurrentScreenshot() {
        // Only large and grid children handle screenshots; a list child gets no call here or in
        // the two helpers below.
        if (currentFragment is PadLargeFragment2) {
            (currentFragment as PadLargeFragment2).startScreenShot()
        }else if (currentFragment is PadGridFragment) {
            (currentFragment as PadGridFragment).refreshVisibleScreenshots()
        }
    }

    /**
     * 将截图添加到当前实例列表展示
     */
    private fun pushScreenshotList(screenshotBeanList: List<ScreenshotBean>) {
        // An empty batch changes nothing, so earlier images stay on screen.
        if (screenshotBeanList.isEmpty()) {
            return
        }
        if (currentFragment is PadLargeFragment2) {
            (currentFragment as PadLargeFragment2).setScreenshotImage(screenshotBeanList)
        } else if (currentFragment is PadGridFragment) {
            (currentFragment as PadGridFragment).setScreenshotImages(screenshotBeanList)
        }
    }

    /**
     * 设置所有云手机不显示截图
     */
    private fun setNotScreenshot() {
        if (currentFragment is PadLargeFragment2) {
            (currentFragment as PadLargeFragment2).setNotScreenshot()
        } else if (currentFragment is PadGridFragment) {
            (currentFragment as PadGridFragment).setNotScreenshot()
        }
    }

    /**
     * 更新搜索框显示状态
     */
    private fun updateSearchBarVisibility() {
        // Opening hides purchase, refresh and the search switch. Closing restores them and clears
        // any text, which through the TextWatcher triggers a debounced search with an empty
        // keyword.
        if (isSearchShown) {
            mBinding.searchLayout.visibility = View.VISIBLE
            mBinding.exitSearch.visibility = View.VISIBLE
            mBinding.ivPurchase.visibility = View.GONE
            mBinding.ivRefresh.visibility = View.GONE
            mBinding.searchSwitch.visibility = View.GONE
        } else {
            mBinding.searchLayout.visibility = View.GONE
            mBinding.exitSearch.visibility = View.GONE
            mBinding.ivPurchase.visibility = View.VISIBLE
            mBinding.ivRefresh.visibility = View.VISIBLE
            mBinding.searchSwitch.visibility = View.VISIBLE
            if (!mBinding.etSearchText.text.isNullOrEmpty()) {
                mBinding.etSearchText.setText("")
            }
        }
    }

    companion object {
        private const val TAG = "deviceFragment"
    }
}
