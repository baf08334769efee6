/*
 * Lets the user turn a per-page permission (camera, microphone or focus induction) on or off for
 * each group and instance, and keeps every switch in MMKV. onCreate reads the page type, sets the
 * titles, wires the expandable list and the master switch, then requests the groups. The view
 * model's groupResult event fills the adapter and starts an instance request, and its selectAll
 * event then fills each group's instances. Every stored key starts with getSPName(), so state is
 * kept apart per page type and per user, and a key that was never written reads back as true.
 * Leaving the screen posts on the "permission_change" bus.
 */
package com.talbera.other.activity

import android.os.Bundle
import android.view.View
import com.talbera.basic.adapter.GroupAdapter
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.LiveDataBus
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.other.R
import com.talbera.other.databinding.OtherActivityInstancePermissionListBinding
import com.talbera.other.viewmodel.OtherViewModelFactory
import com.talbera.other.viewmodel.PermissionInsSelectModel
import androidx.lifecycle.ViewModelProvider

class InsPermissionActivity : BaseTitleActivity() {
    /**
     * Read once when the activity is constructed; it is 0 when no userId is stored, and it becomes
     * part of every switch key.
     */
    private val userId = MMKVUtil.decodeLong("userId", 0L)
    private lateinit var viewBinding: OtherActivityInstancePermissionListBinding
    /**
     * Set in onCreate before initView; getSPName depends on it, so no code that builds keys may
     * run before that.
     */
    private lateinit var pageType: String

    private lateinit var adapter: GroupAdapter
    /**
     * Built lazily on first access, which is the first observe call in observeViewModel.
     */
    private val viewModel: PermissionInsSelectModel by lazy {
        createViewModel()
    }


    private fun initView() {
        // A page type outside these three leaves the title and label untouched; a missing extra
        // arrives as the text "null" and also matches no branch.
        when {
            pageType == "camera" -> {
                setTitleBar(R.string.other_camera_permission)
                viewBinding.tvPermission.setText(R.string.other_allow_camera_permission)
            }
            pageType == "microphone" -> {
                setTitleBar(R.string.other_microphone_permission)
                viewBinding.tvPermission.setText(R.string.other_allow_microphone_permission)
            }
            
            pageType == "focus_induction" -> {
                setTitleBar(R.string.other_gravity_permission)
                viewBinding.tvPermission.setText(R.string.other_allow_gravity_permission)
            }
        }

        //不显示 Item 间的分割线
        viewBinding.elvListView.setDivider(null)
        viewBinding.elvListView.setChildDivider(null)

        //不显示 GroupView 旁边默认的小图标
        viewBinding.elvListView.setGroupIndicator(null)
        adapter = GroupAdapter("choice_multiple", 500, this)

        // 设置监听
        adapter.setGroupManageAdapterCallback(object : GroupAdapter.GroupManageAdapterCallback {
            override fun setSelectInsCount(selectCount: Int) {

            }

            override fun switchGroupChange(groupBean: GroupBean?, groupSwitch: Boolean) {
                Clog.d("select_all", "switchGroupChange:" + groupBean?.groupName + " " + groupSwitch)
                // Writes the group's key under this page's prefix, e.g. page "camera", user 42 and
                // group 7 give the key "switch_permission_camera427", set to groupSwitch.
                if ( groupSwitch) {
                    MMKVUtil.encode(getSPName() + groupBean?.groupId, true)
                }else{
                    MMKVUtil.encode(getSPName() + groupBean?.groupId, false)
                }

            }

            /**
             * 云机选中状态变化
             *
             * @param insSwitch
             */
            override fun switchInstanceChange(insBean: InstanceBean?, insSwitch: Boolean) {
                Clog.d("select_all", "switchInstanceChange:" + insBean?.instanceName + " " + insSwitch)
                // Checking an instance writes only its own key; unchecking also writes false to
                // its group's key, so that group is restored unchecked in handleGroupList.
                if ( insSwitch) {
                    MMKVUtil.encode(getSPName() + insBean?.instanceId, true)
                }else{
                    MMKVUtil.encode(getSPName() + insBean?.instanceId, false)
                    MMKVUtil.encode(getSPName() + insBean?.groupId, false)
                }
            }

            override fun changeGroup(groupBean: GroupBean?) {
            }

            override fun deleteGroup(groupBean: GroupBean?) {
            }

            override fun getInstanceListData(groupBean: GroupBean, mode: Int) {

            }

            override fun getAllSelectData(
                groupBeanList: MutableList<GroupBean>,
                mode: Int
            ) {
            }
        })
        viewBinding.elvListView.setAdapter(adapter)
        viewBinding.rlMasterSwitch.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View?) {
                // The whole row takes the click, so the box is toggled here; the adapter enables
                // or disables selection to match, and the value is kept under the bare prefix key.
                viewBinding.cbMasterSwitch.isChecked = !viewBinding.cbMasterSwitch.isChecked
                Clog.d("select_all", "cbAllSelect click +:" + viewBinding.cbMasterSwitch.isChecked)
                adapter.setAbleSelect(viewBinding.cbMasterSwitch.isChecked)
                // 按页面类型记录总开关状态
                MMKVUtil.encode(getSPName(), viewBinding.cbMasterSwitch.isChecked)
            }

        })
    }

    /**
     * Builds the prefix "switch_permission_" + pageType + userId; the bare prefix holds the master
     * switch, and group or instance ids are appended to it for their own switches.
     */
    private fun getSPName(): String {
        return "switch_permission_" + pageType + userId
    }

    /**
     * Passes a copy of the groups and an empty request; the answer comes back through selectAll
     * into handleInstanceList.
     */
    private fun loadInstanceList(groupList: List<GroupBean>) {
        //获取群组受管云机列表
        viewModel.getSelectInstanceList(groupList.toMutableList(), InstanceReqBean())
    }

    /**
     * 更新全选状态
     *
     */
    private fun refreshMasterSwitch() {
        // A missing key defaults to true, so on a first visit the master switch shows on and
        // selection is enabled.
        viewBinding.cbMasterSwitch.isChecked =  MMKVUtil.decodeBoolean(getSPName(), true)
        Clog.d("select_all", "initData:" + viewBinding.cbMasterSwitch.isChecked)
        adapter.setAbleSelect(viewBinding.cbMasterSwitch.isChecked)
    }

    /**
     * Registered before the first getGroupList call in onCreate, so the first result reaches these
     * handlers.
     */
    private fun observeViewModel() {
        viewModel.groupResult.observe(this, EventObserver {
            handleGroupList(it)
        })

        viewModel.message.observe(this, EventObserver {
            handleLoadError(it)
        })

        viewModel.selectAll.observe(this, EventObserver {
            handleInstanceList(it)
        })
    }

    private fun handleGroupList(result: ApiBaseResult<List<GroupBean>>) {
        // endLoad runs for both outcomes; a null or empty group list shows the empty state and
        // requests no instances.
        endLoad()
        val groupList = result.data
        if (groupList.isNullOrEmpty()) {
            loadEmpty(
                com.talbera.bizlibrary.R.mipmap.base_ic_status_empty, resources.getString(
                    com.talbera.basic.R.string.basic_data_empty_cloud_phone
                )
            )
        } else {

            loadSuccess()
            // Restores the master box before the adapter gets data; each group's isSelect defaults
            // to true when it was never stored.
            viewBinding.cbMasterSwitch.isChecked =  MMKVUtil.decodeBoolean(getSPName(), true)
            for (groupBean in groupList){
                groupBean.isSelect=MMKVUtil.decodeBoolean(getSPName() + groupBean.groupId, true)
                Clog.d("typeSwitch", "getGroupListSuccess:" + groupBean.groupId + " " + groupBean.isSelect)
            }
            // The list is non-empty in this branch, so index 0 exists.
            Clog.d("select_all", "getGroupListSuccess:" + groupList[0].childCurrent)
            adapter.updateGroupList(groupList.toMutableList())
            loadInstanceList(groupList)
        }
    }

    private fun handleLoadError(message: String) {
        endLoad()
        loadFail(tipStr = message)
    }

    /**
     * 处理实例列表
     *
     * @param insMap
     */
    private fun handleInstanceList(insMap: Map<GroupBean, MutableList<InstanceBean>>) {
        // An empty map changes nothing, and neither refreshMasterSwitch nor endLoad runs.
        if (insMap.isNotEmpty()) {
            for (entry in insMap) {
                for (instanceBean in entry.value){
                    // Restores each instance's stored switch, defaulting to true, before the list
                    // is added to the group whose groupId matches the map key.
                    instanceBean.isSelect=MMKVUtil.decodeBoolean(getSPName() + instanceBean.instanceId, true)
                }
                adapter.addInsByGroup(entry.value, entry.key.groupId)
                Clog.d("select_all", "设置：" + entry.key.groupName + "全选")
            }
            adapter.notifyDataSetChanged()
            // Reapplies the master switch after the instances are added, so setAbleSelect also
            // covers the new rows.
            refreshMasterSwitch()
            endLoad()
        }
    }

    /**
     * The factory receives this activity; with the activity as owner, the provider returns the
     * same model across configuration changes.
     */
    private fun createViewModel(): PermissionInsSelectModel {
        return ViewModelProvider(
            this, OtherViewModelFactory(this)
        )[PermissionInsSelectModel::class.java]
    }


    /**
     * Retries by asking for the groups again with an empty request; the results flow through the
     * same observers.
     */
    override fun clickRefresh() {
        val insReqBean = InstanceReqBean()

        viewModel.getGroupList(insReqBean)
    }

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so that getContentLayout can already return the root if
        // it is called during base creation.
        viewBinding = OtherActivityInstancePermissionListBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)


        pageType = "${intent.getStringExtra("page_type")}"

        initView()
        observeViewModel()
        // startLoad comes before the request; handleGroupList or handleLoadError ends it.
        startLoad()
        val insReqBean = InstanceReqBean()
        viewModel.getGroupList(insReqBean)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posts Unit so listeners on "permission_change" can react to switches changed here; it
        // posts on every destroy, even when nothing was toggled.
        LiveDataBus.get().with<Any>("permission_change").postValue(Unit)
    }
}
