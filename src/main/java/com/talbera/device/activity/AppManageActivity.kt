/*
 * Lets the user run one action, start, stop or uninstall, for a single app on a group of
 * cloud-phone instances chosen on an earlier screen. The selection arrives through GlobalData, is
 * copied and its instance ids are joined into insIds, which the ViewModel uses to load the app
 * list and to run the action. The radio group sets operateType and the confirm label, app clicks
 * set selectedPackage, and both redraw the app list through the item callback. Confirming opens a
 * dialog whose confirm sends all three values to the ViewModel. LiveData observers route loaded
 * lists, errors, results and loading state back into the views.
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
import com.talbera.device.databinding.DeviceActivityAppManageBinding
import com.talbera.device.viewmodel.AppManageViewModel
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.libutil.uiutil.widget.ToastHelper

class AppManageActivity : BaseTitleActivity() {

    private lateinit var viewBinding: DeviceActivityAppManageBinding

    /**
     * Built on first use by getViewModel, which initView reaches through the first app-list load.
     */
    private val viewModelLazy: Lazy<AppManageViewModel> = lazy {
        createViewModel()
    }

    private var instanceList = mutableListOf<InstanceBean>()
    private var insIds = ""
    private var appList = mutableListOf<AppBean>()

    /**
     * 0：启动，1：停止，2：卸载
     */
    private var operateType = 0
    /**
     * An empty string means no app is chosen: onConfirmClick refuses to go on, and
     * onOperateSuccess resets it to empty.
     */
    private var selectedPackage: String = ""
    /**
     * String resource for the action's name that fills the confirm dialog text, kept in step with
     * operateType by onOperateChecked.
     */
    private var operateLabelRes = R.string.device_start


    override fun getContentLayout(): View = viewBinding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is set before super.onCreate so that getContentLayout, which reads this
        // lateinit field, has a value if the base class asks for it during creation.
        viewBinding = DeviceActivityAppManageBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(com.talbera.basic.R.string.basic_application_management)
        // The shared list is copied and then cleared, so the selection is read once; a later
        // launch without a new selection finds it empty and closes with a toast.
        instanceList = DeepCopyUtils.deepCopyList(GlobalData.selectInstanceList)
        GlobalData.selectInstanceList.clear()

        if (instanceList.isEmpty()) {
            ToastHelper.show(resources.getString(com.talbera.basic.R.string.basic_data_exception_cloud_phone))
            finish()
            return
        }
        insIds = InsDataHelper.getInsIds(instanceList)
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
        viewBinding.rvInstanceList.adapter = object : BaseRvAdapter2<InstanceBean>(instanceList) {
            override fun onCreateItem(viewType: Int): AdapterItem2<InstanceBean> = InstanceItem(null)
        }
        viewBinding.rvAppList.adapter = object : BaseRvAdapter2<AppBean>(appList) {
            override fun onCreateItem(viewType: Int): AdapterItem2<AppBean> =
                AppChildItem(object : AppChildItem.ItemCallback {
                    // Only one package is held at a time, and the whole list is redrawn so every
                    // item re-reads getSelectedPackageName.
                    override fun onAppClick(packageName: String) {
                        selectedPackage = packageName
                        viewBinding.rvAppList.adapter?.notifyDataSetChanged()
                    }

                    // Items read the current mode through this callback, so a redraw after a radio
                    // change shows them in the new mode.
                    override fun getSelectMode(): Int = operateType

                    override fun getSelectedPackageName(): String = selectedPackage
                })
        }

        // The count template takes the number of selected instances, for example 3 when three were
        // chosen.
        val instanceCount = String.format(
            resources.getString(com.talbera.basic.R.string.basic_selected_device_count),
            instanceList.size
        )
        viewBinding.tvSelectedCount.text = instanceCount
        viewBinding.llSelectInstance.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View) {
                // isSelected doubles as the expanded flag: collapsed hides the instance list and
                // its divider and leaves the arrow at 0 degrees, expanded shows both and turns it
                // 180 degrees.
                if (viewBinding.llSelectInstance.isSelected) {
                    viewBinding.rvInstanceList.visibility = View.GONE
                    viewBinding.vLineInstanceList.visibility = View.GONE
                    viewBinding.llSelectInstance.isSelected = false
                    viewBinding.ivUnfold.rotation = 0f
                } else {
                    viewBinding.rvInstanceList.visibility = View.VISIBLE
                    viewBinding.vLineInstanceList.visibility = View.VISIBLE
                    viewBinding.llSelectInstance.isSelected = true
                    viewBinding.ivUnfold.rotation = 180f
                }
            }
        })

        viewBinding.rlAppList.visibility = View.VISIBLE
        viewBinding.vLineAppList.visibility = View.VISIBLE

        viewBinding.tvReload.setOnFilterFastClickListener {
            onReloadClick(it)
        }
        viewBinding.radioGroup.setOnCheckedChangeListener { radioGroup, i ->
            onOperateChecked(viewBinding, radioGroup, i)
        }
        viewBinding.confirmed.setOnFilterFastClickListener {
            onConfirmClick(it)
        }
        // Observers are attached right after this in onCreate; LiveData hands its latest value to
        // an observer once it becomes active, so a result set earlier is still delivered.
        getViewModel().loadAppList(insIds)
    }

    private fun onReloadClick(it: View) {
        getViewModel().loadAppList(insIds)
    }


    private fun onOperateChecked(viewBinding: DeviceActivityAppManageBinding, radioGroup: RadioGroup?, i: Int) {
        // Any checked id other than rb_start or rb_stop falls to the uninstall case, for example
        // checking rb_stop gives operateType 1 and the device_stop label.
        if (i == R.id.rb_start) {
            operateType = 0
            operateLabelRes = R.string.device_start
        } else if (i == R.id.rb_stop) {
            operateType = 1
            operateLabelRes = R.string.device_stop
        } else {
            operateType = 2
            operateLabelRes = R.string.device_uninstall
        }
        viewBinding.rvAppList.adapter?.notifyDataSetChanged()
    }

    /**
     * The action runs only from the dialog's confirm; without a chosen package a toast is shown
     * and nothing else happens.
     */
    private fun onConfirmClick(it: View) {
        if (selectedPackage.isEmpty()) {
            ToastHelper.show(resources.getString(R.string.device_select_app))
            return
        }
        // The name of the chosen action, such as the device_uninstall string, is placed into the
        // confirmation template.
        val desc = String.format(
            resources.getString(R.string.device_confirm_select_app),
            resources.getString(operateLabelRes)
        )
        val dialog = CommonDialog.create {
            showTitle = false
            description = desc
            onConfirm = { executeOperate() }
        }
        dialog.show(supportFragmentManager)
    }

    private fun executeOperate() {
        // The same insIds used to load the list are sent, so the action targets every selected
        // instance.
        getViewModel().startOrStopApp(insIds, selectedPackage, operateType)
    }


    private fun observeViewModel() {
        getViewModel().run {
            // Each stream goes to one handler: lists to handleAppList, load errors to the error
            // view, results to onOperateSuccess, action errors to a toast and the loading flag to
            // the progress state.
            appListLive.observe(this@AppManageActivity, EventObserver {
                handleAppList(it.toMutableList())
            })
            listErrorLive.observe(this@AppManageActivity, EventObserver {
                showLoadError(it)
            })
            startStopResultLive.observe(this@AppManageActivity, EventObserver {
                onOperateSuccess(it)
            })
            startStopErrorLive.observe(this@AppManageActivity, EventObserver {
                showToast(it)
            })
            loadingLiveData.observe(this@AppManageActivity, EventObserver {
                handleLoading(it)
            })
        }
    }

    private fun showToast(msg: String) {
        ToastHelper.show(msg)
    }

    /**
     * Maps the ViewModel's loading flag onto the base activity's startLoad and endLoad.
     */
    private fun handleLoading(loading: Boolean) {
        if (loading) {
            startLoad()
        } else {
            endLoad()
        }
    }

    private fun handleAppList(list: MutableList<AppBean>) {
        appList.clear()
        appList = list
        // An empty result shows the empty-state image and hint with reload hidden, unlike
        // showLoadError, which offers reload.
        if (list.isEmpty()) {
            viewBinding.rvAppList.visibility = View.GONE
            viewBinding.rlErrorData.visibility = View.VISIBLE
            viewBinding.ivDataStatus.setImageResource(com.talbera.bizlibrary.R.mipmap.base_ic_status_empty)
            viewBinding.tvDataHint.setText(R.string.device_app_empty)
            viewBinding.tvReload.visibility = View.GONE
        } else {
            viewBinding.rvAppList.visibility = View.VISIBLE
            viewBinding.rlErrorData.visibility = View.GONE
        }
        // The adapter holds a copy of the list it was built with, so the new list is handed to it.
        @Suppress("UNCHECKED_CAST")
        (viewBinding.rvAppList.adapter as? BaseRvAdapter2<AppBean>)?.setData(list)
    }


    /**
     * A failed load replaces the list with the network image, the message from the ViewModel and a
     * visible reload button, which calls loadAppList again.
     */
    private fun showLoadError(msg: String) {
        viewBinding.rvAppList.visibility = View.GONE
        viewBinding.rlErrorData.visibility = View.VISIBLE
        viewBinding.ivDataStatus.setImageResource(com.talbera.basic.R.mipmap.basic_ic_status_network)
        viewBinding.tvDataHint.text = msg
        viewBinding.tvReload.visibility = View.VISIBLE
    }

    private fun onOperateSuccess(it: Int) {
        // Clearing the selection after success makes the next action need a new pick, and the
        // redraw removes the old highlight.
        selectedPackage = ""
        ToastHelper.show(resources.getString(R.string.device_operate_app_success))
        viewBinding.rvAppList.adapter?.notifyDataSetChanged()
        Clog.d("appAdapter", "操作成功")
    }


    private fun getViewModel(): AppManageViewModel = viewModelLazy.value

    /**
     * The factory gets this activity, and ViewModelProvider keeps the same AppManageViewModel
     * across configuration changes.
     */
    private fun createViewModel(): AppManageViewModel = ViewModelProvider(
        this,
        DeviceViewModelFactory(this)
    )[AppManageViewModel::class.java]

}
