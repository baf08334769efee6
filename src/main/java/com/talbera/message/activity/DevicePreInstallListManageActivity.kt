package com.talbera.message.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.message.adapter.PreInstallAppItem
import com.talbera.message.bean.PreInstallAppBean
import com.talbera.message.databinding.OptActivityPreinstallListManageLayoutBinding
import com.talbera.message.viewmodel.MessageManagerViewModelFactory
import com.talbera.message.viewmodel.OptPreInstallAppManageViewModel
import com.talbera.picturelib.config.FileSizeUnit

/**
 * 预装组应用管理: the apps of one pre-install group (extras preinstall_group_id,
 * preinstall_group_name) with the group's free space; an app can be removed, and "add" opens the
 * APK upload screen of the group. The list and the space reload each time the screen shows.
 */
class DevicePreInstallListManageActivity : BaseTitleActivity() {
    private lateinit var binding: OptActivityPreinstallListManageLayoutBinding
    private var groupId = "0"
    private var groupName = ""
    private val viewModel by lazy {
        ViewModelProvider(this, MessageManagerViewModelFactory(this)).get(OptPreInstallAppManageViewModel::class.java)
    }
    private val adapter = object : BaseRvAdapter2<PreInstallAppBean>() {
        override fun onCreateItem(viewType: Int): AdapterItem2<PreInstallAppBean> = PreInstallAppItem { app ->
            CommonDialog.create {
                showTitle = false
                description = getString(com.talbera.basic.R.string.basic_delete) + " " + app.preinstallAppName.ifEmpty { app.fileName } + "?"
                onConfirm = { viewModel.preInstallAppRemove(app.preinstallAppId.toString()) }
            }.show(supportFragmentManager)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = OptActivityPreinstallListManageLayoutBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        groupId = intent.getStringExtra("preinstall_group_id") ?: "0"
        groupName = intent.getStringExtra("preinstall_group_name") ?: ""
        setTitleBar(com.talbera.basic.R.string.basic_application_management, rightSrc = null)
        binding.tvGroupName.text = groupName
        binding.recyclerView.adapter = adapter
        binding.addBtn.setOnFilterFastClickListener { GlobalJumpUtil.launchOptUploadApkManage(this, groupId, groupName) }
        binding.report.setOnFilterFastClickListener { viewModel.getPreInstallAppList(groupId, true) }
        binding.tipClose.setOnFilterFastClickListener { binding.tipLayout.visibility = View.GONE }
        viewModel.appList.observe(this, EventObserver { list ->
            adapter.setData(list.toMutableList())
            binding.listLayout.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
            binding.emptyLayout.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            binding.report.visibility = View.GONE
        })
        viewModel.listError.observe(this, EventObserver {
            binding.listLayout.visibility = View.GONE
            binding.emptyLayout.visibility = View.VISIBLE
            binding.report.visibility = View.VISIBLE
            binding.loadFailTip.text = it
        })
        viewModel.freeSize.observe(this, EventObserver {
            binding.tvSpaceStutas.text = FileSizeUnit.byteToMOrGOrKb(it.toLong())
        })
        viewModel.removeSuccess.observe(this, EventObserver {
            ToastHelper.show(getString(com.talbera.basic.R.string.basic_delete_success))
            reload()
        })
        viewModel.detailError.observe(this, EventObserver { ToastHelper.show(it) })
        viewModel.removeError.observe(this, EventObserver { ToastHelper.show(it) })
        viewModel.loadingLiveData.observe(this, EventObserver { if (it) startLoad() else endLoad() })
    }

    override fun onResume() {
        super.onResume()
        reload()
    }

    private fun reload() {
        viewModel.getPreInstallAppList(groupId, true)
        viewModel.getPreInstallGroupDetail(groupId)
    }

    override fun getContentLayout(): View = binding.root
}
