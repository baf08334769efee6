package com.talbera.device.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.talbera.basic.bean.ApiResultPage
import com.talbera.basic.bean.ConnectTimeBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.databinding.BaseFragmentListBinding
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.device.adapter.PadListItem
import com.talbera.device.helper.PlayerHelper
import com.talbera.libutil.uiutil.LifeCycleChecker

/**
 * The device list in list mode (display_mode_list): one PadListItem row per instance of the
 * host DeviceFragment's list, paged like the grid mode. A row opens the player, its manage button
 * the host's manage panel.
 */
class PadListFragment : BaseViewBindingFragment<BaseFragmentListBinding>() {

    private var deviceFragment: DeviceFragment? = null

    private var adapter: BaseRvAdapter2<InstanceBean>? = null

    private var layoutManager: LinearLayoutManager? = null

    fun setDeviceFragment(fragment: DeviceFragment?) {
        deviceFragment = fragment
    }

    override fun getViewBinding(): BaseFragmentListBinding {
        return BaseFragmentListBinding.inflate(layoutInflater)
    }

    override fun initObserver() {}

    override fun initView() {
        layoutManager = LinearLayoutManager(activity)
        adapter = object : BaseRvAdapter2<InstanceBean>(deviceFragment?.instanceList) {
            override fun onCreateItem(viewType: Int): AdapterItem2<InstanceBean> {
                return PadListItem(object : PadListItem.ItemCallback {
                    override fun onItemClick(instanceBean: InstanceBean) {
                        enterPlayer(instanceBean)
                    }

                    override fun onManageClick(instanceBean: InstanceBean) {
                        deviceFragment?.showManageDialog(instanceBean)
                    }
                })
            }
        }
        mBinding.refreshLayout.setEnableRefresh(false)
        mBinding.refreshLayout.setEnableLoadMore(true)
        mBinding.refreshLayout.setOnLoadMoreListener { deviceFragment?.refreshInstanceList() }
        mBinding.rvList.layoutManager = layoutManager
        mBinding.rvList.adapter = adapter
    }

    /**
     * The same checks as the grid: no player for an abnormal instance or while entering is refused.
     */
    private fun enterPlayer(instanceBean: InstanceBean) {
        val host = deviceFragment ?: return
        if (!LifeCycleChecker.isFragmentSurvival(this)) return
        if (PlayerHelper.checkEnterControl() || PlayerHelper.isAbnormalInstance(instanceBean)) {
            return
        }
        val bean = ConnectTimeBean()
        bean.instanceId = instanceBean.instanceId
        bean.instanceName = instanceBean.instanceName
        bean.startClickTime = System.currentTimeMillis()
        GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(host.instanceList)
        GlobalJumpUtil.launchDevicePlayActivity(requireActivity(), instanceBean, bean, "", host.getPlayerSwitchContext())
    }

    /**
     * Every page hands the whole list; the last page (pageNo at pageTotal) ends loading more.
     * Page 1 scrolls to the top. Without a page (a failed load) the list stays as it is.
     */
    fun onPadListLoaded(targetById: Boolean, instanceList: List<InstanceBean>, page: ApiResultPage?) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return
        }
        if (page == null) {
            mBinding.refreshLayout.finishLoadMore(false)
            return
        }
        mBinding.refreshLayout.finishLoadMore(true)
        if (page.pageNo >= page.pageTotal) {
            mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            mBinding.refreshLayout.setNoMoreData(false)
        }
        adapter?.setData(instanceList.toMutableList())
        if (page.pageNo == 1 && !targetById) {
            scrollToTop()
        }
    }

    fun refreshItems(posList: List<Int>) {
        val list = deviceFragment?.instanceList ?: return
        posList.forEach { pos ->
            if (pos < list.size && pos < (adapter?.itemCount ?: 0)) {
                adapter?.mData?.set(pos, list[pos])
                adapter?.notifyItemChanged(pos)
            }
        }
    }

    fun scrollToTop() {
        if (!LifeCycleChecker.isFragmentSurvival(this)) return
        mBinding.rvList.scrollToPosition(0)
    }
}
