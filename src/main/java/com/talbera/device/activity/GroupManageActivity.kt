/*
 * Shows device groups in an expandable list where the user can add, rename and delete groups and
 * pick instances to move into another group. onCreate builds the view, creates the adapter,
 * registers view-model observers and requests the group list. Expanding a group requests its
 * instances page by page. Each page is appended to the adapter's per-group map, and the next page
 * is requested until the loaded count reaches the group's instanceCount. Group changes reload the
 * list, and a successful move clears cached instances and page numbers before reloading.
 */
package com.talbera.device.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.adapter.GroupAdapter
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.databinding.BasicDialogModifyNameBinding
import com.talbera.basic.dialog.ModifyNameDialog
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.dialog.BaseDialog2
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.device.R
import com.talbera.device.databinding.DeviceActivityGroupManageBinding
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.GroupManageModel
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.libutil.sys.InputMethodUtil
import com.talbera.libutil.uiutil.LifeCycleChecker
import com.talbera.libutil.uiutil.widget.ToastHelper

class GroupManageActivity() : BaseTitleActivity() {
    private lateinit var viewBinding : DeviceActivityGroupManageBinding
    private var groupAdapter: GroupAdapter? = null
    /**
     * Built on first use through getManageModel, which observeModel reaches during onCreate; the
     * factory receives this activity.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this, DeviceViewModelFactory(this)).get(GroupManageModel::class.java)
    }

    /**
     * Next page number to request, keyed by groupId. A missing entry or 0 means page 1. It is
     * written only when a loaded page still leaves the group incomplete, and it is cleared after a
     * successful move.
     */
    private val groupPageNoMap = mutableMapOf<Long, Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate because getContentLayout reads this lateinit property,
        // and reading it before assignment throws.
        viewBinding = DeviceActivityGroupManageBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(com.talbera.basic.R.string.basic_group_management, rightFunctionId = R.string.device_group_add)
        // initView must run before the group list arrives, because the groupList observer drops
        // results while groupAdapter is still null.
        initView()
        observeModel()
        reloadGroupList()
    }

    private fun reloadGroupList(){
        getManageModel().getGroupList(InstanceReqBean())
    }

    /**
     * Page choice: with no entry or 0 stored, page 1 is requested; with 3 stored, page 3. mode is
     * passed through the view model and comes back as the third element of the instanceList event.
     */
    private fun loadGroupInstances(groupBean: GroupBean, mode:Int) {
        val pageNo = groupPageNoMap[groupBean.groupId]
        val curPage = if (pageNo == null || pageNo == 0) {
            1
        } else {
            pageNo
        }
        // The indicator started here is ended by the instanceList observer on an empty page, a
        // missing adapter or the last page, or by instanceListError.
        startLoad()
        getManageModel().getInstanceList(curPage, groupBean, InstanceReqBean(groupId = groupBean.groupId),mode)
    }

    private fun getManageModel() = viewModelLazy.value


    private fun observeModel(){
        getManageModel().groupList.observe(this, EventObserver { baseInfo ->
            val isEmpty = baseInfo.data ==  null || baseInfo.data?.isEmpty() == true
            // A null or empty list shows the empty state and hides the submit button.
            if (isEmpty){
                loadEmpty(tipStr = resources.getString(com.talbera.basic.R.string.basic_data_empty_cloud_phone))
                viewBinding.tvSubmit.visibility = View.GONE
                return@EventObserver
            }
            if (groupAdapter == null){
                return@EventObserver
            }
            viewBinding.tvSubmit.visibility = View.VISIBLE
            loadSuccess()
            val data = baseInfo.data
            // The list is known to be non-empty here, so index 0 exists. The cast to
            // List<GroupBean> is unchecked.
            Clog.d("select_all", "getGroupListSuccess:${(data as List<GroupBean>)[0].childCurrent}")
            groupAdapter?.updateGroupList(baseInfo.data?.toMutableList())
        })
        getManageModel().groupListError.observe(this, EventObserver { err ->
            loadFail(tipStr = err)
        })
        // The event is a Triple: first is the page result with list and page info, second is the
        // group it belongs to, and third is the mode given to loadGroupInstances.
        getManageModel().instanceList.observe(this, EventObserver { data ->

            val isEmpty = data.first.list ==  null || data.first.list?.isEmpty() == true
            // an empty page or a missing adapter ends loading
            if (isEmpty){
                endLoad()
                return@EventObserver
            }
            val adapter = groupAdapter ?: run {
                endLoad()
                return@EventObserver
            }
            val group = data.second
            val instanceListMap = adapter.getInstanceListMap()
            var list = instanceListMap[group.groupId]

            // If nothing is cached yet, the page becomes the group's list; otherwise it is
            // appended. The adapter then receives the whole accumulated list, not just this page.
            if (list.isNullOrEmpty()){
                instanceListMap[group.groupId] = data.first.list!!.toMutableList()
            }else{
                instanceListMap[group.groupId]!!.addAll(data.first.list!!)
            }
            adapter.addInsByGroup(instanceListMap[group.groupId]!!,
                group.groupId
            )
            //need to load next page data
            val loadSize =  instanceListMap[group.groupId]!!.size
            // Example: instanceCount 45 and pages of 20. After page 1, loadSize is 20, so 2 is
            // stored and page 2 is requested. After page 3, loadSize is 45 and loading stops. If a
            // page comes back empty first, the empty branch above ends the loop.
            if ( loadSize < group.instanceCount){
                // The response must carry page info; the non-null assertion below throws without
                // it.
                val curGroupPageNo = data.first.page?.pageNo
                //Record the latest group page No information
                groupPageNoMap[group.groupId] = curGroupPageNo!! + 1
                loadGroupInstances(group, data.third)
            }else{//load complete
                //select all
                if (data.third == 1) {
                    // Select-all runs only when mode is 1 and the whole group has loaded, so every
                    // instance is included.
                    groupAdapter?.setSelectAllByGroup(group)
                    groupAdapter?.selectedInsCount()
                }
                endLoad()
            }
        })
        // The page number is not advanced on error, so expanding the group again retries from the
        // stored page.
        getManageModel().instanceListError.observe(this, EventObserver { err ->
            ToastHelper.show(err!!)
            endLoad()
        })
        getManageModel().addGroupSuccess.observe(this, EventObserver {
            // The shared refresh flag is set after each successful add, rename or delete, and the
            // list is then reloaded.
            GlobalData.needRefreshDevice = true
            val resString = resources.getString(R.string.device_group_add_success)
            // The event value is formatted into the localized success text.
            val tipsString = String.format(resString, it)
            ToastHelper.show(tipsString)
            reloadGroupList()
        })
        getManageModel().addGroupError.observe(this, EventObserver {
            ToastHelper.show(it!!)
        })
        getManageModel().changeNameSuccess.observe(this, EventObserver {
            GlobalData.needRefreshDevice = true
            val resString = resources.getString(R.string.device_group_change_name_success)
            val tipsString = String.format(resString, it)
            ToastHelper.show(tipsString)
            reloadGroupList()
        })

        getManageModel().changeNameError.observe(this, EventObserver {
            ToastHelper.show(it!!)
        })
        getManageModel().deleteGroupSuccess.observe(this, EventObserver {
            GlobalData.needRefreshDevice = true
            val resString = resources.getString(R.string.device_group_delete_success)
            val tipsString = String.format(resString, it)
            ToastHelper.show(tipsString)
            reloadGroupList()
        })

        getManageModel().deleteGroupError.observe(this, EventObserver {
            ToastHelper.show(it!!)
        })
        // The view model's loading state drives the same indicator used for instance paging.
        getManageModel().loadingLiveData.observe(this, EventObserver {
            if (it){
                startLoad()
            }else{
                endLoad()
            }
        })

    }

    /**
     * Handles the title bar's right button, set to the add action in onCreate. The name is capped
     * at 16 characters. On confirm the keyboard is hidden, with failures only printed, and
     * addGroup is called; the result arrives through addGroupSuccess or addGroupError.
     */
    override fun clickFunction() {
        EventTrackingHelper.reportInfo("click_add_new_group_btn", null)
        val title = resources.getString(R.string.device_group_add)
        val hint = resources.getString(R.string.device_enter_group_name)
        val tips = resources.getString(R.string.device_group_name_cannot_empty)
        val dialog : BaseDialog2<BasicDialogModifyNameBinding>  = ModifyNameDialog(strTitle = title, strHint = hint,strEmptyTip = tips, strOldName = null, maxLength = 16, okCallback = { groupName ->
            try {
                InputMethodUtil.hideActivitySoftInput(this)
            }catch (e :Exception){
                SystemPrintUtil.out(e.message)
            }
            getManageModel().addGroup(groupName)

        })
        dialog.show(supportFragmentManager)
    }

    /**
     * Reloads only the groups. Cached instances and stored page numbers are kept.
     */
    override fun clickRefresh() {
        super.clickRefresh()
        reloadGroupList()
    }

    /**
     * Does nothing without an adapter or a selection. Request code 200 is matched in
     * onActivityResult.
     */
    fun clickSubmit(){
        EventTrackingHelper.reportInfo("click_moving_group_btn", null)
        val adapter = groupAdapter ?: return
        val selectedInsData = adapter.getSelectedInsList()
        if (selectedInsData.isEmpty()) return
        GlobalJumpUtil.launchGroupMove(this, selectedInsData,200)
    }

    override fun getContentLayout(): View = viewBinding.root


    fun initView(){
        val viewBinding = viewBinding

        // Submit starts disabled with a count of 0 until setSelectInsCount reports a selection.
        viewBinding.tvSubmit.isEnabled = false
        viewBinding.tvSubmit.setBackgroundResource(com.talbera.basic.R.drawable.basic_theme_bg_btn_unable)

        viewBinding.tvSelectedTip.text = String.format(
            resources.getString( com.talbera.basic.R.string.basic_selected_device_count),
            0
        )

        viewBinding.elvListView.setDivider(null)
        viewBinding.elvListView.setChildDivider(null)
        viewBinding.elvListView.setGroupIndicator(null)
        // Requests instances only while the group is not fully loaded, so re-expanding a complete
        // group makes no call. Mode 0 skips select-all.
        viewBinding.elvListView.setOnGroupExpandListener {
            val adapter = groupAdapter ?: return@setOnGroupExpandListener

            val groupData = adapter.getGroup(it)
            groupData as GroupBean
            val data = adapter.getInstanceListMap()[groupData.groupId] as List<InstanceBean>?
            // load the group's instances when not all of them are loaded yet
            if (data == null || data.size < groupData.instanceCount) {
                loadGroupInstances(groupData, 0)
            }
        }


        groupAdapter = GroupAdapter("manage",0,this)

        groupAdapter?.setGroupManageAdapterCallback(object : GroupAdapter.GroupManageAdapterCallback{

            // Switch, select-all and instance-data callbacks are left empty on this screen.
            override fun switchGroupChange(groupBean: GroupBean?, groupSwitch: Boolean) {
            }

            override fun switchInstanceChange(insBean: InstanceBean?, insSwitch: Boolean) {
            }

            override fun changeGroup(groupBean: GroupBean?) {
                EventTrackingHelper.reportInfo("click_modify_group_btn", null)
                val title = resources.getString(R.string.device_group_rename)
                val hint = resources.getString(R.string.device_enter_group_name)
                val tips = resources.getString(R.string.device_group_name_cannot_empty)
                // Prefilled with the current name. groupBean must be non-null or the assertion
                // throws. changeName's outcome arrives through changeNameSuccess or
                // changeNameError.
                ModifyNameDialog(strTitle = title, strHint = hint, strOldName = groupBean!!.groupName, strEmptyTip = tips, maxLength = 16,
                    okCallback = { groupName ->
                        try {
                            InputMethodUtil.hideActivitySoftInput(this@GroupManageActivity)
                        }catch (e:Exception){
                            SystemPrintUtil.out(e.message)
                        }

                        getManageModel().changeName(groupBean.groupId, groupName) }
                ).show(supportFragmentManager)
            }
            override fun deleteGroup(groupBean: GroupBean?) {
                EventTrackingHelper.reportInfo("click_delete_group_btn", null)
                // This string is used only for the log; the dialog block builds its own
                // description.
                val description = String.format("%s？", groupBean!!.groupName)
                Clog.d("CommonDialog", "description:$description")
                // Deletion runs only from onConfirm; its result comes back through
                // deleteGroupSuccess or deleteGroupError.
                val dialog = CommonDialog.create(block = {
                    title = resources.getString(R.string.device_group_delete)
                    val groupName = groupBean.groupName
                    this.description = String.format("%s？", groupName)

                    onConfirm = {
                        getManageModel().deleteGroup(groupBean.groupId, groupBean.groupName)
                    }

                })
                dialog.show(supportFragmentManager)
            }

            override fun setSelectInsCount(selectCount: Int) {
                // The adapter can report after the activity is gone, so view updates are skipped
                // then.
                if (!LifeCycleChecker.isActivitySurvival(this@GroupManageActivity)){
                    return
                }
                // A count of 0 disables submit; any other count enables it.
                if (selectCount == 0) {
                    viewBinding.tvSubmit.isEnabled = false
                    viewBinding.tvSubmit.setBackgroundResource(com.talbera.basic.R.drawable.basic_theme_bg_btn_unable)
                }else{
                    viewBinding.tvSubmit.isEnabled = true
                    viewBinding.tvSubmit.setBackgroundResource(com.talbera.basic.R.drawable.basic_theme_bg_btn_enable)
                }
                viewBinding.tvSelectedTip.text = String.format(
                    resources.getString( com.talbera.basic.R.string.basic_selected_device_count),
                    selectCount
                )
            }

            override fun getAllSelectData(groupBeanList: MutableList<GroupBean>, mode: Int) {
            }

            override fun getInstanceListData(groupBean: GroupBean, mode: Int) {
            }
        })

        viewBinding.elvListView.setAdapter(groupAdapter)

        viewBinding.tvSubmit.setOnClickListener(object : OnNotDoubleClickListener(){
            override fun onNotDoubleClick(p0: View?) {
                clickSubmit()
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful return from the move screen resets state. Cached instances and page
        // numbers are cleared so groups reload from page 1, and the submit button and count return
        // to their initial values.
        if (requestCode == 200 && resultCode == RESULT_OK){
            groupAdapter?.clearInsListMap()
            groupPageNoMap.clear()
            viewBinding.tvSubmit.isEnabled = false
            viewBinding.tvSubmit.setBackgroundResource(com.talbera.basic.R.drawable.basic_theme_bg_btn_unable)
            viewBinding.tvSelectedTip.text = String.format(
                resources.getString( com.talbera.basic.R.string.basic_selected_device_count),
                0
            )
            reloadGroupList()
        }
    }

}
