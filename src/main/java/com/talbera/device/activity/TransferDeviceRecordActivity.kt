/*
 * Shows a paged list of device transfer history records with pull-to-refresh and load-more. Each
 * refresh, load-more or retry asks the view model for a page, and its recordList, errorMessage and
 * loadingLiveData streams feed back into the list, the refresh layout and the base activity's
 * loading, empty and failure states. The currentPage field is shared by all of these paths and
 * always holds the next page to request. The start sequence is to build the view and adapter,
 * subscribe to the view model, and then request page 1.
 */
package com.talbera.device.activity

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.databinding.BaseActivityListBinding
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.bizlibrary.dialog.DialogButtonModel
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.device.R
import com.talbera.device.adapter.TransferRecordItem
import com.talbera.device.bean.TransferHistoryBean
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.TransferDeviceRecordViewModel
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.DpToPxUtil

class TransferDeviceRecordActivity : BaseTitleActivity() {

    private lateinit var binding: BaseActivityListBinding

    private val viewModelLazy: Lazy<TransferDeviceRecordViewModel> = lazy {
        ViewModelProvider(this, DeviceViewModelFactory(this)).get(
            TransferDeviceRecordViewModel::class.java
        )
    }

    /**
     * Null until initAdapter runs in initView, and renderList tolerates that by showing the empty
     * state.
     */
    private var adapter: BaseRvAdapter2<TransferHistoryBean>? = null

    //当前列表第几页
    private var currentPage: Int = 1

    companion object{

        /**
         * 从转移设备界面来
         */
        const val TRANSFER_FROM = "transfer"
        /**
         * 从选择界面来
         */
        const val SELECT_FROM = "select"
    }

    /**
     * Page 1 replaces the whole list and any later page is appended. After receiving page 2,
     * currentPage becomes 3.
     */
    private fun renderList(list: List<TransferHistoryBean>, pageNo: Int) {
        if (pageNo == 1) {
            adapter?.setData(list.toMutableList())
        } else {
            adapter?.addAll(list)
        }

        // The empty state depends on the adapter's total data, not on this page, so an empty later
        // page still keeps earlier rows visible.
        if(adapter == null || adapter!!.getData().size == 0){
            loadEmpty(tipStr = resources.getString(R.string.device_transfer_record_empty))
        }else{
            loadSuccess()
        }
        currentPage = pageNo + 1
    }

    private fun initView() {

        initAdapter()
        binding.rvList.run {
            // Inside run, a bare adapter would mean the RecyclerView's property, so the label
            // reaches the activity's field.
            adapter = this@TransferDeviceRecordActivity.adapter
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Adds a 12 dp gap below every item.
                    outRect.set(0, 0, 0, DpToPxUtil.dip2px(this@TransferDeviceRecordActivity, 12f))
                }
            })
        }

        binding.refreshLayout.run {
            setOnRefreshListener {
                Clog.d("OrderListActivity", "SmartRefreshLayout.setOnRefreshListener:Refresh")
                onRefreshListData()
            }
            setOnLoadMoreListener {
                onXRefreshLoadMore()
            }
        }
    }

    private fun onRefreshListData() {
        currentPage = 1
        viewModel.getTransferRecord(currentPage)
    }

    private fun onXRefreshLoadMore() {
        viewModel.getTransferRecord(currentPage)
    }

    private val viewModel: TransferDeviceRecordViewModel get() = viewModelLazy.value

    private fun initAdapter() {
        // Every view type is rendered by a TransferRecordItem.
        adapter = object : BaseRvAdapter2<TransferHistoryBean>(null) {
            override fun onCreateItem(viewType: Int): AdapterItem2<TransferHistoryBean> {
                return TransferRecordItem()
            }
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            recordList.observe(this@TransferDeviceRecordActivity, EventObserver {
                handleListResult(it)
            })
            errorMessage.observe(this@TransferDeviceRecordActivity, EventObserver {
                handleListError(it)
            })
            loadingLiveData.observe(this@TransferDeviceRecordActivity, EventObserver {
                handleLoadingChanged(it)
            })
        }

    }

    /**
     * Opens a single-button note dialog that explains the transfer time rule.
     */
    override fun clickFunction() {
        CommonDialog.create {
            title = resources.getString(com.talbera.bizlibrary.R.string.base_note)
            description = (
                resources.getString(
                    R.string.device_transfer_time_rule
                )
            )
            styleModel = DialogButtonModel.SINGLE_BUTTON
            confirmText = resources.getString(com.talbera.basic.R.string.basic_i_known)
        }.show(supportFragmentManager)
    }

    override fun clickRefresh() {
        super.clickRefresh()
        // Retries with currentPage rather than page 1, so it repeats the request that last failed
        // or is still due.
        viewModel.getTransferRecord(currentPage)
    }

    override fun getContentLayout(): View {
        return binding.root
    }

    override fun onBackPressed() {
        // When opened from the transfer flow, back goes to the main screen and finishes this
        // activity instead of returning to the previous screen.
        if (intent?.getStringExtra("from") == TRANSFER_FROM){
            GlobalJumpUtil.launchMain(this)
            finish()
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate, so getContentLayout can return its root from that point
        // on.
        binding = BaseActivityListBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(
            R.string.device_transfer_record, rightSrc = com.talbera.basic.R.drawable.basic_ic_reminder
        )
        initView()
        observeViewModel()
        onRefreshListData()
    }

    private fun handleListResult(it: ApiResultList<List<TransferHistoryBean>>) {
        binding.refreshLayout.run {
            finishRefresh(true)
            // Clears any earlier no-more-data flag before deciding again for this page.
            setNoMoreData(false)
            // This assumes page info is always present. For example, pageNo 3 with pageTotal 3
            // ends load-more with no more data, while pageNo 2 allows another load.
            if (it.page!!.pageNo >= it.page!!.pageTotal) {
                finishLoadMoreWithNoMoreData()
            } else {
                finishLoadMore(true)
            }
        }
        // A null list is handled as an empty page.
        renderList(it.list ?: arrayListOf(), it.page!!.pageNo)
    }

    private fun handleListError(it: String) {
        // Shows the message as the failure state and ends the refresh as unsuccessful.
        loadFail(tipStr = it)
        binding.refreshLayout.run {
            finishRefresh(false)
            setNoMoreData(false)
        }
    }

    private fun handleLoadingChanged(it: Boolean) {
        if (it) {
            startLoad()
        } else {
            endLoad()
        }
    }
}
