/*
 * Shows the proxy IP groups passed in through the intent as an expandable list, loads each group's
 * bound instances page by page, lets the user select instances and submits the selected ids for
 * unbinding. Expanding a group or selecting a whole group calls loadInstances. Each result arrives
 * through instanceListResult and is merged into the adapter's per-proxyIpId map until its size
 * reaches that group's bindInstanceCount. Between requests, pageNoMap holds the next page number
 * for each group, and an origin of 1 also selects the completed group. A successful unbind sets
 * the refresh flags and opens the proxy task list.
 */
package com.talbera.device.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.adapter.ProxyListAdapter
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.databinding.BasicActivityGroupInstanceBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.device.R
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.ProxyInsSelectViewModel
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.libutil.uiutil.LifeCycleChecker
import com.talbera.libutil.uiutil.widget.ToastHelper

class ProxyUnbindActivity : BaseTitleActivity() {
    private lateinit var viewBinding: BasicActivityGroupInstanceBinding
    var adapter: ProxyListAdapter? = null

    /**
     * Lazy, so the ViewModel is first built when observeViewModel calls getViewModel, after
     * initView has created the adapter.
     */
    private val viewModelDelegate: Lazy<ProxyInsSelectViewModel> =
        lazy { createViewModel() }

    /**
     * Replaced in initData from the intent. The bindInstanceCount values in this list are the
     * targets that the paging loop in observeViewModel compares against.
     */
    private var proxyIpList: MutableList<ProxyIpBean> = mutableListOf()

    /**
     * Next page number per proxyIpId. A missing entry or 0 makes loadInstances request page 1.
     */
    private var pageNoMap: MutableMap<Long, Int> = mutableMapOf()

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so that viewBinding is already set if getContentLayout is
        // called during the base setup. Reading a lateinit property before it is assigned throws.
        viewBinding = BasicActivityGroupInstanceBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.device_proxy_unbind)
        initData()
        initView()
        observeViewModel()
        // loadInitialData needs the adapter from initView, so it must run after it. An empty list
        // leaves the adapter without groups.
        if(proxyIpList.isNotEmpty()){
            loadInitialData()
        }
    }

    private fun initData() {
        // A missing extra or one that is not a MutableList gives an empty list. Element types are
        // not checked at runtime because of erasure.
        proxyIpList = intent.getSerializableExtra("proxy_ip_list") as? MutableList<ProxyIpBean> ?: mutableListOf()
    }


    private fun observeViewModel(){
        // Each event carries the page response, the proxyIpId it belongs to, and the origin mode
        // passed to loadInstances.
        getViewModel().instanceListResult.observe(this, EventObserver { (response, proxyIpId, origin) ->
            if (!response.list.isNullOrEmpty()) {
                // The adapter's map is the store of loaded instances, and this handler mutates it
                // directly.
                val instanceListMap = adapter?.getInstanceListMap()
                if (instanceListMap != null) {
                    val data = instanceListMap[proxyIpId]
                    if (data.isNullOrEmpty()) {
                        // The map stores a copy of the response list. Later pages are appended to
                        // that same list in place.
                        instanceListMap[proxyIpId] = response.list!!.toMutableList()
                    } else {
                        // 合并数据时避免重复
                        response.list?.forEach { bean ->
                            if (data.find { it.instanceId == bean.instanceId } == null) {
                                // Skips beans whose instanceId is already present, so a page that
                                // overlaps earlier data adds nothing twice.
                                data.add(bean)
                            }
                        }
                    }

                    val currentCount = instanceListMap[proxyIpId]!!.size
                    // A group missing from proxyIpList gets Int.MAX_VALUE, so it keeps paging
                    // until an empty page ends the loop in the else branch below.
                    val expectedCount = proxyIpList.find { it.proxyIpId == proxyIpId }?.bindInstanceCount ?: Int.MAX_VALUE

                    // For example, with bindInstanceCount 45 and pages of 20, the count is 40
                    // after page 2, so page 3 is requested. After page 3 the count is 45 and the
                    // group is handed to the adapter.
                    if (currentCount < expectedCount) {
                        // 继续请求下一页数据
                        val nextPage = response.page?.pageNo!! + 1
                        pageNoMap[proxyIpId] = nextPage
                        // loadInstances reads only proxyIpId, so a bean with blank fields is
                        // enough to continue paging.
                        val proxyBean = createProxyIpBean(proxyIpId, 0)
                        loadInstances(proxyBean, origin)
                    } else {
                        adapter?.addInsByGroup(instanceListMap[proxyIpId]!!, proxyIpId)

                        if (origin == 1) {
                            // The selection bean carries the group's real bindInstanceCount, or 0
                            // if the group is not in proxyIpList. selectedInsCount then refreshes
                            // the counter through setSelectInsCount.
                            val matchedBindCount = proxyIpList.find { it.proxyIpId == proxyIpId }?.bindInstanceCount ?: 0
                            val selectBean = createProxyIpBean(proxyIpId, matchedBindCount)
                            adapter?.setSelectAllByGroup(selectBean)
                            adapter?.selectedInsCount()
                        }
                        endLoad()
                        adapter?.notifyDataSetChanged()
                    }
                }
            } else {
                // An empty page only stops the spinner. Pages already merged stay in the map but
                // are not handed to addInsByGroup here.
                endLoad()
            }
        })
        getViewModel().instanceListError.observe(this, EventObserver {
            ToastHelper.show(it)
            endLoad()
        })
        // The event is a map from proxyIpId to instance lists. Every group is added before
        // setSelectAll runs, so the selection covers all of them.
        getViewModel().selectAllResult.observe(this, EventObserver {
            if (it.isEmpty()) {
                endLoad()
                return@EventObserver
            }
            Clog.d("ProxyUnbind", "全选数据加载完成，共 ${it.size} 个分组")
            it.forEach { (key, value) ->
                adapter?.addInsByGroup(value, key)
                Clog.d("ProxyUnbind", "添加分组 proxyIpId=$key 的 ${value.size} 条数据")
            }
            Clog.d("ProxyUnbind", "所有数据加载完成，执行全选操作")
            adapter?.setSelectAll()
            adapter?.notifyDataSetChanged()
            endLoad()
        })

        // Both GlobalData refresh flags are set before opening the task list and closing this
        // screen.
        getViewModel().unbindSuccess.observe(this, EventObserver {
            ToastHelper.show(resources.getString(R.string.device_proxy_unbind_success))
            GlobalData.needRefreshDevice = true
            GlobalData.needRefreshProxy = true
            GlobalJumpUtil.launchProxyTaskList(this)
            finish()
        })

        getViewModel().unbindError.observe(this, EventObserver {
            ToastHelper.show(it)
        })

        // Lets the ViewModel show or hide the loading state.
        getViewModel().loadingLiveData.observe(this, EventObserver {
            if (it) {
                startLoad()
            } else {
                endLoad()
            }
        })
    }

    private fun createViewModel(): ProxyInsSelectViewModel =
        ViewModelProvider(this, DeviceViewModelFactory(this))[ProxyInsSelectViewModel::class.java]

    private fun loadInitialData() {
        adapter?.updateGroupList(proxyIpList)
    }

    /**
     * Uses a default InstanceReqBean for every group. The result comes back through
     * selectAllResult.
     */
    internal fun loadAllSelectData(groupBeanList: List<ProxyIpBean>) {
        Clog.d("ProxyUnbind", "开始加载全选数据，共 ${groupBeanList.size} 个分组")
        startLoad()
        val insBean = InstanceReqBean()
        getViewModel().getSelectInstanceList(groupBeanList.toMutableList(), insBean)
    }

    private fun instanceIdToString(it: InstanceBean) = it.instanceId.toString()

    /**
     * Only proxyIpId and bindInstanceCount carry meaning. Every other field is zero or blank.
     */
    private fun createProxyIpBean(proxyIpId: Long, bindInstanceCount: Int): ProxyIpBean {
        return ProxyIpBean(proxyIpId, 0, "", "", "", "", "", "", "", "", 0, 0, bindInstanceCount)
    }

    internal fun loadInstances(groupBean: ProxyIpBean, mode: Int) {
        // Resumes from the stored page, so a group that was partly loaded continues where it
        // stopped.
        val pageNo = pageNoMap[groupBean.proxyIpId]?.takeIf { it != 0 } ?: 1

        var insBean = InstanceReqBean(proxyIpId = groupBean.proxyIpId)
        startLoad()
        // The result handler treats mode 1 as a request to select the group once all its pages are
        // loaded.
        getViewModel().getInstanceList(pageNo, insBean, mode)
    }

    /**
     * Requests data only while fewer instances are loaded than bindInstanceCount. With 20 of 45 it
     * loads more, and with 45 of 45 it does nothing.
     */
    private fun onGroupExpand(groupPosition: Int) {
        val group = adapter?.getGroup(groupPosition) as ProxyIpBean
        val instanceList = adapter?.getInstanceListMap()?.get(group.proxyIpId)

        Clog.d("ProxyUnbind", "展开分组：${group.proxyName}, 已有数据：${instanceList?.size ?: 0}, 应加载：${group.bindInstanceCount}")

        if (instanceList.isNullOrEmpty() || instanceList.size < group.bindInstanceCount) {
            Clog.d("ProxyUnbind", "需要请求分组 ${group.proxyName} 的实例列表")
            loadInstances(group, 0)
        } else {
            Clog.d("ProxyUnbind", "分组 ${group.proxyName} 数据已完整，无需请求")
        }
    }

    /**
     * The title bar action opens the transfer record screen in "select" mode.
     */
    override fun clickFunction() {
        GlobalJumpUtil.launchTransferDeviceRecord(this, "select")
    }

    private fun getViewModel(): ProxyInsSelectViewModel = viewModelDelegate.value
    /**
     * Returns without a request when nothing is selected. Otherwise it joins the instance ids with
     * commas, for example "12,34", and keeps a DeepCopyUtils copy of the list in GlobalData before
     * calling unbindProxy.
     */
    fun clickSubmit() {
        val list = adapter?.getSelectedInsList()
        if (list.isNullOrEmpty()) {
            return
        }
        val ids = list.joinToString(",") { instanceIdToString(it) }
        val value = DeepCopyUtils.deepCopyList(list)
        GlobalData.selectInstanceList = value
        startLoad()
        getViewModel().unbindProxy("", ids)
    }

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    /**
     * The counter starts at 0 and the submit button is drawn disabled. setSelectInsCount updates
     * both as the selection changes.
     */
    fun initView() {
        viewBinding.tvSubmit.text = resources.getString(com.talbera.basic.R.string.basic_unbind)
        viewBinding.tvSelectCount.text = String.format(resources.getString(com.talbera.basic.R.string.basic_selected_device_count), 0)
        viewBinding.tvSubmit.setBackgroundResource(com.talbera.basic.R.drawable.basic_theme_bg_btn_unable)

        viewBinding.elvListView.setDivider(null)
        viewBinding.elvListView.setChildDivider(null)
        viewBinding.elvListView.setGroupIndicator(null)

        viewBinding.elvListView.setOnGroupExpandListener { groupPosition -> onGroupExpand(groupPosition) }

        adapter = ProxyListAdapter(200, this)

        adapter?.setGroupManageAdapterCallback(object : ProxyListAdapter.ProxyInsSelectCallback {
            // Passes every requested group to loadAllSelectData. The mode is not used.
            override fun getAllSelectData(groupBeanList: List<ProxyIpBean>, mode: Int) {
                loadAllSelectData(groupBeanList)
            }

            override fun getInstanceListData(groupBean: ProxyIpBean, mode: Int) {
                // 全选回调：检查分组是否需要加载数据
                val instanceList = adapter?.getInstanceListMap()?.get(groupBean.proxyIpId)
                Clog.d("ProxyUnbind", "分组全选回调：${groupBean.proxyName}, 已有数据：${instanceList?.size ?: 0}, 应加载：${groupBean.bindInstanceCount}")

                // Uses the same completeness test as onGroupExpand. A fully loaded group is
                // selected at once, and a partial one is loaded with mode, so origin 1 selects it
                // when paging ends.
                if (instanceList.isNullOrEmpty() || instanceList.size < groupBean.bindInstanceCount) {
                    Clog.d("ProxyUnbind", "需要请求分组 ${groupBean.proxyName} 的实例列表用于全选")
                    loadInstances(groupBean, mode)
                } else {
                    Clog.d("ProxyUnbind", "分组 ${groupBean.proxyName} 数据已完整，直接全选")
                    adapter?.setSelectAllByGroup(groupBean)
                    adapter?.notifyDataSetChanged()
                    adapter?.selectedInsCount()
                }
            }

            override fun changeGroup(groupBean: ProxyIpBean?) {

            }

            override fun deleteGroup(groupBean: ProxyIpBean?) {

            }

            override fun setSelectInsCount(selectCount: Int) {
                // Skips UI updates once the activity is no longer alive, since the callback can
                // fire after a late response.
                if (!LifeCycleChecker.isActivitySurvival(this@ProxyUnbindActivity)) {
                    return
                }
                viewBinding.tvSelectCount.text = String.format(this@ProxyUnbindActivity.resources.getString(com.talbera.basic.R.string.basic_selected_device_count), selectCount)
                // The button background reflects whether anything is selected. clickSubmit still
                // returns early when nothing is.
                if (selectCount > 0) {
                    viewBinding.tvSubmit.setBackgroundResource(com.talbera.basic.R.drawable.basic_theme_bg_btn_enable)
                } else {
                    viewBinding.tvSubmit.setBackgroundResource(com.talbera.basic.R.drawable.basic_theme_bg_btn_unable)
                }
            }

            override fun switchGroupChange(groupBean: ProxyIpBean?, groupSwitch: Boolean) {
                // Clearing any group clears the global select-all box. Checking a group never sets
                // it.
                if (!groupSwitch) {
                    Clog.d("ProxyUnbind", "switchGroupChange: cbAllSelect.isChecked = false")
                    viewBinding.cbAllSelect.isChecked = false
                }
            }

            override fun switchInstanceChange(insBean: InstanceBean?, insSwitch: Boolean) {
                // Clearing any single instance likewise clears the global select-all box.
                if (!insSwitch) {
                    Clog.d("ProxyUnbind", "switchInstanceChange: cbAllSelect.isChecked = false")
                    viewBinding.cbAllSelect.isChecked = false
                }
            }

        })
        viewBinding.elvListView.setAdapter(adapter)

        viewBinding.tvSubmit.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View) {
                clickSubmit()
            }
        })

        viewBinding.cbAllSelect.isChecked = false
        viewBinding.rlSelectAll.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View?) {
                // Toggles the box first and then acts on its new state: checked selects all data
                // through the adapter, and unchecked cancels every selection.
                viewBinding.cbAllSelect.isChecked = !viewBinding.cbAllSelect.isChecked
                Clog.d("ProxyUnbind", "rlSelectAll: cbAllSelect.isChecked = ${viewBinding.cbAllSelect.isChecked}")
                Clog.d("ProxyUnbind", "cbAllSelect click: ${viewBinding.cbAllSelect.isChecked}")
                if (viewBinding.cbAllSelect.isChecked) {
                    adapter?.setSelectAllData()
                } else {
                    adapter?.cancelSelectAll()
                }
            }
        })
    }
}
