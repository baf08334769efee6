/*
 * Shows a paged, pull-to-refresh list of upload history records for one upload type, and lets the
 * user delete single records or, for one type, clear them all. Refresh and load-more gestures ask
 * the view model for a page. Each observed result replaces or appends the adapter data, sets the
 * refresh layout's no-more-data state and toggles the empty view. pageNo is the shared paging
 * state: refresh resets it to 1 and each received page moves it one past that page. A successful
 * clear triggers a fresh refresh.
 */
package com.talbera.device.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R as BasicR
import com.talbera.bizlibrary.R as BaseResourceR
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.R
import com.talbera.device.adapter.UploadHistoryItem
import com.talbera.device.bean.UploadHistoryBean
import com.talbera.device.databinding.DeviceFragmentUploadHistoryBinding
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.UploadHistoryModel
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.uiutil.widget.ToastHelper

class UploadHistoryListFragment :
    BaseViewBindingFragment<DeviceFragmentUploadHistoryBinding>() {
    /**
     * Passed unchanged to every load and clear request; the default "instance" hides the tip
     * banner in initView.
     */
    private var uploadType = "instance" //页面type
    private var adapter: BaseRvAdapter2<UploadHistoryBean>? = null

    private val viewModel: UploadHistoryModel by lazy {
        ViewModelProvider(this, DeviceViewModelFactory(this)).get(UploadHistoryModel::class.java)
    }
    /**
     * Next page to request. For example, after page 2 arrives, updateList sets it to 3, which the
     * next load-more uses.
     */
    private var pageNo: Int = 1



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Clog.d("alex", "fragment创建")
        // Falls back to "instance" when the arguments or the key are missing.
        uploadType = arguments?.getString("key_upload_type") ?: "instance"
    }

    override fun getViewBinding(): DeviceFragmentUploadHistoryBinding {
        return DeviceFragmentUploadHistoryBinding.inflate(layoutInflater)
    }


    override fun initObserver() {
        viewModel.uploadHistory.observe(this, EventObserver { it ->
            // 无论结果为空还是不为空，刷新和加载都是完成的
            mBinding.refreshLayout.finishRefresh(true)
            mBinding.refreshLayout.finishLoadMore(true)
            // Page info is asserted non-null, so a result without it throws here.
            val page = it.page!!
            // For example, pageNo 3 of pageTotal 3 stops further load-more. Otherwise load-more is
            // re-enabled, since a refresh can follow an exhausted list.
            if (page.pageNo >= page.pageTotal) {
                mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                mBinding.refreshLayout.setNoMoreData(false)
            }
            // A null list becomes empty, so a page-1 result still clears the old rows.
            updateList(it.list?.toMutableList() ?: mutableListOf(), page.pageNo)
            mBinding.rvHistory.cloneAllRightMenu()
        })
        // On error, the empty view shows the message with the abnormal icon, and both gestures
        // finish as failed; adapter data is left unchanged.
        viewModel.uploadHistoryError.observe(this, EventObserver {
            //展示错误页面
            mBinding.layoutEmpty.rlEmptyData.visibility = View.VISIBLE
            mBinding.layoutEmpty.tvMsg.text = it
            mBinding.layoutEmpty.ivPageEmpty.setImageResource(BaseResourceR.mipmap.base_ic_status_abnormal)

            // Both are finished because the fragment does not record which gesture started the
            // request.
            mBinding.refreshLayout.finishRefresh(false)
            mBinding.refreshLayout.finishLoadMore(false)
        })
        // After a successful clear, the list is reloaded from page 1.
        viewModel.clearSuccess.observe(this, EventObserver {
            ToastHelper.show(resources.getString(R.string.device_delete_upload_history))
            //刷新
            onRefreshListData()
        })

        viewModel.clearError.observe(this, EventObserver {
            ToastHelper.show(it)
        })
    }

    override fun initView() {
        if (uploadType == "instance"){
            mBinding.tipLayout.visibility = View.GONE
        }else{
            mBinding.tipLayout.visibility = View.VISIBLE
            mBinding.tipClose.setOnClickListener {
                mBinding.tipLayout.visibility = View.GONE
            }
        }

        // 设置滑动刷新数据
        mBinding.refreshLayout.setOnRefreshListener {
            Clog.d("OrderListActivity","SmartRefreshLayout.setOnRefreshListener:Refresh")
            onRefreshListData()
        }
        mBinding.refreshLayout.setOnLoadMoreListener { loadPage() }
        // The first page is requested as soon as the view is set up, without waiting for a
        // gesture.
        onRefreshListData()

        initAdapter()

        // Clear-all is offered only for "preinstallGroup", and the confirmation dialog opens only
        // while an activity is attached.
        if (uploadType == "preinstallGroup"){
            mBinding.clearAll.visibility = View.VISIBLE
            mBinding.clearAll.setOnFilterFastClickListener {
                activity?.let {
                    CommonDialog.create {
                        description = mBinding.clearAll.resources.getString(BasicR.string.basic_tip_delete_history)
                        onConfirm = {
                            // 清空
                            viewModel.clearAllHistory(uploadType)
                        }
                    }.show(it.supportFragmentManager)
                }
            }
        }
    }

    /**
     * 更新数据
     */
    private fun updateList(list: MutableList<UploadHistoryBean>, page: Int) {
        adapter?.run {
            // Page 1 replaces the data, and any later page appends to it.
            if (page == 1) {
                setData(list)
            } else {
                addAll(list)
            }
        }
        // The empty view depends on the adapter's total items, not on this page, so an empty later
        // page keeps existing rows visible.
        if (adapter == null || adapter?.getData()?.size == 0) {
            mBinding.layoutEmpty.rlEmptyData.visibility = View.VISIBLE
            mBinding.layoutEmpty.tvMsg.text = resources.getString(R.string.device_upload_history_empty)
            mBinding.layoutEmpty.ivPageEmpty.setImageResource(BaseResourceR.mipmap.base_ic_status_empty)
        } else {
            mBinding.layoutEmpty.rlEmptyData.visibility = View.GONE
        }
        // Advances from the page number the server reported, not the one requested.
        pageNo = page + 1
    }

    private fun initAdapter() {
        // An existing adapter is kept, and only its binding to the recycler view is redone.
        if (adapter == null) {
            adapter = object : BaseRvAdapter2<UploadHistoryBean>() {
                override fun onCreateItem(viewType: Int): AdapterItem2<UploadHistoryBean> {
                    return UploadHistoryItem(object : UploadHistoryItem.ItemCallback {

                        override fun onDeleteFile(fileId: Long, position: Int) {
                            //删除数据
                            viewModel.removeHistory(fileId)
                        }
                    })
                }
            }
        }

        mBinding.rvHistory.adapter = adapter
    }

    /**
     * 刷新数据
     */
    fun onRefreshListData() {
        // Resetting to 1 makes updateList replace the data rather than append.
        pageNo = 1
        viewModel.loadUploadHistory(uploadType, pageNo)
    }

    /**
     * 加载下一页数据
     */
    fun loadPage() {
        // Uses pageNo as the last updateList left it.
        viewModel.loadUploadHistory(uploadType, pageNo)
    }
}
