/*
 * Shows a paged, pull-to-refresh list of coupons for one status and loads its pages through
 * CouponModel. A refresh, onResume and the error retry all ask for page 1. Load-more asks for
 * pageNo, which appendCoupons sets to one past the page it just received. Results come back on the
 * model's couponList: page 1 replaces the adapter data, later pages are added to it, and a null
 * page or an empty adapter shows the empty status. couponModel is set in onCreateView, and every
 * use goes through ?., so nothing loads while it is null.
 */
package com.talbera.transaction.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import com.talbera.basic.bean.CouponBean
import com.talbera.basic.databinding.BasicLayoutTabContentBinding
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.transaction.adapter.CouponItem
import com.talbera.transaction.viewmodel.CouponModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory

/**
 * Created through newInstance, which puts couponStatus in the arguments, where a fragment the
 * system re-creates finds it too; couponStatus picks which coupons every load request asks for.
 */
class CouponListFragment :
    BaseViewBindingFragment<BasicLayoutTabContentBinding>() {

    private val couponStatus get() = requireArguments().getString(EXTRA_COUPON_STATUS).orEmpty()
    private var couponAdapter: BaseRvAdapter2<CouponBean>? = null
    /**
     * Next page that load-more will request. It starts at 1 and is reset by onRefreshListData;
     * appendCoupons then sets it to the received page plus one, so once page 2 arrives the next
     * load-more asks for page 3.
     */
    private var pageNo = 1
    private var couponModel: CouponModel? = null

    companion object {
        const val EXTRA_COUPON_STATUS = "couponStatus"

        fun newInstance(couponStatus: String): CouponListFragment =
            CouponListFragment().apply {
                arguments = Bundle().apply { putString(EXTRA_COUPON_STATUS, couponStatus) }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The model is scoped to this fragment, so each instance, one per status, has its own
        // model and its own LiveData.
        couponModel =
            ViewModelProvider(this, TransactionViewModelFactory(this))[CouponModel::class.java]
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getViewBinding(): BasicLayoutTabContentBinding {
        return BasicLayoutTabContentBinding.inflate(layoutInflater)
    }

    override fun initView() {
        couponAdapter = object : BaseRvAdapter2<CouponBean>(null) {
            override fun onCreateItem(viewType: Int): AdapterItem2<CouponBean> {
                return CouponItem(object : CouponItem.ItemCallback {
                    // This list has no selection, so the callback reports 0L as the selected
                    // coupon id.
                    override fun getSelectedCouponId(): Long = 0L

                    override fun onCouponSelected(bean: CouponBean?) {
                        // no-op on coupon manage list
                    }

                    override fun onCouponUse(bean: CouponBean) {
                        // Jump to purchase list
                        GlobalJumpUtil.launchPurchase(
                            requireActivity(),
                            "coupon_manage"
                        )
                    }
                })
            }
        }
        mBinding.rvList.apply {
            adapter = couponAdapter
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
        }
        mBinding.refreshLayout.setOnRefreshListener { refreshLayout ->
            Clog.d("OrderListActivity", "SmartRefreshLayout.setOnRefreshListener:Refresh")
            onRefreshListData()
        }
        // Load-more asks for pageNo and does not advance it itself; only a successful result moves
        // it forward.
        mBinding.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            requestNextPage()
        }
    }

    override fun initObserver() {
        couponModel?.apply {
            couponList.observe(this@CouponListFragment, EventObserver { result ->
                Clog.d("CouponManageActivity", "getCouponListSuccess size:${result.list?.size}")
                val page = result.page
                // With no paging info the result is treated as empty, and the adapter is left
                // unchanged.
                if (page == null) {
                    showEmptyStatus(
                        R.mipmap.base_ic_status_empty,
                        resources.getString(com.talbera.transaction.R.string.transaction_no_coupons_now)
                    )
                } else {
                    // A pageNo at or past pageTotal disables further load-more; for example page 3
                    // of 3, or page 1 with a pageTotal of 0. Otherwise setNoMoreData(false) turns
                    // load-more back on after an earlier last page.
                    if (page.pageNo >= page.pageTotal) {
                        mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        mBinding.refreshLayout.setNoMoreData(false)
                    }
                    // The page number from the result is used here, not the local pageNo, so a
                    // reply to a page-1 request always replaces the data.
                    appendCoupons(result.list ?: ArrayList(), page.pageNo)
                }
            })

            errorLiveData.observe(this@CouponListFragment, EventObserver { message ->
                showErrorStatus(message)
            })

            loadingLiveData.observe(this@CouponListFragment, EventObserver { isLoading ->
                if (isLoading) startLoad() else endLoad()
            })
        }
    }

    /**
     * Hides the action button and ends both the refresh and load-more indicators as successful.
     */
    private fun showEmptyStatus(icon: Int, tips: String) {
        mBinding.layoutStatus.apply {
            root.visibility = View.VISIBLE
            tvStatusFunction.visibility = View.GONE
            tvStatusTips.text = tips
            ivStatusIcon.setImageResource(icon)
        }
        mBinding.refreshLayout.finishRefresh(true)
        mBinding.refreshLayout.finishLoadMore(true)
    }

    /**
     * Shows the action button as a retry and ends the indicators as failed. The click listener is
     * set again on every error.
     */
    private fun showErrorStatus(tips: String) {
        mBinding.layoutStatus.apply {
            root.visibility = View.VISIBLE
            tvStatusFunction.visibility = View.VISIBLE
            tvStatusTips.text = tips
        }
        mBinding.refreshLayout.finishRefresh(false)
        mBinding.refreshLayout.finishLoadMore(false)
        // Retry loading the first page
        mBinding.layoutStatus.tvStatusFunction.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View?) {
                // The retry does not reset pageNo; appendCoupons sets it once page 1 arrives.
                couponModel?.loadCouponList(1, couponStatus)
            }
        })
    }

    private fun hideStatus() {
        // Besides hiding the status layout, this sets the list's background to white.
        mBinding.rvList.setBackgroundResource(R.color.base_white)
        mBinding.layoutStatus.root.visibility = View.GONE
        mBinding.refreshLayout.finishRefresh(true)
        mBinding.refreshLayout.finishLoadMore(true)
    }

    fun onRefreshListData() {
        pageNo = 1
        couponModel?.loadCouponList(1, couponStatus)
    }

    private fun requestNextPage() {
        couponModel?.loadCouponList(pageNo, couponStatus)
    }

    /**
     * Reloads page 1 every time the fragment resumes, for example after coming back from the
     * purchase screen opened by onCouponUse.
     */
    override fun onResume() {
        super.onResume()
        couponModel?.loadCouponList(1, couponStatus)
    }

    /**
     * Page 1 replaces the rows and any later page is appended to them. Emptiness is judged on the
     * combined data, so an empty later page keeps the rows already shown.
     */
    private fun appendCoupons(list: List<CouponBean>, page: Int) {
        if (page == 1) {
            couponAdapter?.setData(list.toMutableList())
        } else {
            couponAdapter?.addAll(list)
        }
        // A null adapter makes this false, which leads to hideStatus.
        if (couponAdapter?.run { this.getData().size == 0 } == true) {
            showEmptyStatus(
                R.mipmap.base_ic_status_empty,
                resources.getString(com.talbera.transaction.R.string.transaction_no_coupons_now)
            )
        } else {
            hideStatus()
        }
        pageNo = page + 1
    }
}
