/*
 * Lets the user start or stop one app on a group of instances picked on an earlier screen.
 * onCreate copies the shared GlobalData selection and then clears it. It also joins the instance
 * ids into one string, which both the app list load and the start/stop request use. View model
 * events fill the app list or show an error panel. Tapping an app stores its package, the radio
 * group sets operationType, and the confirm dialog's action sends both to the view model.
 */
package com.talbera.device.activity

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.adapter.InstanceItem
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.InsDataHelper
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.R
import com.talbera.device.adapter.AppChildItem
import com.talbera.device.bean.AppBean
import com.talbera.device.databinding.DeviceActivityAppStartStopManageBinding
import com.talbera.device.viewmodel.AppManageViewModel
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.uiutil.widget.ToastHelper

class AppStartStopManageActivity : BaseTitleActivity() {
    private lateinit var viewBinding: DeviceActivityAppStartStopManageBinding
    /**
     * Kept as a Lazy so the view model is built on first use, and so the nested helper classes
     * reach it through obtainViewModel.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this, DeviceViewModelFactory(this))[AppManageViewModel::class.java]
    }

    private fun obtainViewModel(): AppManageViewModel = viewModelLazy.value

    /**
     * The adapter gets this list at first, but each appListLive event swaps in a new list and
     * passes it to setData.
     */
    private var appList = mutableListOf<AppBean>()

    /**
     * An empty string means no app is chosen, and the confirm button refuses to go on. It is reset
     * to empty after each successful start or stop.
     */
    private var selectedPackage = ""
    private var instanceList: List<InstanceBean> = mutableListOf()
    /**
     * Built once in onCreate and reused for every list load and every start/stop request.
     */
    private var instanceIds = ""

    // 1 starts the selected app, 0 stops it
    private var operationType = 1
    /**
     * Text inserted into the confirm dialog's message; onOperationChecked keeps it in step with
     * operationType.
     */
    private var operationTextRes = R.string.device_start

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, since getContentLayout returns this binding's root and
        // reading an unset lateinit would throw.
        viewBinding = DeviceActivityAppStartStopManageBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.basic_app_start_stop)
        // Copied and then cleared, so the shared list no longer holds the selection once this
        // screen has taken it.
        instanceList = DeepCopyUtils.deepCopyList(GlobalData.selectInstanceList)
        GlobalData.selectInstanceList.clear()
        // With no instances there is nothing to load or act on. The early return skips initView
        // and observeViewModel.
        if (instanceList.isEmpty()) {
            ToastHelper.show(resources.getString(com.talbera.basic.R.string.basic_data_exception_cloud_phone))
            finish()
            return
        }
        instanceIds = InsDataHelper.getInsIds(instanceList)
        initView()
        observeViewModel()
    }

    override fun onDestroy() {
        // A recreated screen reads the selection from GlobalData again, so it is put back.
        if (isChangingConfigurations) {
            GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(instanceList)
        }
        super.onDestroy()
    }

    private fun initView() {
        viewBinding.rvInstanceList.adapter = InstanceListAdapter(instanceList)
        viewBinding.rvAppList.adapter = AppListAdapter(this@AppStartStopManageActivity, appList)
        // The count fills the format string; for example, three picked instances put 3 into the
        // text.
        viewBinding.tvSelectedCount.text = String.format(
            resources.getString(R.string.basic_selected_cloud_phone),
            instanceList.size
        )
        // Toggles the instance panel: when it opens, the arrow turns 180 degrees and the header is
        // marked selected; closing reverses both.
        viewBinding.llSelectInstance.setOnClickListener {
            if (viewBinding.rlInstanceList.visibility != View.VISIBLE) {
                viewBinding.rlInstanceList.visibility = View.VISIBLE
                viewBinding.vLineInstanceList.visibility = View.VISIBLE
                viewBinding.ivUnfold1.rotation = 180f
                viewBinding.llSelectInstance.isSelected = true
            } else {
                viewBinding.rlInstanceList.visibility = View.GONE
                viewBinding.vLineInstanceList.visibility = View.GONE
                viewBinding.ivUnfold1.rotation = 0f
                viewBinding.llSelectInstance.isSelected = false
            }
        }

        // The app panel starts open, so its arrow and header state are set to match before the
        // toggle is attached.
        viewBinding.rlAppList.visibility = View.VISIBLE
        viewBinding.vLineAppList.visibility = View.VISIBLE
        viewBinding.llSelectApp.isSelected = true
        viewBinding.ivUnfold2.rotation = 180f
        viewBinding.llSelectApp.setOnClickListener {
            if (viewBinding.rlAppList.visibility != View.VISIBLE) {
                viewBinding.rlAppList.visibility = View.VISIBLE
                viewBinding.vLineAppList.visibility = View.VISIBLE
                viewBinding.llSelectApp.isSelected = true
                viewBinding.ivUnfold2.rotation = 180f
            } else {
                viewBinding.rlAppList.visibility = View.GONE
                viewBinding.vLineAppList.visibility = View.GONE
                viewBinding.llSelectApp.isSelected = false
                viewBinding.ivUnfold2.rotation = 0f
            }
        }

        // Repeats the first load. Only the error panel shows this button, and the empty-list case
        // hides it.
        viewBinding.tvReload.setOnFilterFastClickListener {
            obtainViewModel().loadAppList(instanceIds)
        }

        viewBinding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            onOperationChecked(group, checkedId)
        }
        viewBinding.confirmed.setOnFilterFastClickListener {
            if (selectedPackage.isEmpty()) {
                ToastHelper.show(resources.getString(R.string.device_select_app))
                return@setOnFilterFastClickListener
            }
            val content = String.format(
                resources.getString(R.string.device_confirm_select_app),
                resources.getString(operationTextRes)
            )
            CommonDialog.create(
                DialogConfigurer(content, this)
            ).show(supportFragmentManager)
        }
        // First load. Its results are handled by the observers that observeViewModel registers
        // right after initView returns.
        obtainViewModel().loadAppList(instanceIds)
    }

    private fun onOperationChecked(group: RadioGroup, checkedId: Int) {
        // Any checked id other than btn_start counts as stop.
        if (checkedId == R.id.btn_start) {
            operationType = 1
            operationTextRes = R.string.device_start
        } else {
            operationType = 0
            operationTextRes = R.string.device_stop
        }
    }

    private fun observeViewModel() {
        obtainViewModel().apply {
            appListLive.observe(this@AppStartStopManageActivity, EventObserver<List<AppBean>> {
                appList.clear()
                // Replaced with a copy rather than filled in place, so later edits here do not
                // touch the list the event carried.
                appList = it.toMutableList()
                // An empty result shows the empty status without Reload, because there is nothing
                // to retry.
                if (appList.isEmpty()) {
                    viewBinding.rvAppList.visibility = View.GONE
                    viewBinding.rlErrorData.visibility = View.VISIBLE
                    viewBinding.ivDataStatus.setImageResource(R.mipmap.basic_ic_status_empty)
                    viewBinding.tvDataHint.setText(R.string.device_app_empty)
                    viewBinding.tvReload.visibility = View.GONE
                } else {
                    viewBinding.rvAppList.visibility = View.VISIBLE
                    viewBinding.rlErrorData.visibility = View.GONE
                }
                (viewBinding.rvAppList.adapter as AppListAdapter).setData(appList)
            })

            // A load failure shows the network status, the message from the view model and the
            // Reload button.
            listErrorLive.observe(this@AppStartStopManageActivity, EventObserver<String> {
                viewBinding.rvAppList.visibility = View.GONE
                viewBinding.rlErrorData.visibility = View.VISIBLE
                viewBinding.ivDataStatus.setImageResource(com.talbera.basic.R.mipmap.basic_ic_status_network)
                viewBinding.tvDataHint.text = it
                viewBinding.tvReload.visibility = View.VISIBLE
            })

            // Clears the selection and redraws the list, so no item still looks chosen. The Int
            // payload is not read.
            startStopResultLive.observe(this@AppStartStopManageActivity, EventObserver<Int> {
                selectedPackage = ""
                ToastHelper.show(resources.getString(R.string.device_operate_app_success))
                viewBinding.rvAppList.adapter?.notifyDataSetChanged()
                Clog.d("appAdapter", "操作成功")
            })

            startStopErrorLive.observe(this@AppStartStopManageActivity,
                EventObserver<String> { ToastHelper.show(it) })

            // The view model toggles the screen's loading indicator through this event.
            loadingLiveData.observe(this@AppStartStopManageActivity, EventObserver<Boolean> {
                if (it) {
                    startLoad()
                } else {
                    endLoad()
                }
            })
        }
    }

    /**
     * Acts as the setup block for CommonDialog.create. It hides the title, sets the built message,
     * and attaches the confirm action.
     */
    private class DialogConfigurer(private val description: String,
                                   private val activity: AppStartStopManageActivity) :
        (CommonDialog.Config) -> Unit {
        override
        fun invoke(config: CommonDialog.Config) {
            config.showTitle = false
            config.description = description
            config.onConfirm = ConfirmStartStopAction(activity)

        }
    }

    /**
     * The values are read when confirm is tapped, not when the dialog is built.
     */
    private class ConfirmStartStopAction(private val activity: AppStartStopManageActivity) :
        () -> Unit {
        override
        fun invoke() {
            // The view model takes 0 for start and 1 for stop.
            activity.obtainViewModel().startOrStopApp(activity.instanceIds,
                activity.selectedPackage,
                if (activity.operationType == 1) 0 else 1)
        }
    }

    /**
     * Items get a null callback, so this list is display only.
     */
    private class InstanceListAdapter(list: List<InstanceBean>?)
        : BaseRvAdapter2<InstanceBean>(list) {

        override fun onCreateItem(viewType: Int): AdapterItem2<InstanceBean> {
            return InstanceItem(null)
        }
    }

    private class AppListAdapter(private val activity: AppStartStopManageActivity,
                                 list: List<AppBean>?) :
        BaseRvAdapter2<AppBean>(list) {

        override fun onCreateItem(viewType: Int): AdapterItem2<AppBean> {
            // Each item gets its own handler, but every handler points at the same activity and
            // adapter.
            return AppChildItem(AppSelectHandler(activity, this))

        }
    }

    /**
     * Items ask this handler for the selected package each time they bind. Because the selection
     * lives in one activity field, only one app can be marked at a time.
     */
    private class AppSelectHandler(
            private val activity: AppStartStopManageActivity,
            private val adapter: AppListAdapter
    ) : AppChildItem.ItemCallback {
        override fun getSelectedPackageName(): String {
            return activity.selectedPackage
        }

        // Starting and stopping may pick any app, system apps included.
        override fun getSelectMode(): Int = activity.operationType

        /**
         * A tap replaces any earlier choice. The whole list is then redrawn so the old item loses
         * its mark.
         */
        override fun onAppClick(packageName: String) {
            activity.selectedPackage = packageName
            adapter.notifyDataSetChanged()
        }
    }

}
