/*
 * Hosts an instance-selection flow whose title, icon, request, maximum count and final action all
 * come from a FunctionStrategy chosen by the "function_type" intent extra. It shows a group and
 * instance selection fragment, or a search fragment when the search text is not empty, inside
 * fl_content. InsFunctionSelectViewModel sends one-shot events for group lists, instance pages,
 * select-all results, search results, errors and loading state. The observers pass these to the
 * fragments or to the base class's load states. A confirmed selection is deep-copied into
 * GlobalData.selectInstanceList, then the strategy runs with the comma-joined ids and the extra
 * params.
 */
package com.talbera.device.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.databinding.BasicFragmentBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.activity.BaseSearchActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.device.fragment.InsFunctionSearchFragment
import com.talbera.device.fragment.InsFunctionSelectFragment
import com.talbera.device.strategy.FunctionStrategy
import com.talbera.device.strategy.FunctionStrategyFactory
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.InsFunctionSelectViewModel
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.uiutil.widget.ToastHelper

/**
 * 实例选择界面
 */
class InsFunctionSelectActivity : BaseSearchActivity() {

    private lateinit var viewBinding: BasicFragmentBinding

    /**
     * Assigned in onCreate, so the strategy-backed public methods must not be called before then.
     */
    private lateinit var strategy: FunctionStrategy

    private var selectFragment: InsFunctionSelectFragment? = null
    private var searchFragment: InsFunctionSearchFragment? = null
    private var extraParams: Map<String, Any?>? = null

    private val viewModel by lazy { createViewModel(this) }

    /**
     * Despite its name, this returns the strategy's maximum count.
     */
    fun getStrategyType(): Int {
        return strategy.getMaxCount()
    }

    /**
     * A tap on the title bar's function icon is handed to the strategy's prepare step.
     */
    override fun clickFunction() {
        strategy.prepare(this)
    }

    override fun clickRefresh() {
        viewModel.getGroupList(buildInstanceRequest())
    }

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        viewBinding = BasicFragmentBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)

        // If the extra is missing, toString on the null value produces the text "null", and that
        // text goes to the factory.
        functionType = intent.getStringExtra("function_type").toString()
        strategy = FunctionStrategyFactory.create(functionType)

        // If the extra is absent, the map holds the key with a null value.
        extraParams=mapOf("proxy_ip_list" to intent.getSerializableExtra("proxy_ip_list"))

        // An icon resource of 0 means no icon, so the overload without the icon argument is used.
        if(strategy.getIconRes()!=0){
            setTitleBar(strategy.getTitleRes(), com.talbera.device.R.string.device_hint_search, R.string.basic_clear, strategy.getIconRes())
        }else{
            setTitleBar(strategy.getTitleRes(), com.talbera.device.R.string.device_hint_search, R.string.basic_clear)
        }


        showSelectFragment()
        observeViewModel()
        viewModel.getGroupList(buildInstanceRequest())
    }

    override fun textChanged(text: String) {
        Clog.d("searchInstance", "textChanged:$text")
        // Clearing the search text returns to the selection fragment and clears any load-state
        // screen.
        if (text.isEmpty()) {
            showSelectFragment()
            loadSuccess()
        } else {
            val req = buildInstanceRequest()
            // The search uses the same strategy-built request, with the keyword added.
            req.keyword = text
            viewModel.searchInstanceList(req)
        }
    }

    fun onSelectionConfirmed(selectList: List<InstanceBean>) {
        // An empty confirmation does nothing: the global list is left alone and the strategy is
        // not run.
        if (selectList.isEmpty()) return
        // For example, instances with ids 12 and 34 give "12,34".
        val insIds = selectList.joinToString(",") { it.instanceId.toString() }
        // Stores a deep copy in the shared list; GroupMoveActivity, for example, copies this list
        // and clears it when it is created.
        GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(selectList)

        strategy.execute(this, selectList, insIds, extraParams)
    }

    fun getStrategyTitle(): String {
        return strategy.getLabel(this)
    }

    fun getFunctionType(): String {
        return functionType
    }

    private var functionType: String = ""

    fun buildInstanceRequest(): InstanceReqBean {
        return strategy.getRequestBean()
    }

    private fun observeViewModel() {
        viewModel.groupList.observe(this, EventObserver {
            onListResult(this, it)
        })
        viewModel.groupListError.observe(this, EventObserver {
            onSearchError(this, it)
        })
        viewModel.instanceList.observe(this, EventObserver {
            onSelectionChanged(this, it)
        })
        viewModel.instanceListError.observe(this, EventObserver {
            onToastError(this, it)
        })
        viewModel.selectInstanceList.observe(this, EventObserver {
            onFilterResult(this, it)
        })
        viewModel.searchResult.observe(this, EventObserver {
            onSearchSuccess(this, it)
        })
        viewModel.searchError.observe(this, EventObserver {
            onSearchFailed(this, it)
        })
        viewModel.loadingLiveData.observe(this, EventObserver {
            onLoadingChanged(this, it)
        })
    }

    private fun onListResult(
        activity: InsFunctionSelectActivity,
        it: ApiBaseResult<List<GroupBean>>
    ) {
        // Null data is shown as an empty group list.
        activity.selectFragment?.showGroupList(it.data as List<GroupBean>? ?: arrayListOf())
    }

    private fun onSearchError(
        activity: InsFunctionSelectActivity,
        it: String
    ) {
        activity.loadFail(tipStr = it)
    }

    private fun onSelectionChanged(
        activity: InsFunctionSelectActivity,
        it: Triple<ApiResultList<List<InstanceBean>>, GroupBean, Int>
    ) {
        // Passes the page result, the group it belongs to and the accompanying Int to the
        // selection fragment unchanged.
        activity.selectFragment?.onInstancePageLoaded(
            it.first, it.second, it.third
        )
    }

    private fun onToastError(activity: InsFunctionSelectActivity, it: String) {
        ToastHelper.show(it)
        // Also ends the loading indicator, because the failed request will send no further update.
        activity.endLoad()
    }

    private fun onFilterResult(
        activity: InsFunctionSelectActivity,
        it: Map<GroupBean, List<InstanceBean>>
    ) {
        activity.selectFragment?.applySelectAll(it)
    }

    private fun onSearchSuccess(activity: InsFunctionSelectActivity, it: Unit) {
        Clog.d("searchInstance", "searchInstanceListSuccess:${activity.viewModel.searchResultList.size}")
        // The event itself carries Unit, so the results are read from the view model's
        // searchResultList.
        if (activity.viewModel.searchResultList.isEmpty()) {
            activity.loadEmpty(
                R.mipmap.basic_ic_status_filtrate_empty,
                activity.resources.getString(com.talbera.device.R.string.device_no_eligible_could_phone)
            )
        } else {
            activity.loadSuccess()
            activity.showSearchFragment()
        }
    }

    private fun onSearchFailed(activity: InsFunctionSelectActivity, it: String) {
        activity.loadFail(tipStr = it)
    }

    private fun onLoadingChanged(activity: InsFunctionSelectActivity, loading: Boolean) {
        if (loading) {
            activity.startLoad()
        } else {
            activity.endLoad()
        }
    }

    private fun showFragment(fragment: Fragment) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // Hides every added fragment, including the target, then shows or adds the target, so only
        // the target stays visible.
        fm.fragments.forEach { ft.hide(it) }
        if (fragment.isAdded) {
            ft.show(fragment)
        } else {
            ft.add(com.talbera.device.R.id.fl_content, fragment)
        }
        // commit is asynchronous, so the swap takes effect on a later main-thread pass.
        ft.commit()
    }

    private fun showSearchFragment() {
        // Created on the first non-empty search result; later searches call refreshData on the
        // existing instance before it is shown.
        if (searchFragment == null) {
            searchFragment = InsFunctionSearchFragment()
        } else {
            Clog.d("searchInstance", " searchFragment?.updateData()")
            searchFragment?.refreshData()
        }
        showFragment(searchFragment!!)
    }

    private fun showSelectFragment() {
        if (selectFragment == null) {
            // Created once and reused, so the selection state held by the fragment survives a trip
            // through search.
            selectFragment = InsFunctionSelectFragment()
        }
        showFragment(selectFragment!!)
    }

    private fun createViewModel(_activity: InsFunctionSelectActivity): InsFunctionSelectViewModel {
        return ViewModelProvider(
            _activity,
            DeviceViewModelFactory(_activity)
        )[InsFunctionSelectViewModel::class.java]
    }
}
