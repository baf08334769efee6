/*
 * Shows a product's instance groups in an expandable list where the user picks instances, inside a
 * parent FiltrateCustomizedFragment. initView reads the product code from the arguments and
 * connects GroupAdapter callbacks to view model requests. initObserver handles the results.
 * Instance pages are collected in the adapter's instanceListMap, and more pages are requested
 * until a group's instanceCount is reached. Selection counts and the loss of select-all are pushed
 * to the parent fragment, and onResume fetches the group list whenever none is held.
 */
package com.talbera.transaction.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.bean.ProductBean
import com.talbera.basic.adapter.GroupAdapter
import com.talbera.basic.databinding.BasicFragmentCustomizeGroupInstanceBinding
import com.talbera.basic.global.PayConstants
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.libutil.uiutil.LifeCycleChecker
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.transaction.R
import com.talbera.transaction.activity.FiltrateProductActivity
import com.talbera.transaction.viewmodel.FiltrateProductModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory

class FiltrateCustomizeInstanceFragment :
    BaseViewBindingFragment<BasicFragmentCustomizeGroupInstanceBinding>() {
    /**
     * Cast from the host in initView; later code dereferences it with !!, so a host of another
     * type leaves it null and those calls throw.
     */
    private var activity: FiltrateProductActivity? = null
    private lateinit var adapter: GroupAdapter
    private var productCode: String? = null
    private var customizedFragment: FiltrateCustomizedFragment? = null
    private var viewModel: FiltrateProductModel? = null
    /**
     * Last count the adapter reported through setSelectInsCount; getSelectedInsCount returns it.
     */
    private var selectedInsCount = 0
    /**
     * Same list handed to the adapter; the paging loop advances childCurrent on the matching entry
     * here.
     */
    private var groupList: List<GroupBean> = ArrayList()

    override fun getViewBinding(): BasicFragmentCustomizeGroupInstanceBinding {
        return BasicFragmentCustomizeGroupInstanceBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Throws if there are no arguments or no ProductBean stored under "productBean".
        productCode = requireArguments().getParcelable<ProductBean>("productBean")!!.productCode
        activity = getActivity() as FiltrateProductActivity?
        customizedFragment = parentFragment as FiltrateCustomizedFragment
        val factory = TransactionViewModelFactory(this)
        viewModel = ViewModelProvider(this, factory)[FiltrateProductModel::class.java]

        // On this early return the lateinit adapter is never assigned, so onGroupExpand, the
        // observers and getAdapter would throw when they touch it.
        if (!isViewInit) {
            return
        }
        // Removes the list's default dividers and expand arrow.
        mBinding.elvListView.divider = null
        mBinding.elvListView.childDivider = null
        mBinding.elvListView.groupIndicator = null

        mBinding.elvListView.setOnGroupExpandListener { groupPosition ->
            onGroupExpand(groupPosition)
        }
        // Upgrade deals allow a single instance to be chosen; every other deal type allows
        // several.
        val selectMode = when (activity!!.dealType) {
            PayConstants.BIZ_TYPE_UPGRADE -> {
                "choice_single"
            }
            else -> {
                "choice_multiple"
            }
        }
        adapter = GroupAdapter(selectMode, 500, activity!!)

        adapter.setGroupManageAdapterCallback(object : GroupAdapter.GroupManageAdapterCallback {
            override fun deleteGroup(bean: GroupBean?) {
            }

            override fun changeGroup(bean: GroupBean?) {
            }

            // The count is dropped if the host activity is gone, so the parent is not updated
            // after teardown.
            override fun setSelectInsCount(count: Int) {
                if (!LifeCycleChecker.isActivitySurvival(activity)) {
                    return
                }
                selectedInsCount = count
                customizedFragment!!.updateSelectCount(selectedInsCount)
            }

            // Loads the selected instances of all given groups in one request; the result arrives
            // on getSelectListLiveData.
            override fun getAllSelectData(groupBeanList: List<GroupBean>, mode: Int) {
                requestSelectedInstances(groupBeanList)
            }

            override fun getInstanceListData(groupBean: GroupBean, mode: Int) {
                requestInstances(groupBean, mode)
            }

            // Unselecting any instance clears the parent's select-all state; selecting leaves it
            // as it is.
            override fun switchInstanceChange(bean: InstanceBean?, isSelect: Boolean) {
                if (!isSelect) {
                    customizedFragment!!.setAllSelected(false)
                }
            }

            override fun switchGroupChange(bean: GroupBean?, isSelect: Boolean) {
                if (!isSelect) {
                    customizedFragment!!.setAllSelected(false)
                }
            }
        })
        mBinding.elvListView.setAdapter(adapter)
    }

    /**
     * Fetches only when the group has no cached list or a short one. For example, 20 cached of an
     * instanceCount of 50 triggers a mode 0 request, while 50 of 50 does not.
     */
    private fun onGroupExpand(groupPosition: Int) {
        val groupBean = adapter.getGroup(groupPosition) as GroupBean
        val list = adapter.instanceListMap[groupBean.groupId]
        if (list == null || list.size < groupBean.instanceCount) {
            requestInstances(groupBean, 0)
        }
    }

    override fun initObserver() {
        viewModel?.run {
            getGroupListLiveData.observe(this@FiltrateCustomizeInstanceFragment, EventObserver {
                if (!LifeCycleChecker.isActivitySurvival(activity)) {
                    return@EventObserver
                }
                // A null or empty group list shows the empty state and hides the parent's function
                // bar instead of filling the list.
                if (it.data.isNullOrEmpty()) {
                    showEmptyStatus(
                        R.mipmap.basic_ic_status_empty,
                        resources.getString(R.string.basic_cloud_phone_empty_now)
                    )
                    customizedFragment!!.setFunctionBarVisible(View.GONE)
                    return@EventObserver
                }
                customizedFragment!!.setFunctionBarVisible(View.VISIBLE)
                hideStatus()
                // Indexing element 0 is safe here because emptiness was ruled out above.
                Clog.d("select_all", "getGroupListSuccess:" + it.data!![0].childCurrent)
                setGroupList(it.data ?: ArrayList())
            })

            getGroupListFailLiveData.observe(this@FiltrateCustomizeInstanceFragment, EventObserver {
                showErrorStatus(it)
            })

            getInstanceListLiveData.observe(this@FiltrateCustomizeInstanceFragment, EventObserver {
                val groupBean = it.groupBean
                val list = it.data.list
                // An empty page or a missing page object ends paging: whatever is already cached
                // for the group is pushed to the adapter and the loader is hidden.
                if (list == null || list.size == 0 || it.data.page == null) {
                    adapter.instanceListMap[groupBean.groupId]?.let { cached ->
                        adapter.addInsByGroup(cached, groupBean.groupId)
                        adapter.notifyDataSetChanged()
                    }
                    endLoad()
                    return@EventObserver
                }

                val instanceListMap = adapter.instanceListMap
                // The first page becomes the cached list, and an existing empty list is replaced
                // rather than appended to; later pages are appended.
                if (instanceListMap[groupBean.groupId].isNullOrEmpty()) {
                    instanceListMap[groupBean.groupId] = list
                } else {
                    instanceListMap[groupBean.groupId]!!.addAll(list)
                }
                // keep paging until the whole group has been loaded
                if (instanceListMap[groupBean.groupId]!!.size < groupBean.instanceCount) {
                    // The matching group entry's childCurrent is advanced before the next request
                    // goes out with the same mode. For example, after 20 of 50 instances a third
                    // page may follow once 40 are cached.
                    val findGroup = groupList.firstOrNull { group ->
                        group.groupId == groupBean.groupId
                    } ?: return@EventObserver
                    findGroup.childCurrent += 1
                    requestInstances(groupBean, it.mode)
                } else {
                    adapter.addInsByGroup(instanceListMap[groupBean.groupId]!!, groupBean.groupId)
                    // Mode 1 selects the whole group once it is fully loaded and recounts the
                    // selection; mode 0, used on expand, only displays the instances.
                    if (it.mode == 1) {
                        adapter.setSelectAllByGroup(groupBean)
                        adapter.selectedInsCount()
                    }
                    endLoad()
                    adapter.notifyDataSetChanged()
                }
            })

            getInstanceListFailLiveData.observe(this@FiltrateCustomizeInstanceFragment, EventObserver {
                ToastHelper.show(it)
                endLoad()
            })

            // Receives a map from group to its selected instances. Every group's instances are
            // added, but setSelectAllByGroup is called only until its callback reports true. After
            // that, the remaining groups get their instances without a select-all call.
            getSelectListLiveData.observe(this@FiltrateCustomizeInstanceFragment, EventObserver {
                if (it.isEmpty()) {
                    return@EventObserver
                }
                var hasSet = false
                for (entry in it) {
                    adapter.addInsByGroup(entry.value, entry.key.groupId)
                    Clog.d("select_all", "设置：" + entry.key.groupName + "全选")
                    if (!hasSet) {
                        adapter.setSelectAllByGroup(entry.key) { status ->
                            hasSet = status
                        }
                    }
                }
                adapter.selectedInsCount()
                adapter.notifyDataSetChanged()
                endLoad()
            })
            // Mirrors the view model's loading flag onto the fragment's loading indicator.
            loadingLiveData.observe(this@FiltrateCustomizeInstanceFragment,
                EventObserver {
                    if (it) {
                        startLoad()
                    } else {
                        endLoad()
                    }
                })
        }
    }

    /**
     * Keeps groupList and the adapter pointing at the same data, which the paging loop relies on
     * when it looks groups up by id.
     */
    private fun setGroupList(data: List<GroupBean>) {
        groupList = data
        adapter.updateGroupList(data)
    }

    private fun showErrorStatus(text: String?) {
        mBinding.layoutStatus.root.visibility = View.VISIBLE
        mBinding.layoutStatus.tvPageRefresh.visibility = View.VISIBLE
        mBinding.layoutStatus.tvPageStatus.text = text
        // The retry button re-requests the group list with a freshly built request.
        mBinding.layoutStatus.tvPageRefresh.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View?) {
                viewModel?.run {
                    requestGroupList(buildRequest(productCode!!))
                }
            }
        })
    }

    /**
     * Despite its name, stringId is used as the image resource for ivPageStatus.
     */
    private fun showEmptyStatus(stringId: Int, text: String?) {
        mBinding.layoutStatus.root.visibility = View.VISIBLE
        mBinding.layoutStatus.tvPageRefresh.visibility = View.GONE
        mBinding.layoutStatus.tvPageStatus.text = text
        mBinding.layoutStatus.ivPageStatus.setImageResource(stringId)
    }

    private fun hideStatus() {
        mBinding.layoutStatus.root.visibility = View.GONE
    }

    private fun requestSelectedInstances(groupBeans: List<GroupBean>) {
        // The loader is started here and stopped by the success, failure or loading observers.
        startLoad()
        viewModel?.requestSelectInstanceList(groupBeans, buildRequest(productCode!!))
    }

    private fun requestInstances(groupBean: GroupBean, mode: Int) {
        startLoad()
        viewModel?.run {
            requestInstanceList(groupBean, buildRequest(productCode!!), mode)
        }
    }

    /**
     * upgrades is set only for upgrade deals; other deals keep InstanceReqBean's default for it.
     */
    private fun buildRequest(productCode: String): InstanceReqBean {
        return InstanceReqBean().apply {
            this.beGrantShow = 1
            this.disable = 2
            this.productCodes = productCode
            if (activity!!.dealType == PayConstants.BIZ_TYPE_UPGRADE) {
                this.upgrades = 1
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reads the last group event through peekContent and takes its list size, with 0 for no
        // event or null data.
        val groupSize = viewModel?.getGroupListLiveData?.value?.peekContent()?.let {
            it.data?.size ?: 0
        } ?: 0

        // With no groups held, every resume refetches. An empty result also counts as 0, so coming
        // back to the screen retries.
        if (groupSize == 0) {
            viewModel?.run {
                requestGroupList(buildRequest(productCode!!))
            }
        }
    }

    /**
     * Throws if initView returned before the adapter was created.
     */
    fun getAdapter(): GroupAdapter {
        return adapter
    }

    fun getSelectedInsCount(): Int {
        return selectedInsCount
    }
}
