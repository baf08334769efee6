/*
 * Shows a paged list of proxy IPs, lets the user pick one, optionally checks it, and binds it to
 * the instance id passed in the intent. onCreate sets up the list, listeners and ViewModel
 * observers, then requests page 1. ViewModel results arrive as observed events that fill the
 * adapter, update the refresh layout's paging state, or show empty and failure views. The current
 * pick lives in selectedIp, which the item callback, both buttons and updateBindButton share, and
 * a refresh clears it. A successful bind opens the proxy task list, flags device data for refresh
 * and closes the screen.
 */
package com.talbera.device.activity

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator

import com.talbera.basic.adapter.ProxyIpItem
import com.talbera.basic.bean.ProxyCheckStatus
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.bean.ProxyReqBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.R
import com.talbera.device.databinding.DeviceActivityProxyBindBinding
import com.talbera.device.utils.ProxyCheckHelper
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.ProxyIpViewModel
import com.talbera.libutil.uiutil.widget.ToastHelper

class ProxyBindActivity : BaseTitleActivity() {

    private lateinit var binding: DeviceActivityProxyBindBinding
    private var instanceId: Long? = null
    private var selectedIp: ProxyIpBean? = null
    /**
     * Check results keyed by proxyIpId. Entries are never removed, so a status survives list
     * refreshes, and ids with no entry read as NONE.
     */
    private val checkStatusMap = mutableMapOf<Long, ProxyCheckStatus>()

    private var adapter: BaseRvAdapter2<ProxyIpBean>? = null
    /**
     * Page to request on the next load-more. A refresh resets it to 1, and appendData sets it to
     * the page just received plus one.
     */
    private var nextPage = 1
    private var totalPages = 0
    /**
     * Lazy, so the ViewModel is first created when observeViewModel runs inside onCreate.
     */
    private val viewModel by lazy { createViewModel() }

    override fun getContentLayout(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate, so binding is already set if getContentLayout is called
        // from there. Reading the lateinit earlier would throw.
        binding = DeviceActivityProxyBindBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)

        setTitleBar(R.string.device_proxy_bind)

        // If the extra is missing this yields 0, which bindProxy then sends as "0".
        instanceId = intent.getLongExtra("instance_id", 0)

        initView()
        initAdapter()
        initListeners()
        observeViewModel()
        onRefreshListData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending check from checkSelectedProxy, whose callback writes to this activity's
        // map and adapter.
        ProxyCheckHelper.cancelCheck()
    }

    override fun clickRefresh() {
        onRefreshListData()
    }

    private fun initView() {
        binding.rvList.setHasFixedSize(true)
        binding.rvList.itemAnimator = DefaultItemAnimator()
    }

    private fun initAdapter() {
        adapter = object : BaseRvAdapter2<ProxyIpBean>(null) {
            override fun onCreateItem(viewType: Int): AdapterItem2<ProxyIpBean> {
                return ProxyIpItem(object : ProxyIpItem.ItemCallback {
                    override fun isSelected(bean: ProxyIpBean): Boolean {
                        // Compared by proxyIpId, so a different object with the same id also shows
                        // as selected.
                        return selectedIp?.proxyIpId == bean.proxyIpId
                    }

                    // Single-select: checking a row replaces the previous pick and redraws all
                    // rows so the old checkbox clears. Unchecking only clears the pick when it is
                    // the current one. Either way the bind button is updated.
                    override fun onItemSelected(bean: ProxyIpBean, isSelected: Boolean) {
                        if (isSelected) {
                            val lastSelected = selectedIp
                            selectedIp = bean
                            if (lastSelected?.proxyIpId != bean.proxyIpId) {
                                adapter?.notifyDataSetChanged()
                            }
                        } else {
                            if (selectedIp?.proxyIpId == bean.proxyIpId) {
                                selectedIp = null
                                adapter?.notifyDataSetChanged()
                            }
                        }
                        updateBindButton()
                    }

                    override fun clickDetails(bean: ProxyIpBean, v: View) {
                        // Not used in this activity
                    }

                    override fun getCheckStatus(bean: ProxyIpBean): ProxyCheckStatus {
                        // Rows that have never been checked show NONE.
                        return checkStatusMap[bean.proxyIpId] ?: ProxyCheckStatus.NONE
                    }

                    override fun isManageMode(): Boolean = false

                    override fun alwaysShowCheckbox(): Boolean = true

                    override fun isSingleSelectMode(): Boolean = true

                    override fun hideMoreButton(): Boolean = true
                })
            }
        }
        binding.rvList.adapter = adapter
    }

    private fun initListeners() {
        binding.refreshLayout.setOnRefreshListener { onRefreshListData() }
        binding.refreshLayout.setOnLoadMoreListener { onXRefreshLoadMore() }

        // Detect button
        binding.llDetect.setOnFilterFastClickListener {
            checkSelectedProxy()
        }

        // Bind button
        binding.tvBind.setOnFilterFastClickListener {
            bindProxy()
        }
    }

    private fun observeViewModel() {
        viewModel.apply {
            // The response does not say whether a pull-to-refresh or a load-more asked for it, so
            // both indicators are stopped.
            proxyIpListLive.observe(this@ProxyBindActivity, EventObserver {
                binding.refreshLayout.finishRefresh(true)
                binding.refreshLayout.finishLoadMore(true)

                val pageBean = it.page
                // A missing page object counts as an empty result. The resource switch decides
                // whether the empty view also shows the subscribe label, and both variants open
                // the subscription screen when clicked.
                if (pageBean == null) {
                    if (resources.getBoolean(com.app.biz_variety.R.bool.var_proxy_ip_checkstand_switch)) {
                        loadEmpty(
                            null,
                            resources.getString(com.talbera.basic.R.string.basic_data_empty_proxy),
                            resources.getString(com.talbera.basic.R.string.basic_subscribe)
                        ) {
                            GlobalJumpUtil.launchSubscriptionIp(this@ProxyBindActivity)
                        }
                    } else {
                        loadEmpty(null, resources.getString(com.talbera.basic.R.string.basic_data_empty_proxy)) {
                            GlobalJumpUtil.launchSubscriptionIp(this@ProxyBindActivity)
                        }
                    }
                    return@EventObserver
                }

                totalPages = pageBean.pageTotal
                // For example, pageNo 3 of pageTotal 3 stops further load-more, while 2 of 3 turns
                // it back on after an earlier no-more-data state.
                if (pageBean.pageNo >= pageBean.pageTotal) {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    binding.refreshLayout.setNoMoreData(false)
                }

                // A null list becomes an empty one, so appendData still updates nextPage and the
                // empty-or-success view.
                appendData(it.list?.toMutableList() ?: arrayListOf(), pageBean.pageNo)
            })

            proxyIpListErrorLive.observe(this@ProxyBindActivity, EventObserver {
                loadFail(null, it)
                binding.refreshLayout.finishRefresh(false)
                binding.refreshLayout.finishLoadMore(false)
            })

            bindSuccessLive.observe(this@ProxyBindActivity, EventObserver {
                ToastHelper.show(resources.getString(R.string.device_proxy_bind_success))
                GlobalJumpUtil.launchProxyTaskList(this@ProxyBindActivity)
                // Set before finish so screens that read GlobalData later see that device data
                // needs reloading.
                GlobalData.needRefreshDevice = true
                finish()
            })

            bindErrorLive.observe(this@ProxyBindActivity, EventObserver {
                ToastHelper.show(it)
            })

            loadingLiveData.observe(this@ProxyBindActivity, EventObserver {
                if (it) {
                    startLoad()
                } else {
                    endLoad()
                }
            })
        }
    }

    /**
     * Page 1 replaces the adapter data and later pages append. The empty check looks at all loaded
     * rows, so an empty later page keeps the rows already shown.
     */
    private fun appendData(list: MutableList<ProxyIpBean>, pageNo: Int) {
        if (pageNo == 1) {
            adapter?.setData(list)
        } else {
            adapter?.addAll(list)
        }

        if (adapter == null || adapter?.getData()?.isEmpty() == true) {
            if (resources.getBoolean(com.app.biz_variety.R.bool.var_proxy_ip_checkstand_switch)) {
                loadEmpty(
                    null,
                    resources.getString(com.talbera.basic.R.string.basic_data_empty_proxy),
                    resources.getString(com.talbera.basic.R.string.basic_subscribe)
                ) {
                    GlobalJumpUtil.launchSubscriptionIp(this@ProxyBindActivity)
                }
            } else {
                loadEmpty(null, resources.getString(com.talbera.basic.R.string.basic_data_empty_proxy)) {
                    GlobalJumpUtil.launchSubscriptionIp(this@ProxyBindActivity)
                }
            }
        } else {
            loadSuccess()
        }
        // For example, after page 2 arrives, the next load-more requests page 3.
        nextPage = pageNo + 1
    }

    /**
     * The selection is cleared because the list is about to be replaced, and the bind button stays
     * disabled until the user picks again.
     */
    private fun onRefreshListData() {
        nextPage = 1
        selectedIp = null
        updateBindButton()
        viewModel.loadProxyIpList(
            ProxyReqBean(
                pageNo = nextPage
            )
        )
    }

    /**
     * Uses nextPage from the last successful appendData. If no page has arrived yet, it is still
     * 1.
     */
    private fun onXRefreshLoadMore() {
        viewModel.loadProxyIpList(
            ProxyReqBean(
                pageNo = nextPage
            )
        )
    }

    private fun checkSelectedProxy() {
        val ipBean = selectedIp
        if (ipBean == null) {
            ToastHelper.show(resources.getString(R.string.device_select_proxy_first))
            return
        }

        // Marked CHECKING and redrawn before the asynchronous check, so the row shows progress
        // while it runs.
        checkStatusMap[ipBean.proxyIpId] = ProxyCheckStatus.CHECKING
        adapter?.notifyDataSetChanged()

        ProxyCheckHelper.checkProxyById(ipBean.proxyIpId, object : ProxyCheckHelper.SingleCheckCallback {
            override fun onResult(result: ProxyCheckHelper.CheckResult) {
                // Success with a good ping gives NORMAL. A failed ping gives TIMEOUT. Anything
                // else, such as success without a good ping, gives ABNORMAL.
                checkStatusMap[ipBean.proxyIpId] = when {
                    result.isSuccess && result.isPingOk -> ProxyCheckStatus.NORMAL
                    result.isPingFailed -> ProxyCheckStatus.TIMEOUT
                    else -> ProxyCheckStatus.ABNORMAL
                }
                // The position is looked up again when the result arrives because the list may
                // have changed meanwhile. If the row is gone, nothing is redrawn, but the status
                // stays in the map.
                val pos = adapter?.getData()?.indexOfFirst { it.proxyIpId == ipBean.proxyIpId } ?: -1
                if (pos >= 0) {
                    adapter?.notifyItemChanged(pos)
                }
            }
        })
    }

    private fun bindProxy() {
        val ipBean = selectedIp
        if (ipBean == null) {
            ToastHelper.show(resources.getString(R.string.device_select_proxy_first))
            return
        }

        // Both ids are sent as strings. The outcome comes back through bindSuccessLive or
        // bindErrorLive.
        viewModel.bindProxy(
            ipBean.proxyIpId.toString(),
            instanceId.toString()
        )
    }

    /**
     * The enabled state and the background both follow whether anything is selected.
     */
    private fun updateBindButton() {
        binding.tvBind.isEnabled = selectedIp != null
        binding.tvBind.setBackgroundResource(
            if (selectedIp != null) com.talbera.basic.R.drawable.basic_theme_bg_btn_enable
            else com.talbera.basic.R.drawable.basic_theme_bg_btn_unable
        )
    }

    /**
     * Uses DeviceViewModelFactory with this activity, and ViewModelProvider returns the same
     * ProxyIpViewModel for this activity across calls.
     */
    private fun createViewModel(): ProxyIpViewModel {
        return ViewModelProvider(
            this,
            DeviceViewModelFactory(this)
        )[ProxyIpViewModel::class.java]
    }
}
