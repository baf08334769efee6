/*
 * Shows the uploads in progress, grouped by instance in an expandable list, and passes the user's
 * start, pause, resume and delete actions to UploadingService as intents. On creation, the
 * fragment arguments set the view model's task type and remark. initView then either builds new
 * upload data from the instance list handed over in GlobalData plus the files in the activity
 * intent, or loads stored data, and starts the service. When the view model reports its data is
 * loaded, the adapter is built and the service is started again. Progress comes back through
 * app-wide broadcasts, which update or remove adapter rows and switch the empty page; the receiver
 * is unregistered when the view is destroyed.
 */
package com.talbera.device.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.data.db.room.entity.UploadInstanceEntity
import com.talbera.basic.data.db.room.entity.UploadingEntity
import com.talbera.basic.global.GlobalData
import com.talbera.basic.service.UploadingService
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.fragment.BaseFragment2
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.LiveDataBus
import com.talbera.device.activity.UploadingActivity
import com.talbera.device.adapter.UploadingAdapter
import com.talbera.device.databinding.DeviceFragmentUploadingListBinding
import com.talbera.device.viewmodel.UploadViewModelFactory
import com.talbera.device.viewmodel.UploadingListViewModel
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.uiutil.widget.ToastHelper
import java.io.Serializable

class UploadingListFragment : BaseFragment2() {
    private lateinit var viewBinding: DeviceFragmentUploadingListBinding
    /**
     * Registered on the application context in initView and unregistered in onDestroyView; it is
     * lateinit, so the unregister checks isInitialized first.
     */
    private lateinit var uploadingReceiver: BroadcastReceiver
    var hostActivity: UploadingActivity? = null
    var mAdapter: UploadingAdapter? = null
    /**
     * One intent is reused for every command sent to the service. It is created in
     * startUploadService, which initView calls before any adapter callback can fire, and extras
     * from earlier commands stay on it unless they are replaced or removed.
     */
    lateinit var mServiceIntent: Intent
    /**
     * Lazy, so the first read, in onCreate, builds the view model scoped to this fragment through
     * UploadViewModelFactory.
     */
    private val viewModel: UploadingListViewModel by lazy { createViewModel(this) }

    private fun registerUploadReceiver() {
        //上传监听
        uploadingReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The receiver lives on the application context, so a broadcast can arrive after
                // the fragment has left its activity; such broadcasts are dropped before they
                // touch the adapter or the views.
                if (!isAdded || isDetached) {
                    return
                }
                val uploadFileBean: UploadingEntity?
                when (intent.action) {
                    "com.talbera.app.ACTION_FIRST_CALL_BACK_SUCCESS" -> {
                        //首次回传成功，通过LiveDataBus发送通知
                        LiveDataBus.get().with<Int>("preinstall_group_able_space").postValue(0)
                    }
                    "com.talbera.app.ACTION_UPLOAD_UPDATE" -> {
                        uploadFileBean =
                            intent.getSerializableExtra("uploading_task") as UploadingEntity
                        Clog.d(
                            "uploadLogic",
                            uploadFileBean.fileName + " 接收到了更新上传任务的广播 "
                        )
                        // For upLoadState 1 or 2 the entity's errorResponse is shown as a toast;
                        // the row is replaced in the adapter for every state.
                        if (uploadFileBean.upLoadState == 2 || uploadFileBean.upLoadState == 1) {
                            ToastHelper.show(uploadFileBean.errorResponse)
                        }
                        mAdapter?.replaceUploadTask(uploadFileBean)
                    }
                    "com.talbera.app.ACTION_UPLOAD_EMPTY" -> {
                        Clog.d("uploadLogic", " 接收到了上传任务为空的广播")
                        pageEmpty()
                    }
                    "com.talbera.app.ACTION_UPLOAD_SUCCESS" -> {
                        uploadFileBean =
                            intent.getSerializableExtra("uploading_task") as UploadingEntity
                        Clog.d(
                            "uploadLogic",
                            uploadFileBean.fileName + " 接收到了上传成功的广播 "
                        )
                        // A finished upload leaves this list, and the host activity reloads its
                        // history list so the item can show there.
                        mAdapter?.removeUploadTask(uploadFileBean)
                        hostActivity?.refreshHistoryList()
                    }
                }
            }
        }

        val filter = IntentFilter()
        filter.addAction("com.talbera.app.ACTION_UPLOAD_SUCCESS")
        filter.addAction("com.talbera.app.ACTION_FIRST_CALL_BACK_SUCCESS")
        filter.addAction("com.talbera.app.ACTION_UPLOAD_UPDATE")
        filter.addAction("com.talbera.app.ACTION_UPLOAD_EMPTY")
        // The three-argument form with RECEIVER_NOT_EXPORTED exists from API 33 and limits
        // delivery to broadcasts sent from this app; older releases use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            SingletonHolder.APPLICATION.registerReceiver(
                uploadingReceiver,
                filter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            SingletonHolder.APPLICATION.registerReceiver(uploadingReceiver, filter)
        }
    }

    private fun createViewModel(fragment: UploadingListFragment): UploadingListViewModel {
        return ViewModelProvider(
            fragment,
            UploadViewModelFactory(fragment)
        )[UploadingListViewModel::class.java]
    }

    override fun initContentView(): View {
        viewBinding = DeviceFragmentUploadingListBinding.inflate(layoutInflater)
        return viewBinding.root
    }


    /**
     * Called first in initView, before the view model is asked to load data; each LiveData carries
     * one-shot events through EventObserver, with this fragment as the lifecycle owner.
     */
    private fun observeViewModel() {
        // 观察初始化数据完成
        viewModel.dataLoadedLiveData.observe(this, EventObserver { onInstancesLoaded(it) })
        // 观察提示消息
        viewModel.tipLiveData.observe(this, EventObserver { showToast(it) })
        // 观察加载状态
        viewModel.loadingLiveData.observe(this, EventObserver { onLoadingChanged(it) })
    }
    /**
     * Runs when the view model reports that loading has finished: the adapter is built from its
     * instance list and task map, then a fresh ACTION_UPLOAD_NEWLY intent is sent to the service.
     */
    private fun onInstancesLoaded(it: Unit) {
        setAdapter()
        startUploadService()
    }

    private fun showToast(it: String) {
        ToastHelper.show(it)
    }

    /**
     * true shows the base fragment's loading state and false ends it.
     */
    private fun onLoadingChanged(z: Boolean) {
        if (z) {
            startLoad() // 开始加载
        } else {
            endLoad() // 加载完成
        }
    }

    override fun initView() {
        observeViewModel()
        viewBinding.run {
            // The newly_uploading flag chooses the data source: either the GlobalData hand-over or
            // the view model's own initData.
            activity?.intent?.getBooleanExtra("newly_uploading", false).let {
                val isLocalMode = activity?.intent?.getBooleanExtra("is_activity_uploading", false) ?: false
                viewModel.setLocalMode(isLocalMode)

                // The hand-over in GlobalData is taken once. A list made again when the screen
                // is re-created finds it empty and loads what was stored from the database.
                if (it!! && GlobalData.selectInstanceList.isNotEmpty()) {
                    // The list is copied before GlobalData's list is cleared, so clearing does not
                    // empty what is passed on; only instances with isSelect set go to the view
                    // model, together with the file list from the click_file_list extra.
                    val allInstanceList: MutableList<InstanceBean> = ArrayList()
                    //深拷贝
                    allInstanceList.addAll(DeepCopyUtils.deepCopyList(GlobalData.selectInstanceList))
                    GlobalData.selectInstanceList.clear()
                    val allCheckFileList =
                        activity?.intent?.getSerializableExtra("click_file_list") as MutableList<UploadFileEntity>

                    Clog.d("uploadingData", "inflateView allInstanceList:" + allInstanceList.size)
                    Clog.d("uploadingData", "inflateView allCheckFileList:" + allCheckFileList.size)
                    viewModel.integrateInstanceData(requireContext(), allInstanceList.filter { it.isSelect }.toMutableList(), allCheckFileList)
                }else{
                    viewModel.initData();
                }

                // Only the default task type, "instance", hides the tip; any other type from the
                // arguments shows it with a close button.
                if(viewModel.taskType != "instance"){
                    tipLayout.visibility = View.VISIBLE
                    //点击关闭提示
                    tipClose.setOnClickListener { v: View -> hideTipLayout(this, v) }
                }else{
                    tipLayout.visibility = View.GONE
                }
            }
        }
        Clog.d("uploadLogic", "开启服务")
        // The service is started here whatever the data source; onInstancesLoaded starts it again
        // once the data is ready, building a new intent each time.
        startUploadService()
        // The receiver is registered only after the view is bound, because its handlers read
        // viewBinding through pageEmpty.
        registerUploadReceiver()
    }

    private fun hideTipLayout(binding: DeviceFragmentUploadingListBinding, v: View) {
        binding.tipLayout.visibility = View.GONE
    }

    override fun refreshTvResource(): String {
        return resources.getString(com.talbera.device.R.string.device_uploading_task_empty)
    }

    private fun onGroupClick(
        parent: ExpandableListView?, v: View?, groupPosition: Int, id: Long
    ): Boolean {
        // Returning true marks the click as handled, so ExpandableListView does not collapse or
        // expand the group; since setAdapter expands all groups, they stay open.
        return true
    }

    override fun emptyImgResource(): Int {
        return R.mipmap.base_ic_status_empty
    }


    /**
     * 根据分组数量切换空页面状态
     */
   fun pageEmpty() {
        viewBinding.run {
            // groupCount is read through a nullable adapter. With no adapter yet, the comparison
            // is null == 0, which is false, so the non-empty state is set.
            if (mAdapter?.groupCount == 0) {
                visibleStatus(true, false)
            } else {
                visibleStatus(false, false)
            }
        }
    }

    fun setAdapter() {
        viewBinding.run {
            expandableListView.setOnGroupClickListener { parent, v, groupPosition, id ->
                onGroupClick(
                    parent, v, groupPosition, id
                )
            }
            // The adapter is built once from the view model's lists. Later calls only run
            // notifyDataSetChanged, so groups added afterwards are not expanded by the loop below.
            if (mAdapter == null) {
                Clog.d("uploading", "setAdapter.mUploadingInstanceList:${viewModel.uploadInstances.size}")
                Clog.d("uploading", "setAdapter.mUploadingMap:${viewModel.uploadingTasksByInstance.size}")
                mAdapter = UploadingAdapter(requireActivity(), viewModel.uploadInstances, viewModel.uploadingTasksByInstance, viewModel.isLocalMode())
                //设置上传任务监听
                mAdapter?.setUploadTaskListener(object : UploadingAdapter.UploadTaskListener {
                    // Resume and start send the same ACTION_UPLOAD_START action; resume keeps the
                    // entity's finishSize, while onStarted sets it to 0 first.
                    override fun onResumed(upFileBean: UploadingEntity) {
                        Clog.d("uploadLogic", "continue UpFile:" + upFileBean.fileName)
                        mServiceIntent.action = "com.talbera.app.ACTION_UPLOAD_START"
                        mServiceIntent.putExtra("uploading_task", upFileBean as Serializable)
                        context?.startService(mServiceIntent)

                    }
                    override fun onPaused(upFileBean: UploadingEntity) {
                        mServiceIntent.action = "com.talbera.app.ACTION_UPLOAD_PAUSE"
                        mServiceIntent.putExtra("uploading_task", upFileBean as Serializable)
                        context?.startService(mServiceIntent)
                    }

                    override fun onStarted(upFileBean: UploadingEntity) {
                        //标记已上传大小为0表示从头开始
                        upFileBean.finishSize = 0
                        mServiceIntent.action = "com.talbera.app.ACTION_UPLOAD_START"
                        mServiceIntent.putExtra("uploading_task", upFileBean as Serializable)
                        context?.startService(mServiceIntent)
                    }

                    override fun onDeleted(
                        entity: UploadInstanceEntity?,
                        upFileBean: UploadingEntity
                    ) {
                        Clog.d(
                            "uploadLogic",
                            "UploadingListFragment onDelete：" + upFileBean.fileName + " id:" + upFileBean.uploadId
                        )
                        mServiceIntent.action = "com.talbera.app.ACTION_UPLOAD_DELETE"
                        mServiceIntent.putExtra(
                            "uploading_delete_type",
                            "delete_task"
                        )
                        mServiceIntent.putExtra("uploading_task", upFileBean)
                        // The shared intent may still hold a group id from an earlier delete, so
                        // that extra is removed when no instance entity is given.
                        if (entity != null) {
                            mServiceIntent.putExtra("uploading_group", entity.instanceId)
                        } else {
                            mServiceIntent.removeExtra("uploading_group")
                        }
                        context?.startService(mServiceIntent)
                    }
                })
                Clog.d("uploading", "setAdapter(mAdapter):")
                expandableListView.setAdapter(mAdapter)
                //初始化展开
                val groupCount = mAdapter!!.groupCount
                for (i in 0 until groupCount) {
                    expandableListView.expandGroup(i, false)
                }
            } else {
                mAdapter!!.notifyDataSetChanged()
            }
            pageEmpty()
        }
    }

    private fun startUploadService() {
        // Built against the application context and stored in mServiceIntent, which the adapter
        // callbacks reuse for their commands.
        mServiceIntent = Intent(SingletonHolder.APPLICATION, UploadingService::class.java)
        mServiceIntent.action = "com.talbera.app.ACTION_UPLOAD_NEWLY"
        context?.startService(mServiceIntent)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Clog.d("simon", "fragment创建")
        // Missing arguments fall back to the "instance" task type and an empty remark; initView
        // reads taskType to decide whether the tip bar shows.
        viewModel.taskType = arguments?.getString("key_upload_type") ?: "instance"
        viewModel.taskRemark = arguments?.getString("key_pre_install_group_id") ?: ""
        Clog.d("simon", "fragment创建：" + arguments?.getString("key_upload_type"))

    }

    override fun onDestroyView() {
        // The receiver is set only in initView, so this check avoids unregistering one that was
        // never registered.
        if (::uploadingReceiver.isInitialized) {
            SingletonHolder.APPLICATION.unregisterReceiver(uploadingReceiver)
        }
        super.onDestroyView()
    }
}
