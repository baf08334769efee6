/*
 * Lets the user pick one coupon for a goods item and hands the choice back through LiveDataBus.
 * onCreate reads goods_id and the current coupon_bean from the intent, then asks CouponSelectModel
 * for that goods item's coupons. The observer puts the list into a RecyclerView, whose CouponItem
 * rows read and change selectedCoupon through a callback. selectedCoupon is the state shared by
 * the rows, the list observer and onDestroy: the observer clears it when no coupon can be chosen.
 * The confirm button only finishes, because onDestroy posts whatever is selected at that moment.
 */
package com.talbera.transaction.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R as BasicR
import com.talbera.basic.bean.CouponBean
import com.talbera.bizlibrary.R as BaseR
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.LiveDataBus
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.transaction.R
import com.talbera.transaction.adapter.CouponItem
import com.talbera.transaction.databinding.TransactionActivityCouponSelectBinding
import com.talbera.transaction.viewmodel.CouponSelectModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory

class CouponSelectActivity : BaseTitleActivity() {

    private lateinit var viewBinding: TransactionActivityCouponSelectBinding
    private var adapter: BaseRvAdapter2<CouponBean>? = null
    private val viewModel by lazy { createViewModel() }
    private var goodsId: Long = 0
    private var selectedCoupon: CouponBean? = null

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // getContentLayout reads viewBinding.root, so the binding is inflated before
        // super.onCreate in case the base activity asks for the content view during its own
        // onCreate.
        viewBinding = TransactionActivityCouponSelectBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(BasicR.string.basic_coupon)
        initAdapter()
        initView()
        observeViewModel()
        // A missing goods_id becomes 0, and a missing coupon_bean leaves the selection null. The
        // row callback reads selectedCoupon only when asked, so reading it after initAdapter still
        // works.
        goodsId = intent.getLongExtra("goods_id", 0)
        selectedCoupon = intent.getSerializableExtra("coupon_bean") as CouponBean?
        viewModel.loadGoodsCouponList(goodsId)
    }

    private fun initView() {
        viewBinding.refreshLayout.setEnableLoadMore(false)
        viewBinding.refreshLayout.setOnRefreshListener {
            clickRefresh()
        }
        viewBinding.tvConfirm.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View?) {
                finish()
            }
        })
    }

    override fun onDestroy() {
        // The result is posted on every way out, back press included, not only on confirm. With
        // nothing selected, null is posted under "select_coupon".
        LiveDataBus.get().with<CouponBean?>("select_coupon").postValue(selectedCoupon)
        super.onDestroy()
    }

    private fun initAdapter() {
        adapter = object : BaseRvAdapter2<CouponBean>(null) {
            override fun onCreateItem(viewType: Int): AdapterItem2<CouponBean> {
                return CouponItem(object : CouponItem.ItemCallback {
                    override fun getSelectedCouponId(): Long {
                        // Gives 0 when nothing is selected.
                        return selectedCoupon?.couponId ?: 0L
                    }

                    override fun onCouponSelected(bean: CouponBean?) {
                        selectedCoupon = bean
                        // Rebinds every row so that each one asks again for the selected id, and
                        // the previously chosen row redraws as unselected.
                        notifyDataSetChanged()
                    }

                    override fun onCouponUse(bean: CouponBean) {
                        // 在选择模式下，使用按钮不做额外处理
                    }

                })
            }
        }
        viewBinding.rvList.adapter = adapter
    }

    private fun observeViewModel() = with(viewModel) {
        goodsCouponList.observe(this@CouponSelectActivity, EventObserver {
            // Drops the event if the adapter has not been created yet.
            adapter ?: return@EventObserver
            if (it.isEmpty()) {
                loadEmpty(
                    BaseR.mipmap.base_ic_status_empty,
                    resources.getString(R.string.transaction_no_coupons_now)
                )
                viewBinding.tvConfirm.visibility = View.GONE
                viewBinding.refreshLayout.finishRefresh(true)
                // With no coupons, the selection is cleared so that onDestroy posts null.
                selectedCoupon = null
            } else {
                // 所有优惠券都不可用或已过期时，清除选中项
                if (it.all { coupon -> 
                    coupon.couponStatus in arrayOf("unavl", "exp")
                }) {
                    selectedCoupon = null
                }
                
                viewBinding.tvConfirm.visibility = View.VISIBLE
                adapter?.setData(it.toMutableList())
                viewBinding.refreshLayout.finishRefresh(true)
                loadSuccess()
            }
        })
        errorLiveData.observe(this@CouponSelectActivity, EventObserver {
            // Ends the pull-to-refresh with a failure flag before the failure state shows the
            // message.
            viewBinding.refreshLayout.finishRefresh(false)
            loadFail(tipStr = it)
        })
        loadingLiveData.observe(this@CouponSelectActivity, EventObserver {
            if (it) startLoad() else endLoad()
        })
    }

    override fun clickRefresh() {
        viewModel.loadGoodsCouponList(goodsId)
    }

    private fun createViewModel(): CouponSelectModel {
        return ViewModelProvider(
            this, TransactionViewModelFactory(
                this
            )
        ).get(CouponSelectModel::class.java)
    }
}
