/*
 * Shows instance search results inside FiltrateProductActivity, read from the activity-scoped
 * FiltrateProductModel cache under the spu id that the parent FiltrateSearchHost reports. Rows are
 * single-choice when the biz type is "upgrade" and multiple-choice otherwise, capped at the
 * activity's max SKU limit. Each change updates selectCount and goes to the registered
 * SelectionCallback. The host calls refreshList to load results, and refreshList resets the count
 * to 0. Outside FiltrateProductActivity no adapter is created.
 */
package com.talbera.transaction.fragment

import android.view.View
import androidx.fragment.app.activityViewModels
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.R
import com.talbera.basic.adapter.SearchDeviceAdapter
import com.talbera.basic.adapter.SearchInstanceItem
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.transaction.activity.FiltrateProductActivity
import com.talbera.transaction.databinding.TransactionFragmentFiltrateInstanceSearchBinding
import com.talbera.transaction.viewmodel.FiltrateProductModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory

class FiltrateInstanceSearchFragment : BaseViewBindingFragment<TransactionFragmentFiltrateInstanceSearchBinding>() {

    private var searchAdapter: SearchDeviceAdapter? = null
    private var selectionCallback: SelectionCallback? = null

    interface SelectionCallback {
        fun onSelectionChanged(selectCount: Int)
    }

    fun setSelectionCallback(callback: SelectionCallback?) {
        selectionCallback = callback
    }

    /**
     * Mirrors the number of selected items. Item callbacks and the select-all listener set it,
     * refreshList resets it to 0, and rows read it through getSelectCount.
     */
    private var selectCount = 0

    /**
     * Being activity-scoped, the model and its cached search results are shared with the activity
     * rather than owned by this fragment.
     */
    private val viewModel: FiltrateProductModel by activityViewModels {
        TransactionViewModelFactory(requireActivity())
    }

    override fun initView() {
        initAdapter()
    }

    private fun initAdapter() {
        // Without the hosting activity no adapter is built, so the later adapter calls do nothing.
        val activity = activity as? FiltrateProductActivity ?: return
        val maxSkuLimit = activity.getMaxSkuLimit()
        val bizType = activity.getBizType()
        val selectionType = if (bizType == "upgrade") {
            "choice_single"
        } else {
            "choice_multiple"
        }
        searchAdapter = object : SearchDeviceAdapter(ArrayList(), maxSkuLimit) {
            override fun onCreateItem(viewType: Int): AdapterItem2<InstanceBean> {
                return SearchInstanceItem(selectionType, maxSkuLimit, "", object : SearchInstanceItem.ItemCallback {
                    override fun getSelectCount(): Int = this@FiltrateInstanceSearchFragment.selectCount

                    override fun onSelectInstanceId(selectCount: Int, instanceId: Long) {
                        this@FiltrateInstanceSearchFragment.selectCount = selectCount
                        // Redraws every row after any single selection change.
                        notifyDataSetChanged()
                        invokeSelectionCallback()
                    }

                    override fun onExceedLimit() {
                        ToastHelper.show(getString(R.string.basic_selected_maximum_count, maxSkuLimit))
                    }

                    // No instance starts out preselected.
                    override fun getSingleSelectInstanceId(): Long = 0L
                })
            }
        }
        // Select-all changes arrive through this listener and update the count without a redraw
        // from this fragment.
        searchAdapter?.setOnSelectionChangeListener(object : BaseRvAdapter2.OnSelectionChangeListener {
            override fun onSelectAllChangeListener(selectCount: Int) {
                this@FiltrateInstanceSearchFragment.selectCount = selectCount
                invokeSelectionCallback()
            }
        })
        mBinding.rvList.adapter = searchAdapter
    }

    private fun invokeSelectionCallback() {
        selectionCallback?.onSelectionChanged(selectCount)
    }

    override fun initObserver() {}

    fun refreshList() {
        // Returns before the binding exists, so calling this early has no effect.
        if (!this@FiltrateInstanceSearchFragment.isViewInit()) return

        val parent = parentFragment as? FiltrateSearchHost

        // If the parent is not a FiltrateSearchHost, 0L is used as the cache key.
        val spuId = parent?.getSelectedSpuId() ?: 0L
        val list = viewModel.getCachedSearchResult(spuId)

        searchAdapter?.setData(list.toMutableList())
        // New results start with nothing selected, and the host is told the count is 0.
        selectCount = 0
        invokeSelectionCallback()

        updateStatus(list)
    }

    private fun updateStatus(list: List<*>) {
        var statusList = list
        // An empty list leads to a second read of the cache for the current spu id before the
        // empty state is chosen.
        if (statusList.isEmpty()) {
            // Fall back to the cached result for the selected SPU
            val parent = parentFragment as? FiltrateSearchHost
            statusList = viewModel.getCachedSearchResult(parent?.getSelectedSpuId() ?: 0L)
        }
        if (statusList.isEmpty()) {
            mBinding.layoutStatus.root.visibility = View.VISIBLE
            mBinding.rvList.visibility = View.GONE
            mBinding.layoutStatus.tvStatusTips.text = getString(R.string.basic_no_eligible_could_phone)
            mBinding.layoutStatus.ivStatusIcon.setImageResource(R.mipmap.basic_ic_status_filtrate_empty)
            mBinding.layoutStatus.tvStatusFunction.visibility = View.GONE
        } else {
            mBinding.layoutStatus.root.visibility = View.GONE
            mBinding.rvList.visibility = View.VISIBLE
        }
    }

    /**
     * Returns an empty list when no adapter was built.
     */
    fun getSelectedItems(): List<InstanceBean> = searchAdapter?.getSelectedItems() ?: ArrayList()

    fun getSelectCount(): Int = selectCount

    fun selectAll(selectAll: Boolean) {
        val activity = activity as? FiltrateProductActivity ?: return
        // The lambda runs when select-all would pass the limit and shows the limit in a toast.
        searchAdapter?.selectAllDevice(selectAll, "") {
            ToastHelper.show(getString(R.string.basic_selected_maximum_count, activity.getMaxSkuLimit()))
        }
    }

    override fun getViewBinding(): TransactionFragmentFiltrateInstanceSearchBinding {
        return TransactionFragmentFiltrateInstanceSearchBinding.inflate(layoutInflater)
    }
}
