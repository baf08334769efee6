/*
 * Shows the search results held in the ViewModel shared with InsFunctionSelectActivity as a
 * multi-select list with a select-all checkbox and a submit button. Submit passes the selected
 * items back to that activity. initView must store the host before initAdapter runs, because the
 * limit and function type are read from it. The selectCount field is shared by every row callback,
 * the select-all listener and updateSelectCountView. refreshData reloads the list and resets the
 * count and checkbox.
 */
package com.talbera.device.fragment

import androidx.fragment.app.activityViewModels
import com.talbera.basic.adapter.SearchDeviceAdapter
import com.talbera.basic.adapter.SearchInstanceItem
import com.talbera.basic.databinding.BasicFragmentInsFunctionSearchBinding
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.R
import com.talbera.device.activity.InsFunctionSelectActivity
import com.talbera.device.viewmodel.InsFunctionSelectViewModel
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.uiutil.widget.ToastHelper

class InsFunctionSearchFragment : BaseViewBindingFragment<BasicFragmentInsFunctionSearchBinding>() {

    /**
     * Set in initView by casting the host. It stays null until then, so any read of it before that
     * falls back to defaults.
     */
    private var activity: InsFunctionSelectActivity? = null
    private var adapter: SearchDeviceAdapter? = null

    /**
     * Running total of selected rows. Rows read it through getSelectCount, and it drives the count
     * text and the submit background.
     */
    private var selectCount = 0

    /**
     * activityViewModels scopes this to the host activity, so searchResultList is the same list
     * the activity works with.
     */
    private val viewModel: InsFunctionSelectViewModel by activityViewModels()

    override fun getViewBinding(): BasicFragmentInsFunctionSearchBinding {
        return BasicFragmentInsFunctionSearchBinding.inflate(layoutInflater)
    }

    override fun initObserver() {
    }

    override fun initView() {
        Clog.d("InsFunctionSelectActivity", "InsFunctionSearchFragment initView")

        activity = requireActivity() as InsFunctionSelectActivity

        initAdapter()

        mBinding.apply {
            tvSubmit.text = activity?.getStrategyTitle()
            tvSelectCount.text =
                resources.getString(com.talbera.basic.R.string.basic_selected_device_count).format(0)

            // Starts with the unable background because nothing is selected yet.
            // updateSelectCountView switches it to the enable background once the count rises
            // above 0.
            tvSubmit.setBackgroundResource(com.talbera.basic.R.drawable.basic_theme_bg_btn_unable)

            tvSubmit.setOnFilterFastClickListener {
                // Falls back to an empty list when the adapter is null.
                val insList = adapter?.getSelectedItems() ?: mutableListOf()
                activity?.onSelectionConfirmed(insList)
            }

            cbAllSelect.isChecked = false
            rlSelectAll.setOnFilterFastClickListener {
                // The checkbox is flipped by hand, and its new state is what selectAllDevice
                // receives. The lambda shows the maximum-count toast, using the same 500 fallback
                // as initAdapter.
                cbAllSelect.isChecked = !cbAllSelect.isChecked
                Clog.d("select_all", "cbAllSelect click :${cbAllSelect.isChecked}")
                adapter?.selectAllDevice(cbAllSelect.isChecked, activity?.getFunctionType() ?: "") {
                    val limitCount = activity?.getStrategyType() ?: 500
                    val tip =
                        resources.getString(R.string.device_selected_maximum_count).format(limitCount)
                    ToastHelper.show(tip)
                }
            }
        }
    }

    private fun initAdapter() {
        // Falls back to 500 when the host is missing, and the same value is passed to the adapter
        // and to every row.
        val limitCount = activity?.getStrategyType() ?: 500  //上限
        Clog.d("InsFunctionSelectActivity", "limitCount ：$limitCount")
        val type = activity?.getFunctionType() ?: ""

        adapter = object : SearchDeviceAdapter(viewModel.searchResultList, limitCount) {
            override fun onCreateItem(viewType: Int): SearchInstanceItem {
                // Every row gets the same mode, limit, type and callback, so all rows share the
                // fragment's single selectCount.
                return SearchInstanceItem("choice_multiple", limitCount,
                    type,
                    object : SearchInstanceItem.ItemCallback {
                        override fun getSelectCount(): Int {
                            return this@InsFunctionSearchFragment.selectCount
                        }

                        override fun onSelectInstanceId(
                            selectCountTotal: Int,
                            instanceId: Long
                        ) {
                            // A row reports the new total. The whole list is then redrawn so that
                            // other rows see the updated count, and the footer text and button are
                            // refreshed.
                            this@InsFunctionSearchFragment.selectCount = selectCountTotal
                            notifyDataSetChanged()
                            updateSelectCountView()
                        }

                        override fun getSingleSelectInstanceId(): Long {
                            return 0
                        }

                        override fun onExceedLimit() {
                            val tip =
                                resources.getString(R.string.device_selected_maximum_count).format(
                                    limitCount
                                )
                            ToastHelper.show(tip)
                        }
                    })
            }
        }

        // Select-all reports only the new total. It updates the footer without the full redraw
        // that a single-row change triggers.
        adapter?.setOnSelectionChangeListener(object : BaseRvAdapter2.OnSelectionChangeListener {
            override fun onSelectAllChangeListener(selectCountTotal: Int) {
                this@InsFunctionSearchFragment.selectCount = selectCountTotal
                updateSelectCountView()
            }
        })
        mBinding.rvList.adapter = adapter
    }

    private fun updateSelectCountView() {
        mBinding.tvSelectCount.text =
            resources.getString(com.talbera.basic.R.string.basic_selected_device_count).format(this@InsFunctionSearchFragment.selectCount)

        // For example, a count of 3 gives the enable background and a count of 0 gives the unable
        // one.
        if (this@InsFunctionSearchFragment.selectCount > 0){
            mBinding.tvSubmit.setBackgroundResource(com.talbera.basic.R.drawable.basic_theme_bg_btn_enable)
        }else{
            mBinding.tvSubmit.setBackgroundResource(com.talbera.basic.R.drawable.basic_theme_bg_btn_unable)
        }
    }

    fun refreshData(){
        Clog.d("searchInstance", " searchAdapter?.setData(viewModel.searchInstanceList):${viewModel.searchResultList.size}")

        adapter?.setData(viewModel.searchResultList)
        // After new data arrives, the count and checkbox go back to zero and unchecked, and the
        // footer is redrawn to match.
        selectCount = 0
        mBinding.cbAllSelect.isChecked = false
        updateSelectCountView()
    }
}
