package com.talbera.device.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.SharingInfoBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseSearchActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.R
import com.talbera.device.adapter.SharingItem
import com.talbera.device.databinding.DeviceActivitySharingManageListBinding
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.SharingModel
import com.talbera.libutil.uiutil.widget.ToastHelper

/**
 * @Description 分享码管理: the share codes this account made (SharingModel.fetchSharingCodeList), searchable and
 * paged; a row opens its details (sharing type 3), and in manage mode the selected codes can be cancelled.
 */
class SharingCodeManageListActivity : BaseSearchActivity() {

    private lateinit var binding: DeviceActivitySharingManageListBinding
    private var adapter: BaseRvAdapter2<SharingInfoBean>? = null
    private val selectedItems = mutableListOf<SharingInfoBean>()
    private var manageMode = false
    private var pageNo = 1
    private val sharingModel by lazy {
        ViewModelProvider(this, DeviceViewModelFactory(this))[SharingModel::class.java]
    }

    override fun getContentLayout(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DeviceActivitySharingManageListBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.device_sharing_code_manage, R.string.device_sharing_search_hint, com.talbera.basic.R.string.basic_clear)
        initView()
        observeData()
    }

    override fun onResume() {
        super.onResume()
        onRefreshListData()
    }

    private fun initView() {
        adapter = object : BaseRvAdapter2<SharingInfoBean>(null) {
            override fun onCreateItem(viewType: Int): AdapterItem2<SharingInfoBean> {
                return SharingItem(3, object : SharingItem.ItemCallback {
                    override fun getSelectedItems(): List<SharingInfoBean> = selectedItems

                    override fun isSelectionMode(): Boolean = manageMode

                    override fun onSelectionChanged(sharingInfo: SharingInfoBean, isSelected: Boolean) {
                        selectedItems.removeAll { it.shareCode == sharingInfo.shareCode }
                        if (isSelected) selectedItems.add(sharingInfo)
                        showSelectCount()
                    }

                    override fun onItemClick(sharingInfo: SharingInfoBean) {
                        GlobalJumpUtil.launchSharingInfo(this@SharingCodeManageListActivity, 3, sharingInfo.instanceId)
                    }
                })
            }
        }
        binding.rvList.adapter = adapter
        binding.rvList.itemAnimator = DefaultItemAnimator()
        binding.refreshLayout.setOnRefreshListener { onRefreshListData() }
        binding.refreshLayout.setOnLoadMoreListener { loadPage() }

        binding.llOperationBar.visibility = View.GONE
        binding.tvSelectCount.visibility = View.GONE
        binding.tvConfirm.visibility = View.GONE
        binding.tvCancel.text = getString(R.string.device_sharing_cancel_code)
        binding.tvManage.visibility = View.GONE
        binding.tvManage.setOnFilterFastClickListener {
            manageMode = !manageMode
            binding.tvManage.text = getString(
                if (manageMode) com.talbera.basic.R.string.basic_manage_exit else com.talbera.basic.R.string.basic_manage
            )
            binding.llOperationBar.visibility = if (manageMode) View.VISIBLE else View.GONE
            binding.tvSelectCount.visibility = binding.llOperationBar.visibility
            baseViewBinding.layoutToolbar.etSearchText.isEnabled = !manageMode
            adapter?.notifyDataSetChanged()
        }
        binding.tvCancel.setOnFilterFastClickListener { showCancelDialog() }
    }

    private fun observeData() {
        sharingModel.sharingCodeListData.observe(this, EventObserver {
            @Suppress("UNCHECKED_CAST")
            val result = it as ApiResultList<List<SharingInfoBean>>
            binding.refreshLayout.finishRefresh()
            val page = result.page
            if (page == null || page.pageNo >= page.pageTotal) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshLayout.finishLoadMore()
            }
            val list = result.list.orEmpty().toMutableList()
            if (page == null || page.pageNo <= 1) adapter?.setData(list) else adapter?.addAll(list)
            pageNo = (page?.pageNo ?: 1) + 1
            if (adapter?.getData().isNullOrEmpty()) {
                binding.tvManage.visibility = View.GONE
                loadEmpty(tipStr = getString(R.string.device_sharing_data_empty))
            } else {
                binding.tvManage.visibility = View.VISIBLE
                loadSuccess()
            }
        })
        sharingModel.sharingCodeListMessages.observe(this, EventObserver {
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            loadFail(tipStr = it)
        })
        sharingModel.getSharingCancelDone().observe(this, EventObserver {
            GlobalData.needRefreshDevice = true
            ToastHelper.show(getString(R.string.device_cancel_success))
            onRefreshListData()
        })
        sharingModel.sharingCancelMessages.observe(this, EventObserver { ToastHelper.show(it) })
        sharingModel.loadingLiveData.observe(this, EventObserver { if (it) startLoad() else endLoad() })
    }

    override fun textChanged(text: String) {
        onRefreshListData()
    }

    override fun clickRefresh() {
        onRefreshListData()
    }

    private fun onRefreshListData() {
        selectedItems.clear()
        showSelectCount()
        pageNo = 1
        loadPage()
    }

    private fun loadPage() {
        sharingModel.fetchSharingCodeList(queryKey, pageNo)
    }

    private fun showSelectCount() {
        binding.tvSelectCount.text =
            getString(com.talbera.basic.R.string.basic_selected_item_count, selectedItems.size)
    }

    /** 取消所选分享码，需弹窗二次确认 */
    private fun showCancelDialog() {
        if (selectedItems.isEmpty()) {
            ToastHelper.show(getString(R.string.device_select_cloud_phone_first))
            return
        }
        CommonDialog.create {
            title = getString(com.talbera.basic.R.string.basic_hint)
            description = getString(R.string.device_want_cancel_sharing)
            descriptionSecond = getString(R.string.device_sharing_code_cancel_tip)
            onConfirm = { sharingModel.cancelSharingCode(selectedItems.joinToString(",") { it.shareCode }) }
        }.show(supportFragmentManager)
    }
}
