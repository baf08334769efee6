/*
 * Shows a product list beside a ViewPager2 of per-product instance pages, so the user can pick
 * instances and start a renewal or an upgrade. initView reads the chosen product code and the
 * product list from the arguments, builds the pager adapter over instanceFragments and wires the
 * submit and select-all controls. initObserver fills instanceFragments with one page per product,
 * so it depends on productList already being set. Taps in the product list go through
 * ProductSelectCallback, which updates productCode and switches pages via showInstancePage. Submit
 * and select-all always act on the GroupAdapter of the page currently shown.
 */
package com.talbera.transaction.fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.talbera.basic.adapter.GroupAdapter
import com.talbera.basic.bean.ProductBean
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.PayConstants
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.libutil.commonutil.Clog
import com.talbera.transaction.R
import com.talbera.transaction.adapter.ProductSelectItem
import com.talbera.transaction.activity.FiltrateProductActivity
import com.talbera.transaction.databinding.TransactionFragmentFiltrateCustomizedBinding

class FiltrateCustomizedFragment : BaseViewBindingFragment<TransactionFragmentFiltrateCustomizedBinding>() {
    private lateinit var pageAdapter : ViewPageAdapter
    private var productList : List<ProductBean> = ArrayList()
    /**
     * Holds one page per productList entry in the same order, so a product's list index is also
     * its pager position; ViewPageAdapter receives this same list object.
     */
    private var instanceFragments : MutableList<FiltrateCustomizeInstanceFragment> = ArrayList()
    private var productAdapter : BaseRvAdapter2<ProductBean>? = null
    private var filtrateActivity : FiltrateProductActivity? = null
    /**
     * Starts from the "productBean" argument and is read back by list rows through
     * getProductCodeValue.
     */
    private var productCode : String? = null

    private fun setupProductList() {
        val itemDecoration = CustomizedLayoutManager(filtrateActivity)
        mBinding.rvProductCustomized.layoutManager = itemDecoration
        // The rows come from productList as it stands when this runs, which is why initView calls
        // this only after assigning productList.
        productAdapter =
            object : BaseRvAdapter2<ProductBean>(productList) {
                override fun onCreateItem(viewType: Int): AdapterItem2<ProductBean> {
                    return ProductSelectItem(ProductSelectCallback(this@FiltrateCustomizedFragment))
                }
            }
        mBinding.rvProductCustomized.adapter = productAdapter
    }

    /**
     * Looked up on every read from the pager's current item; with an empty instanceFragments the
     * index lookup throws.
     */
    private val currentGroupAdapter: GroupAdapter
        get() {
            val currentPosition = mBinding.vpContent.currentItem
            return instanceFragments[currentPosition].adapter
        }

    private fun onSubmitClick(trigger: View) {
        // Submitting does nothing when the current page has no selected instances.
        val data = currentGroupAdapter.selectedInsList
        if (data == null || data.size == 0) return
        // A renewal deal type launches renewal; every other type launches upgrade, both tagged
        // "filtrate".
        if (filtrateActivity!!.dealType == PayConstants.BIZ_TYPE_RENEWAL) { //续费
            GlobalJumpUtil.launchRenew(requireActivity(), data, "filtrate")
        } else {
            // 升级
            GlobalJumpUtil.launchUpgrade(requireActivity(), data, "filtrate")
        }
    }

    private fun onSelectAllClick(trigger: View) {
        // The row click toggles the checkbox itself, and the new state decides whether to select
        // or clear all, on the current page only.
        mBinding.cbAllSelect.isChecked = !mBinding.cbAllSelect.isChecked
        if (mBinding.cbAllSelect.isChecked) {
            Clog.d("select_all", "getInsListByGroup(0)")
            currentGroupAdapter.setSelectAllData()
            return
        }
        currentGroupAdapter.cancelSelectAll()
    }

    private fun showInstancePage(position: Int) {
        mBinding.vpContent.currentItem = position
        // The target page's own count drives the bar and the button; for example, a count of 0
        // hides the bar and shows the disabled background.
        val length = instanceFragments[position].selectedInsCount
        if (length > 0) {
            setFunctionBarVisible(View.VISIBLE)
        } else {
            setFunctionBarVisible(View.GONE)
        }
        updateSelectCount(length)
    }

    private class ProductSelectCallback(val fragment: FiltrateCustomizedFragment) : ProductSelectItem.ProductSelectListener{
        override fun onProductSelected(model: ProductBean) {
            // Picking a product by model shows that product's page, or the first page if it is not listed.
            fragment.productCode = model.productCode
            val index = fragment.productList.indexOfFirst { it.productCode == model.productCode }
            fragment.showInstancePage(index.coerceAtLeast(0))
        }
        override fun getProductCodeValue() : String{
            // Throws if productCode is null; it is normally set in initView before any row is
            // bound.
            return fragment.productCode!!
        }

        override fun onPositionSelected(position: Int) {
            fragment.productCode = fragment.productList[position].productCode
            fragment.showInstancePage(position)
            // Rebinds every row so each one is drawn against the new productCode.
            fragment.productAdapter?.notifyDataSetChanged()
        }
    }

    public override fun initObserver() {
        // Each page gets its ProductBean under "productBean"; running this twice would append
        // duplicate pages.
        for (bean in productList){
            val f = FiltrateCustomizeInstanceFragment()
            val bundle = Bundle()
            bundle.putParcelable("productBean", bean)
            f.arguments = bundle
            instanceFragments.add(f)
        }
    }
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    public override fun initView() {
        // Both arguments are required, and a missing one fails on the !! call.
        productCode = requireArguments().getParcelable<ProductBean>("productBean")!!.productCode
        // The later !! calls on dealType assume the host is a FiltrateProductActivity.
        filtrateActivity = activity as FiltrateProductActivity?
        productList = requireArguments().getParcelableArrayList("customizedList")!!
        pageAdapter = ViewPageAdapter(childFragmentManager, lifecycle, instanceFragments)
        mBinding.tvSubmit.setBackgroundResource(R.drawable.basic_theme_bg_btn_unable)
        mBinding.tvSelectCount.text = String.format(
            resources.getString(R.string.basic_selected_count_cloud_phone),
            0
        )
        mBinding.tvSubmit.setOnClickListener { view -> this@FiltrateCustomizedFragment.onSubmitClick(view) }
        val dealType = filtrateActivity!!.dealType
        if (dealType == PayConstants.BIZ_TYPE_RENEWAL) {
            mBinding.tvSubmit.text =
                resources.getString(R.string.basic_cloud_phone) + resources.getString(R.string.basic_renew)
        } else {
            mBinding.tvSubmit.text =
                resources.getString(R.string.basic_cloud_phone) + resources.getString(R.string.basic_upgrade)
        }
        mBinding.vpContent.adapter = pageAdapter
        // With swiping off, pages change only through product picks in the list.
        mBinding.vpContent.isUserInputEnabled = false
        mBinding.vpContent.offscreenPageLimit = 1
        mBinding.vpContent.setPageTransformer(null as ViewPager2.PageTransformer?)

        // The select-all row is hidden for upgrades and shown for every other deal type.
        if(filtrateActivity!!.dealType == PayConstants.BIZ_TYPE_UPGRADE){
            mBinding.rlSelectAll.visibility = View.GONE  //升级不出现全选多选
        }else{
            mBinding.rlSelectAll.visibility = View.VISIBLE  //续费出现全选多选
        }
        mBinding.rlSelectAll.setOnClickListener {
            onSelectAllClick(it)
        }
        setupProductList()

    }

    override fun getViewBinding(): TransactionFragmentFiltrateCustomizedBinding {
        return TransactionFragmentFiltrateCustomizedBinding.inflate(layoutInflater)
    }

    fun setAllSelected(selected: Boolean) {
        mBinding.cbAllSelect.isChecked = selected
    }

    /**
     * Fills the count into the format string; the submit background switches to enabled only when
     * the count is above zero.
     */
    fun updateSelectCount(count: Int) {
        mBinding.tvSelectCount.text =
            String.format(resources.getString(R.string.basic_selected_count_cloud_phone), count)
        if (count > 0) {
            mBinding.tvSubmit.setBackgroundResource(R.drawable.basic_theme_bg_btn_enable)
        } else {
            mBinding.tvSubmit.setBackgroundResource(R.drawable.basic_theme_bg_btn_unable)
        }
    }

    fun setFunctionBarVisible(visible: Int) {
        mBinding.llFunctionBar.visibility = visible
    }

    /**
     * Hands back the prebuilt fragment instances by position instead of creating new ones.
     */
    class ViewPageAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, private val fragments: List<Fragment>) :
        FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }
}
