/*
 * Shows groups of instances in an expandable multi-select list and loads each group's instances
 * page by page through the view model shared with the host activity. Opening a group, or
 * auto-opening the only one, calls loadInstances, which reads the page number stored for that
 * group. Each page then arrives in onInstancePageLoaded, which merges it into the adapter's map
 * and asks for the next page until the group's instanceCount is reached. Select-all goes from the
 * adapter callback to saveSelectedGroups, and its result comes back through applySelectAll.
 * initView must run first, because it sets activity and groupAdapter and every loader returns
 * early while they are null.
 */
package com.talbera.device.fragment

import android.view.View
import androidx.fragment.app.activityViewModels
import com.talbera.basic.R
import com.talbera.basic.adapter.GroupAdapter
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.databinding.BasicFragmentGroupInstanceBinding
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.activity.InsFunctionSelectActivity
import com.talbera.device.viewmodel.InsFunctionSelectViewModel
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.uiutil.LifeCycleChecker

class InsFunctionSelectFragment : BaseViewBindingFragment<BasicFragmentGroupInstanceBinding>() {
    /**
     * Scoped to the host activity, so the activity and this fragment use the same instance.
     */
    private val viewModelLazy: InsFunctionSelectViewModel by activityViewModels()
    /**
     * Assigned only in initView; saveSelectedGroups and loadInstances do nothing while it is null.
     */
    private var activity: InsFunctionSelectActivity? = null
    /**
     * Next page to request for each groupId. A missing entry or 0 means page 1, and only
     * onInstancePageLoaded writes to it.
     */
    private val groupPageNumbers = mutableMapOf<Long?, Int>()
    private var groupAdapter: GroupAdapter? = null

    override fun getViewBinding(): BasicFragmentGroupInstanceBinding {
        return BasicFragmentGroupInstanceBinding.inflate(layoutInflater)
    }

    override fun initView() {
        Clog.d("InsFunctionSelectActivity", "InsFunctionSelectFragment initView")
        // The cast throws if the fragment sits in any other activity, and it has to come before
        // initAdapter, which reads the strategy type from it.
        activity = requireActivity() as InsFunctionSelectActivity
        initAdapter()
        // Starts from a state with nothing selected; the submit button keeps the disabled
        // background until setSelectInsCount reports a count above zero.
        mBinding.cbAllSelect.isChecked = false
        mBinding.tvSelectCount.text =
            String.format(resources.getString(R.string.basic_selected_device_count), 0)
        mBinding.tvSubmit.text = activity?.getStrategyTitle()
        mBinding.tvSubmit.setBackgroundResource(R.drawable.basic_theme_bg_btn_unable)

        mBinding.tvSubmit.setOnFilterFastClickListener {
            // Falls back to an empty list when there is no adapter, so the activity is still told
            // about the confirmation.
            val buttons = groupAdapter?.getSelectedInsList() ?: arrayListOf()
            activity?.onSelectionConfirmed(buttons)
        }

        mBinding.rlSelectAll.setOnFilterFastClickListener {
            // The click lands on the surrounding row, so the checkbox is flipped by hand and its
            // new state decides whether to select or clear everything.
            mBinding.cbAllSelect.isChecked = !mBinding.cbAllSelect.isChecked
            Clog.d("GroupAdapter", "rlSelectAll  cbAllSelect.isChecked = ${mBinding.cbAllSelect.isChecked}")
            Clog.d("select_all", "cbAllSelect click +:${mBinding.cbAllSelect.isChecked}")
            if (mBinding.cbAllSelect.isChecked) {
                groupAdapter?.setSelectAllData()
            } else {
                groupAdapter?.cancelSelectAll()
            }
        }
    }

    private fun initAdapter() {
        val appRole = activity?.getStrategyType() ?: 500
        // Captured locally so the callbacks below use this binding.
        val mBinding = mBinding
        val adapter = GroupAdapter("choice_multiple", appRole, requireActivity())
        groupAdapter = adapter
        adapter.setGroupManageAdapterCallback(object : GroupAdapter.GroupManageAdapterCallback {
            override fun getAllSelectData(groupBeanList: MutableList<GroupBean>, mode: Int) {
                saveSelectedGroups(groupBeanList)
            }

            override fun getInstanceListData(groupBean: GroupBean, mode: Int) {
                loadInstances(groupBean, mode)
            }

            override fun changeGroup(groupBean: GroupBean?) {

            }

            override fun deleteGroup(groupBean: GroupBean?) {

            }

            override fun setSelectInsCount(selectCount: Int) {
                // Skips UI updates once the activity is gone, because the adapter may report
                // counts late.
                if (!LifeCycleChecker.isActivitySurvival(activity)) {
                    return
                }
                mBinding.tvSelectCount.text =
                    String.format(
                        resources.getString(R.string.basic_selected_device_count),
                        selectCount
                    )
                if (selectCount > 0) {
                    mBinding.tvSubmit.setBackgroundResource(R.drawable.basic_theme_bg_btn_enable)
                } else {
                    mBinding.tvSubmit.setBackgroundResource(R.drawable.basic_theme_bg_btn_unable)
                }
            }

            // Turning off any one group clears the select-all box, but turning one back on never
            // sets it again.
            override fun switchGroupChange(groupBean: GroupBean?, groupSwitch: Boolean) {
                if (!groupSwitch) {
                    Clog.d("GroupAdapter", "switchGroupChange  cbAllSelect.isChecked = false")
                    mBinding.cbAllSelect.isChecked = false
                }
            }

            override fun switchInstanceChange(insBean: InstanceBean?, insSwitch: Boolean) {
                if (!insSwitch) {
                    Clog.d("GroupAdapter", "switchInstanceChange  cbAllSelect.isChecked = false")
                    mBinding.cbAllSelect.isChecked = false
                }
            }

        })
        mBinding.elvListView.setDivider(null)
        mBinding.elvListView.setChildDivider(null)
        mBinding.elvListView.setGroupIndicator(null)
        // A request is sent only when the held list is empty or short, for example 20 of 45 held;
        // a complete group of 45 of 45 does not ask again.
        mBinding.elvListView.setOnGroupExpandListener { groupPosition: Int ->
            val groupAdapter = groupAdapter ?: return@setOnGroupExpandListener
            val bean = groupAdapter.getGroup(groupPosition) as GroupBean
            val insBeanList = groupAdapter.getInstanceListMap()[bean.groupId] ?: arrayListOf()
            if (insBeanList.isEmpty() || insBeanList.size < bean.instanceCount) {
                // Type 0 loads the instances without selecting them automatically.
                loadInstances(bean, 0)
            }
        }
        mBinding.elvListView.setAdapter(adapter)
    }

    private fun saveSelectedGroups(groupBeanList: List<GroupBean>) {
        val activity = activity ?: return
        // The !! throws if the activity cannot build a request.
        getViewModel().getSelectInstanceList(groupBeanList, activity.buildInstanceRequest()!!)
    }

    private fun loadInstances(groupBean: GroupBean, groupType: Int) {
        val activity = activity ?: return
        var pageNo = groupPageNumbers[groupBean.groupId]
        if (pageNo == null || pageNo == 0) {
            pageNo = 1
        }
        // groupType is passed through unchanged so onInstancePageLoaded knows whether to select
        // the whole group at the end.
        getViewModel().getInstanceList(pageNo, groupBean, activity.buildInstanceRequest()!!, groupType)
    }

    private fun getViewModel(): InsFunctionSelectViewModel = viewModelLazy

    /**
     * An empty list shows the status view and disables submit, and a non-empty one undoes all
     * three of those changes.
     */
    fun showGroupList(groupBeanList: List<GroupBean>) {
        if (groupBeanList.isEmpty()) {
            showStatusView(
                com.talbera.bizlibrary.R.mipmap.base_ic_status_empty, String.format(
                    resources.getString(com.talbera.device.R.string.device_no_cloud_phone_available),
                    activity?.getStrategyTitle()
                )
            )
            mBinding.tvSubmit.setBackgroundResource(R.drawable.basic_theme_bg_btn_unable)
            mBinding.tvSubmit.isEnabled = false
            mBinding.elvListView.visibility = View.GONE
            return
        }
        val groupAdapter = groupAdapter ?: return
        mBinding.elvListView.visibility = View.VISIBLE
        mBinding.tvSubmit.isEnabled = true
        mBinding.tvSubmit.setBackgroundResource(R.drawable.basic_theme_bg_btn_enable)
        hideStatusView()
        // Indexing at 0 cannot fail here, because the empty case has already returned.
        Clog.d("select_all", "getGroupListSuccess:" + groupBeanList[0].childCurrent);
        groupAdapter.updateGroupList(groupBeanList.toMutableList())
        if (groupBeanList.size == 1) {
            // Posted so the expand happens after the adapter has taken the new groups.
            // expandFirstGroup checks that the fragment is still alive, since the post may run
            // later.
            mBinding.elvListView.post { expandFirstGroup() }
        }
    }

    private fun expandFirstGroup() {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return
        }
        mBinding.elvListView.expandGroup(0)
    }

    fun onInstancePageLoaded(
        instanceData: ApiResultList<List<InstanceBean>>,
        groupBean: GroupBean,
        groupType: Int
    ) {
        // An empty or page-less response ends paging for this group and shows what is already held.
        if (instanceData.list.isNullOrEmpty() || instanceData.page == null) {
            groupAdapter?.getInstanceListMap()?.get(groupBean.groupId)?.let {
                groupAdapter?.addInsByGroup(it, groupBean.groupId)
                // Type 1 selects every instance of the group, as after the last full page.
                if (groupType == 1) {
                    groupAdapter?.setSelectAllByGroup(groupBean)
                    groupAdapter?.selectedInsCount()
                }
            }
            endLoad()
            groupAdapter?.notifyDataSetChanged()
            return
        }
        // With no adapter this map is a temporary one, so merged pages are thrown away.
        val map = groupAdapter?.getInstanceListMap() ?: linkedMapOf()
        var curList = map[groupBean.groupId]
        // The first page fills the list directly. Later pages add only instances whose instanceId
        // is not already held, so repeats across pages are skipped.
        if (curList.isNullOrEmpty()) {
            map[groupBean.groupId] = instanceData.list?.toMutableList() ?: arrayListOf()
        } else {
            curList = map[groupBean.groupId]
            if (curList != null) {
                instanceData.list?.forEach { insBean ->
                    if (!curList!!.any { it.instanceId == insBean.instanceId }) {
                        curList!!.add(insBean)
                    }
                }
            }
        }

        // Example: instanceCount 45 and 20 held after page 1 stores pageNo 2 and requests again,
        // repeating until 45 are held. If the server runs out first, the empty-page branch above
        // ends the loop.
        if (map[groupBean.groupId]!!.size < groupBean.instanceCount) {
            // page cannot be null here, because the check at the top returned in that case.
            groupPageNumbers[groupBean.groupId] = instanceData.page!!.pageNo + 1
            loadInstances(groupBean, groupType)
        } else {
            // The adapter and the list only see the group once all its pages are in.
            groupAdapter?.addInsByGroup(map[groupBean.groupId]!!, groupBean.groupId)
            if (groupType == 1) {
                //自动选上
                groupAdapter?.setSelectAllByGroup(groupBean)
                //更新实例数量
                groupAdapter?.selectedInsCount()
            }
            endLoad()
            groupAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Every group's instances are added, but once the callback reports true, later groups are no
     * longer passed to setSelectAllByGroup.
     */
    fun applySelectAll(groupMap: Map<GroupBean, List<InstanceBean>>) {
        if (groupMap.isEmpty()) {
            return
        }
        var hasUnAllSelect = false
        groupMap.forEach { (groupBean: GroupBean, instanceBeans: List<InstanceBean>) ->
            groupAdapter?.addInsByGroup(instanceBeans.toMutableList(), groupBean.groupId)
            Clog.d("select_all", "设置：" + groupBean.groupName + "全选")
            if (!hasUnAllSelect) {
                //判断是否真的都全部选上了
                groupAdapter?.setSelectAllByGroup(groupBean) {
                    hasUnAllSelect = it
                }
            }
        }
        // The count is refreshed once after all groups are processed, not once per group.
        groupAdapter?.selectedInsCount()
        groupAdapter?.notifyDataSetChanged()
        endLoad()
    }

    fun showStatusView(iconId: Int, message: String) {
        mBinding.layoutStatus.root.visibility = View.VISIBLE
        // The status view here is display only, so its action button is hidden.
        mBinding.layoutStatus.tvStatusFunction.visibility = View.GONE
        mBinding.layoutStatus.tvStatusTips.text = message
        mBinding.layoutStatus.ivStatusIcon.setImageResource(iconId)
    }

    fun hideStatusView() {
        mBinding.layoutStatus.root.visibility = View.GONE
    }

    override fun initObserver() {
    }
}
