/*
 * Shows one paged list of shared instances, chosen by the listType argument, and lets the user
 * select entries to cancel their sharing or add sharing time. A refresh clears the selection,
 * resets pageNo to 1 and asks SharingModel for data. Each delivered page goes through
 * updateListData, which replaces or appends rows and advances pageNo so that load-more requests
 * the following page. selectedItems is shared by the row callbacks, the operation bar actions and
 * the result observers. The host activity's queryKey filters every request, and manage mode
 * disables the host's search field while a selection is being made.
 */
package com.talbera.device.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import com.talbera.basic.DateUtil
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.SharingInfoBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.R
import com.talbera.device.activity.SharingManageListActivity
import com.talbera.device.adapter.SharingItem
import com.talbera.device.databinding.DeviceActivitySharingManageListBinding
import com.talbera.device.dialog.SharingAddTimeDialog
import com.talbera.device.dialog.SharingResultDialog
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.SharingModel
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.libutil.uiutil.widget.ToastHelper

class SharingListFragment :
    BaseViewBindingFragment<DeviceActivitySharingManageListBinding>() {
    //列表类型
    private val listType get() = requireArguments().getInt(EXTRA_LIST_TYPE)
    /**
     * Next page to request; updateListData sets it to the delivered page plus one, and
     * onRefreshListData resets it to 1.
     */
    private var pageNo = 1
    /**
     * Set in onAttach only when the host is a SharingManageListActivity, otherwise null, in which
     * case requests use an empty query key; the manage toggle reads the host through getActivity()
     * with a hard cast instead.
     */
    private var activity: SharingManageListActivity? = null
    private var adapter: BaseRvAdapter2<SharingInfoBean>? = null
    /**
     * Current selection, read and written by row callbacks and by the cancel and add-time actions;
     * rows are matched by instanceId when toggled, but removeAndGetName removes by equality.
     */
    private val selectedItems = mutableListOf<SharingInfoBean>()
    /**
     * Lazy, so the ViewModel is built on first use; the provider is scoped to this fragment, so
     * each list fragment has its own SharingModel.
     */
    private val viewModel by lazy { createSharingModel() }
    private var manageMode = false

    companion object {
        const val EXTRA_LIST_TYPE = "listType"

        fun newInstance(
            listType: Int
        ): SharingListFragment {
            val fragment = SharingListFragment()
            // listType travels in the arguments, so a fragment the system re-creates shows the same
            // list.
            val args = Bundle()
            args.putInt(EXTRA_LIST_TYPE, listType)
            fragment.arguments = args
            return fragment
        }
    }

    private fun SharingInfoBean.instanceIdString(): CharSequence = instanceId.toString()

    private fun createSharingModel(): SharingModel =
        ViewModelProvider(this, DeviceViewModelFactory(this))[SharingModel::class.java]

    private fun getSharingModel(): SharingModel = viewModel

    /**
     * Builds the comma-separated id string sent to the model, e.g. ids 12 and 34 give "12,34".
     */
    private fun List<SharingInfoBean>.joinInstanceIds(): String =
        joinToString(",") { it.instanceIdString() }

    /**
     * Has a side effect: besides returning the name, it drops the bean from selectedItems, so
     * building a name string also shrinks the selection.
     */
    private fun SharingInfoBean.removeAndGetName(): CharSequence {
        selectedItems.remove(this)
        return instanceName
    }

    /**
     * Shows the status layout without its retry button and ends any pending refresh or load-more
     * as successful; a null icon keeps whatever image is already set.
     */
    private fun showStatusView(@DrawableRes icon: Int?, msg: String) {
        mBinding.layoutStatus.root.visibility = View.VISIBLE
        mBinding.layoutStatus.tvStatusFunction.visibility = View.GONE
        mBinding.layoutStatus.tvStatusTips.text = msg
        icon?.let {
            mBinding.layoutStatus.ivStatusIcon.setImageResource(it)
        }
        mBinding.refreshLayout.finishRefresh(true)
        mBinding.refreshLayout.finishLoadMore(true)
    }

    /**
     * Shows the retry button, which restarts from page 1, and ends pending refresh or load-more as
     * failed so the header and footer show failure.
     */
    private fun showErrorStatus(errorMsg: String) {
        mBinding.layoutStatus.root.visibility = View.VISIBLE
        mBinding.layoutStatus.tvStatusFunction.visibility = View.VISIBLE
        mBinding.layoutStatus.tvStatusTips.text = errorMsg
        mBinding.refreshLayout.finishRefresh(false)
        mBinding.refreshLayout.finishLoadMore(false)
        mBinding.layoutStatus.tvStatusFunction.setOnClickListener(object :
            OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View) {
                onRefreshListData()
            }
        })
    }

    private fun showListContent() {
        // Manage mode is offered for every list type except 2.
        if (listType == 2) {
            mBinding.tvManage.visibility = View.GONE
        } else {
            mBinding.tvManage.visibility = View.VISIBLE
        }
        mBinding.layoutStatus.root.visibility = View.GONE
        mBinding.rvList.visibility = View.VISIBLE
        mBinding.refreshLayout.finishRefresh(true)
        mBinding.refreshLayout.finishLoadMore(true)
    }

    /**
     * Used only for load-more; pageNo has already been advanced by the previous page's
     * updateListData.
     */
    private fun loadSharingPage() {
        getSharingModel().fetchSharingList(activity?.queryKey.orEmpty(), pageNo, listType)
    }

    override fun getViewBinding(): DeviceActivitySharingManageListBinding {
        return DeviceActivitySharingManageListBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // The adapter starts with no data; rows arrive through setData and addAll in
        // updateListData.
        adapter = object : BaseRvAdapter2<SharingInfoBean>(null) {
            override fun onCreateItem(viewType: Int): AdapterItem2<SharingInfoBean> {
                // Every row gets listType and a callback, so rows can read the live selection and
                // manage mode instead of keeping their own copies.
                return SharingItem(listType, object : SharingItem.ItemCallback {
                    override fun getSelectedItems(): List<SharingInfoBean> = selectedItems

                    override fun isSelectionMode(): Boolean = manageMode

                    override fun onSelectionChanged(model: SharingInfoBean, checked: Boolean) {
                        // Looks up by instanceId, so checking an entry twice or re-checking a
                        // reloaded bean for the same instance adds it only once.
                        val existing = selectedItems.find { it.instanceId == model.instanceId }
                        if (checked) {
                            if (existing == null) {
                                selectedItems.add(model)
                            }
                        } else if (existing != null) {
                            selectedItems.remove(existing)
                        }
                        mBinding.tvSelectCount.text = String.format(
                            resources.getString(com.talbera.basic.R.string.basic_selected_item_count),
                            selectedItems.size
                        )
                    }

                    override fun onItemClick(model: SharingInfoBean) {
                        GlobalJumpUtil.launchSharingInfo(
                            requireActivity(),
                            listType,
                            model.instanceId
                        )
                    }
                })
            }
        }
        mBinding.rvList.adapter = adapter
        mBinding.rvList.setHasFixedSize(true)
        mBinding.rvList.itemAnimator = DefaultItemAnimator()

        mBinding.refreshLayout.setOnRefreshListener {
            onRefreshListData()
        }
        mBinding.refreshLayout.setOnLoadMoreListener {
            loadSharingPage()
        }

        // The operation bar and count stay hidden until manage mode is entered; tvManage stays
        // hidden until showListContent runs for a non-empty list.
        mBinding.llOperationBar.visibility = View.GONE
        mBinding.tvSelectCount.visibility = View.GONE
        mBinding.tvSelectCount.text = String.format(
            resources.getString(com.talbera.basic.R.string.basic_selected_item_count),
            selectedItems.size
        )
        mBinding.tvCancel.text = resources.getString(R.string.device_sharing_cancel)
        mBinding.tvManage.visibility = View.GONE
        mBinding.tvManage.setOnFilterFastClickListener {
            val listActivity = getActivity() as SharingManageListActivity
            // Toggling does not clear selectedItems; notifyDataSetChanged makes rows re-read
            // isSelectionMode, and the host search field is disabled while managing so the query
            // cannot change under a selection.
            manageMode = !manageMode
            if (manageMode) {
                mBinding.tvManage.text = resources.getString(com.talbera.basic.R.string.basic_manage_exit)
                mBinding.llOperationBar.visibility = View.VISIBLE
                mBinding.tvSelectCount.visibility = View.VISIBLE
                listActivity.baseViewBinding.layoutToolbar.etSearchText.isEnabled = false
            } else {
                mBinding.tvManage.text = resources.getString(com.talbera.basic.R.string.basic_manage)
                mBinding.llOperationBar.visibility = View.GONE
                mBinding.tvSelectCount.visibility = View.GONE
                listActivity.baseViewBinding.layoutToolbar.etSearchText.isEnabled = true
            }
            adapter?.notifyDataSetChanged()
        }
        mBinding.tvConfirm.setOnFilterFastClickListener {
            addSharingTime()
        }
        mBinding.tvCancel.setOnFilterFastClickListener {
            showCancelSharingDialog()
        }
    }

    override fun initObserver() {
        getSharingModel().apply {
            // A null page means empty state. Otherwise more data stays enabled while pageNo <
            // pageTotal, e.g. page 2 of 3, and stops at 3 of 3. A null list becomes an empty one,
            // so an empty page 1 clears the adapter and shows the empty state.
            sharingListData.observe(this@SharingListFragment, EventObserver { data ->
                @Suppress("UNCHECKED_CAST")
                val it = data as ApiResultList<List<SharingInfoBean>>
                if (it.page == null) {
                    showStatusView(
                        com.talbera.bizlibrary.R.mipmap.base_ic_status_empty,
                        resources.getString(R.string.device_sharing_data_empty)
                    )
                    return@EventObserver
                }

                it.page?.let { page ->
                    if (page.pageNo < page.pageTotal) {
                        mBinding.refreshLayout.setNoMoreData(false)
                    } else {
                        mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }

                    val list = it.list?.toMutableList() ?: ArrayList()
                    updateListData(list, page.pageNo)
                }
            })
            sharingListMessages.observe(this@SharingListFragment, EventObserver {
                showErrorStatus(it)
            })

            // After a cancel, the list reloads and GlobalData.needRefreshDevice is raised for
            // other screens that read it.
            getSharingCancelDone().observe(this@SharingListFragment, EventObserver {
                onRefreshListData()
                GlobalData.needRefreshDevice = true
                ToastHelper.show(resources.getString(R.string.device_cancel_success))
            })
            sharingCancelMessages.observe(this@SharingListFragment, EventObserver {
                ToastHelper.show(it)
            })

            // With failures, the result dialog gets selectedItems.size as it stands now, and the
            // reload, which clears the selection, runs only from the dialog's callback; otherwise
            // a success toast is shown and the list reloads at once.
            sharingAddTimeResults.observe(this@SharingListFragment, EventObserver {
                when {
                    it != null && it.failList.isNotEmpty() -> {
                        SharingResultDialog(
                            true,
                            selectedItems.size,
                            it.failList
                        ) {
                            onRefreshListData()
                        }.show(requireActivity().supportFragmentManager)
                    }

                    else -> {
                        ToastHelper.show(resources.getString(R.string.device_add_sharing_success))
                        onRefreshListData()
                    }
                }
            })
            sharingAddTimeMessages.observe(this@SharingListFragment, EventObserver {
                ToastHelper.show(it)
            })
        }
    }

    /**
     * Refreshes only while resumed; otherwise onResume performs the refresh when the fragment
     * comes back.
     */
    fun loadData() {
        if (this.isResumed) {
            onRefreshListData()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as? SharingManageListActivity
    }

    /**
     * Shared entry point for pull-to-refresh, retry, external loadData and resume; it drops any
     * selection before refetching page 1.
     */
    fun onRefreshListData() {
        selectedItems.clear()
        mBinding.tvSelectCount.text = String.format(
            resources.getString(com.talbera.basic.R.string.basic_selected_item_count),
            selectedItems.size
        )
        pageNo = 1
        getSharingModel().fetchSharingList(activity?.queryKey.orEmpty(), pageNo, listType)
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads from page 1, so returning from the detail screen also clears the
        // selection.
        onRefreshListData()
    }

    private fun updateListData(
        list: MutableList<SharingInfoBean>,
        page: Int
    ) {
        // Page 1 replaces the adapter data, later pages append. The empty check looks at the whole
        // adapter, so an empty later page still shows the list. The server's page number drives
        // pageNo, e.g. page 2 makes the next load-more ask for page 3.
        if (page == 1) {
            adapter?.setData(list)
        } else {
            adapter?.addAll(list)
        }
        if (adapter == null || adapter?.getData()?.size == 0) {
            showStatusView(
                com.talbera.bizlibrary.R.mipmap.base_ic_status_empty,
                resources.getString(R.string.device_sharing_data_empty)
            )
        } else {
            showListContent()
        }
        pageNo = page + 1
    }

    /**
     * 取消所选云机的共享，需弹窗二次确认
     */
    private fun showCancelSharingDialog() {
        if (selectedItems.isEmpty()) {
            ToastHelper.show(resources.getString(R.string.device_select_cloud_phone_first))
            return
        }

        CommonDialog.create {
            title = resources.getString(com.talbera.basic.R.string.basic_hint)
            description = (
                String.format(
                    resources.getString(R.string.device_sharing_cancel_tip),
                    selectedItems.size
                )
            )
            descriptionSecond = (
                resources.getString(
                    R.string.device_sharing_cancel_tip2
                )
            )
            // The ids are read when the user confirms, not when the dialog opens.
            onConfirm = {
                val instanceIds = selectedItems.joinInstanceIds()
                getSharingModel().cancelSharing(instanceIds)
            }
        }.show(requireActivity().supportFragmentManager)
    }

    /**
     * 增加共享时间：
     * 可增加时长不足1小时的云机会从所选中移除，其余云机取最小的可增加时长弹窗选择
     */
    private fun addSharingTime() {
        if (selectedItems.isEmpty()) {
            ToastHelper.show(resources.getString(R.string.device_select_cloud_phone_first))
            return
        }
        // Converts seconds to milliseconds. A value of 0 disables the cap below, because the
        // capping branch requires a non-zero limit.
        val maxShareDuration = GlobalData.maxShareDuration * 1000L
        // For each item, addTime starts as the gap between expiry and share end, and is lowered to
        // the room left under the cap when that is smaller. Example with cap 24h, share ending 20h
        // from server time and expiry 30h away: addTime 10h, leftTime 20h, realLeftTime 4h, so 4h
        // is used.
        val itemTimeList = selectedItems.map { itemBean ->
            var addTime = itemBean.expTime - itemBean.shareEndTime
            Clog.d("AddSharingTime", "${itemBean.instanceName} GlobalData.severTime：${GlobalData.severTime}")
            Clog.d("AddSharingTime", "${itemBean.instanceName} itemBean.shareEndTime：${itemBean.shareEndTime}")
            Clog.d("AddSharingTime", "${itemBean.instanceName} itemBean.expTime：${itemBean.expTime}")
            Clog.d("AddSharingTime", "${itemBean.instanceName} 理论上还可以增加的共享时间：${DateUtil.getIntervalTimes(requireActivity(),addTime)}")
            var leftTime = itemBean.shareEndTime - GlobalData.severTime      //总共享时间 减去 已共享时间
            var realLeftTime = maxShareDuration - leftTime                   //GlobalData.severTime作为“当前共享时间” 加上 服务端"还可设置的共享时间"，不能超过maxShareDuration
            Clog.d("AddSharingTime", "${itemBean.instanceName} 共享剩余时间：${DateUtil.getIntervalTimes(requireActivity(),leftTime)}")
            Clog.d("AddSharingTime", "${itemBean.instanceName} 服务端限制下可共享的剩余时间：${DateUtil.getIntervalTimes(requireActivity(),realLeftTime)}")
            if (maxShareDuration != 0L && realLeftTime <= addTime) {
                addTime = realLeftTime
            }
            Clog.d("AddSharingTime", "${itemBean.instanceName} 共享剩余时间：${DateUtil.getIntervalTimes(requireActivity(),leftTime)}")

            Pair(itemBean, addTime)
        }

        // 3600000 ms is one hour; when no item can take an hour, the toast is shown and the
        // selection is left untouched.
        val allTimeAddArea = itemTimeList.all { s ->
            Clog.d("AddSharingTime", "${s.first.instanceName} 判断所有：${s.second}")
            s.second < 3600000L
        }
        if (allTimeAddArea) {
            ToastHelper.show(resources.getString(R.string.device_select_add_sharing_error_tip))
            return
        }

        //1小时情况特殊处理
        val errorAddList = itemTimeList.filter { s -> s.second < 3600000L } //错误数组
        val passAddList = itemTimeList.filter { s -> s.second >= 3600000L } //正常数组
        //1条提醒情况特殊处理
        if (errorAddList.isNotEmpty()) {
            // Items under one hour are removed from selectedItems while their names are joined.
            // With several removed, the toast gives their count; with one, it gives its name. The
            // count label and rows are then refreshed.
            val removeName = errorAddList.joinToString(", ") { s -> s.first.removeAndGetName() }
            if (errorAddList.size > 1) {
                ToastHelper.show(
                    String.format(
                        resources.getString(R.string.device_add_sharing_error_tip1),
                        errorAddList.size
                    )
                )
            } else {
                ToastHelper.show(
                    String.format(
                        resources.getString(R.string.device_add_sharing_error_tip2),
                        removeName
                    )
                )
            }
            mBinding.tvSelectCount.text = String.format(
                resources.getString(com.talbera.basic.R.string.basic_selected_item_count),
                selectedItems.size
            )
            adapter?.notifyDataSetChanged()
        }

        // The smallest remaining allowance bounds the dialog for all items, e.g. allowances of 5h
        // and 3h give a 3h maximum. The count passed is the selection after the short items were
        // removed.
        val maxTime = passAddList.minOfOrNull { s -> s.second } ?: return
        val addTimeDialog = SharingAddTimeDialog(maxTime, selectedItems.size)
        addTimeDialog.setOnConfirm { v, type ->
            val instanceIds = selectedItems.joinInstanceIds()
            getSharingModel().addSharingTime(instanceIds, v, type)
            addTimeDialog.dismiss()
        }
        addTimeDialog.show(requireActivity().supportFragmentManager)
    }
}
