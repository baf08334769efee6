/*
 * Lets the user pick a target group for a set of instances and move those instances into it. On
 * creation it takes a deep copy of the shared selected-instance list, or the copy retained across
 * a configuration change, then clears the shared list and asks GroupMoveModel for the groups.
 * Group results fill a RecyclerView adapter whose items report taps through a callback that
 * records selectedGroup. The submit button sends that group and the instance ids to the view
 * model. A successful move raises a global refresh flag, returns RESULT_OK and finishes; errors
 * only show a toast.
 */
package com.talbera.device.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.InsDataHelper
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.device.R
import com.talbera.device.adapter.GroupMoveItem
import com.talbera.device.databinding.DeviceActivityGroupMoveBinding
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.GroupMoveModel
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.google.gson.JsonObject
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 移动分组
 */
class GroupMoveActivity : BaseTitleActivity() {
    /**
     * Filled in onCreate and handed back from onRetainCustomNonConfigurationInstance, so a
     * recreated activity keeps its instances after the shared global list has been cleared.
     */
    private var instanceList: List<InstanceBean> = ArrayList()
    private val viewModel: GroupMoveModel by lazy {
        createViewModel(this)
    }
    private lateinit var viewBinding: DeviceActivityGroupMoveBinding
    private var adapter: BaseRvAdapter2<GroupBean>? = null
    /**
     * Stays null until a row is tapped; submit will not send a request while it is null.
     */
    private var selectedGroup: GroupBean? = null
    private fun createViewModel(activity: GroupMoveActivity): GroupMoveModel {
        return ViewModelProvider(activity, DeviceViewModelFactory(activity))[GroupMoveModel::class.java]
    }

    private fun initView() {
        viewBinding.apply {
            rvList.setHasFixedSize(true)
            rvList.itemAnimator = DefaultItemAnimator()
            refreshLayout.setEnableLoadMore(false)
            // Pull-to-refresh asks for the group list again; the result or error observer closes
            // the refresh indicator.
            refreshLayout.setOnRefreshListener { loadGroups(this@GroupMoveActivity, it) }
            tvSubmit.setOnClickListener(object : OnNotDoubleClickListener() {
                override fun onNotDoubleClick(v: View) {
                    // With no group chosen, it shows a prompt and returns early, so no move
                    // request is sent.
                    val selectBean = selectedGroup ?: run {
                        ToastHelper.show(resources.getString(com.talbera.device.R.string.device_select_need_move_group))
                        return
                    }
                    // The ids come from the local copy, not from GlobalData.selectInstanceList,
                    // which onCreate has already cleared.
                    viewModel.moveGroup(selectBean, InsDataHelper.getInsIds(instanceList))
                }
            })
        }
    }

    private fun cloudGroupListObserve() {
        viewModel.groupListResultData.observe(this, EventObserver { apiBaseResult: ApiBaseResult<List<GroupBean>> ->
            viewBinding.refreshLayout.finishRefresh(true)
            // A null list and an empty list are handled the same way: a failure screen showing the
            // message plus its code and a tracking event, with the adapter left as it was.
            val groupList = apiBaseResult.data as List<GroupBean>?
            if (groupList.isNullOrEmpty()) {
                val apiError = API_ERROR.RESULT_DATA_EMPTY
                loadFail(
                    tipStr = resources.getString(apiError.errMsg) + "(${apiError.code})"
                )
                val params: JsonObject = JsonObject()
                params.addProperty("interfaceName", "GroupMoveActivity getGroupList")
                params.addProperty("dataName", "data == null")
                EventTrackingHelper.reportInfo("return_data_error", params)
                return@EventObserver
            }
            setAdapterData(groupList)
        })
        viewModel.groupListErrorData.observe(this, EventObserver { it: String ->
            showListError(this, it)
        })
    }

    private fun moveGroupObserve() {
        viewModel.moveResultData.observe(this, EventObserver { it: GroupBean ->
            onMoveSuccess(this, it)
        })
        viewModel.moveErrorData.observe(this, EventObserver {
            showToast(it)
        })
    }

    private fun onMoveSuccess(activity: GroupMoveActivity, bean: GroupBean) {
        // The string resource's placeholder is filled with the name of the group that comes back
        // from the move.
        ToastHelper.show(String.format(activity.resources.getString(com.talbera.device.R.string.device_group_move_success), bean.groupName))
        // Raises the shared device-refresh flag before returning RESULT_OK to the caller.
        GlobalData.needRefreshDevice = true
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    private fun showToast(it: String) {
        ToastHelper.show(it)
    }

    private fun showListError(activity: GroupMoveActivity, message: String) {
        activity.viewBinding.refreshLayout.finishRefresh(false)
        ToastHelper.show(message)
    }

    private fun observeViewModel() {
        cloudGroupListObserve()
        moveGroupObserve()
    }

    private fun loadGroups(activity: GroupMoveActivity, refreshLayout: RefreshLayout) {
        activity.viewModel.getGroupList(InstanceReqBean())
    }

    private fun setAdapterData(list: List<GroupBean>) {
        // The adapter is built once, on the first non-empty result; later results only replace its
        // data.
        if (adapter == null) {
            adapter = object : BaseRvAdapter2<GroupBean>(list) {
                override fun onCreateItem(viewType: Int): AdapterItem2<GroupBean> {
                    return GroupMoveItem(object : GroupMoveItem.ItemCallback {
                        // Returns 0L while no group is chosen, otherwise the chosen group's id.
                        override fun getSelectedGroupId(): Long {
                            val selectBean = selectedGroup ?: return 0L
                            return selectBean.groupId
                        }

                        // Records the tapped group, switches the submit button to its enabled
                        // background, then rebinds every row so each one reads getSelectedGroupId
                        // again.
                        override fun onGroupClick(bean: GroupBean) {
                            selectedGroup = bean
                            viewBinding.tvSubmit.setBackgroundResource(com.talbera.basic.R.drawable.basic_theme_bg_btn_enable)
                            notifyDataSetChanged()
                        }
                    })
                }
            }
            viewBinding.rvList.adapter = adapter
        } else {
            adapter?.setData(list.toMutableList())
        }
    }

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    @Suppress("DEPRECATION", "OverridingDeprecatedMember")
    override fun onRetainCustomNonConfigurationInstance(): Any? {
        // Hands the instance list to the next activity instance across a configuration change;
        // retainedInstanceList reads it back.
        return instanceList
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private fun retainedInstanceList(): List<InstanceBean>? {
        // The safe cast gives null when nothing was retained, for example on a first launch.
        return lastCustomNonConfigurationInstance as? List<InstanceBean>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate, so viewBinding is already set if getContentLayout is
        // called during the base class's setup.
        viewBinding = DeviceActivityGroupMoveBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.device_group_move)
        // The retained copy is preferred because the global list is cleared on the next line, so
        // after recreation it would be empty.
        instanceList = retainedInstanceList() ?: DeepCopyUtils.deepCopyList(GlobalData.selectInstanceList)
        GlobalData.selectInstanceList.clear()
        initView()
        observeViewModel()
        viewModel.getGroupList(InstanceReqBean())
    }
}
