/*
 * Lists the cloud-phone instances of one order and lets the user copy their codes. The order id
 * comes from the order_id extra, and OrderModel loads that order once, in onCreate. When
 * orderDetail delivers the order, its first item's instances fill the list, the comma-joined codes
 * are stored for the copy button, and the bottom bar shows the count. A missing instance list or a
 * detailMessage failure shows loadFail and hides the bottom bar.
 */
package com.talbera.transaction.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.transaction.adapter.OrderInstanceItem
import com.talbera.transaction.bean.OrderDetailBean
import com.talbera.transaction.bean.OrderSkuItem
import com.talbera.transaction.databinding.TransactionActivityOrderInstanceBinding
import com.talbera.transaction.viewmodel.OrderModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory

class OrderInstanceActivity : BaseTitleActivity() {
    private val model by lazy { createViewModel(this) }
    private var orderId = 0L
    /**
     * Holds the comma-joined codes from the last load. It is null until then, so the copy button
     * shows the basic_copy_empty toast.
     */
    private var instanceCodes: String? = null
    private lateinit var binding: TransactionActivityOrderInstanceBinding
    private lateinit var adapter: BaseRvAdapter2<InstanceBean>

    override fun getContentLayout(): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so getContentLayout can return binding.root when the base
        // class asks for it.
        binding = TransactionActivityOrderInstanceBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.basic_cloud_phone)
        orderId = intent.getLongExtra("order_id", 0)
        initView()
        observeViewModel()
        // There is no pull-to-refresh here, so this is the only load request.
        model.loadOrderDetail(orderId)
    }

    private fun initView() {
        binding.rvList.setHasFixedSize(true)
        binding.rvList.itemAnimator = DefaultItemAnimator()
        // Starts with no data, and each row is drawn by OrderInstanceItem. The rows are filled
        // later through setData.
        adapter = object : BaseRvAdapter2<InstanceBean>(null) {
            override fun onCreateItem(viewType: Int): AdapterItem2<InstanceBean> {
                return OrderInstanceItem()
            }
        }
        binding.rvList.adapter = adapter
        binding.tvCopy.setOnFilterFastClickListener {
            // TextUtils.isEmpty treats null and "" the same, so both cases give the empty toast.
            if (!TextUtils.isEmpty(instanceCodes)) {
                val clip = ClipData.newPlainText("text", instanceCodes)
                val clipboard =
                    this@OrderInstanceActivity.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(clip)
                ToastHelper.show(resources.getString(R.string.basic_copy_success))
            } else {
                ToastHelper.show(resources.getString(R.string.basic_copy_empty))
            }
        }
    }

    private fun observeViewModel() {
        model.orderDetail.observe(this, EventObserver { (data, _) ->
            val skuItems = (data as OrderDetailBean).items[0] as OrderSkuItem
            val instances = skuItems.instances
            // A null or empty instance list gives the empty tip with no bottom bar.
            if (instances.isNullOrEmpty()) {
                loadFail(
                    tipStr = resources.getString(com.talbera.transaction.R.string.transaction_cloud_phone_empty)
                )
                binding.llBottomBar.visibility = View.GONE
            } else {
                adapter.setData(instances.toMutableList())
                val sb = StringBuilder()
                // Codes that are null or empty are skipped: codes "A", "" and "B" give "A,B".
                for (bean in instances) {
                    if (TextUtils.isEmpty(bean.instanceCode)) {
                        continue
                    }
                    sb.append(bean.instanceCode).append(",")
                }
                // Drops the trailing comma. The check leaves an empty builder untouched.
                if (sb.length > 1) {
                    sb.deleteCharAt(sb.length - 1)
                }
                instanceCodes = sb.toString()
                // If every code was empty, instanceCodes is "" and the copy button is hidden.
                binding.tvCopy.visibility =
                    if (!TextUtils.isEmpty(instanceCodes)) View.VISIBLE else View.GONE
                // The count is instances.size, so entries with empty codes still count: three
                // instances with one empty code shows 3.
                binding.tvAssignmentCount.text =
                    resources.getString(com.talbera.transaction.R.string.transaction_cloud_phones_success_allocated)
                        .format(instances.size)
                binding.llBottomBar.visibility = View.VISIBLE
            }
        })
        // A failed load hides the bottom bar, so no stale copy action or count stays visible.
        model.detailMessage.observe(this, EventObserver { (message, _) ->
            loadFail(tipStr = message)
            binding.llBottomBar.visibility = View.GONE
        })
    }


    private fun createViewModel(activity: FragmentActivity): OrderModel {
        val factory = TransactionViewModelFactory(activity)
        return ViewModelProvider(activity, factory)[OrderModel::class.java]
    }
}
