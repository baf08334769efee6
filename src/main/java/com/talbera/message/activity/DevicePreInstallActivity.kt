package com.talbera.message.activity

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.SingletonHolder
import com.talbera.basic.dialog.ModifyNameDialog
import com.talbera.basic.service.UploadingService
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.message.R
import com.talbera.message.adapter.PreInstallGroupItem
import com.talbera.message.bean.PreInstallGroupBean
import com.talbera.message.databinding.OptActivityPreinstallLayoutBinding
import com.talbera.message.viewmodel.MessageManagerViewModelFactory
import com.talbera.message.viewmodel.OptPreInstallGroupManageViewModel

/**
 * Lists the preinstall groups and lets the user add, rename and delete them. Every successful
 * change reloads the list.
 */
class DevicePreInstallActivity : BaseTitleActivity() {
    private lateinit var binding: OptActivityPreinstallLayoutBinding

    private val viewModelLazy = lazy {
        ViewModelProvider(this, MessageManagerViewModelFactory(this)).get(OptPreInstallGroupManageViewModel::class.java)
    }

    private var adapter: BaseRvAdapter2<PreInstallGroupBean>? = null

    private var firstLaunch: Boolean = true

    private var preinstallProCode: String = ""

    override fun getContentLayout(): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate because getContentLayout() reads this lateinit binding,
        // and reading it before assignment throws.
        binding = OptActivityPreinstallLayoutBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        // Empty when the extra is absent. The value is handed to every row item.
        preinstallProCode = intent.getStringExtra("preinstall_pro_code") ?: ""
        setTitleBar(null, "云手机预装", rightSrc = com.talbera.basic.R.mipmap.basic_ic_help)
        // Loading starts before the observers below are attached. LiveData passes its latest value
        // to a new observer, so an early result still arrives.
        getViewModel().getPreInstallGroupList()
        initViewModel()
        initView()
        val notificationManager: NotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Clears every notification this app is showing.
        notificationManager.cancelAll()
    }

    override fun onDestroy() {
        setResult(Activity.RESULT_OK)
        super.onDestroy()
    }

    private fun showContentState() {
        loadSuccess()
        binding.emptyLayout.visibility = View.GONE
    }

    private fun showEmptyState() {
        binding.emptyLayout.visibility = View.VISIBLE
        binding.loadFailTip.text = "还没有设置任何预装组哦，快去添加吧"
        // The report button is the retry action, so it shows only in the error state.
        binding.report.visibility = View.GONE
    }

    private fun showErrorState() {
        binding.emptyLayout.visibility = View.VISIBLE
        binding.loadFailTip.text = "加载错误"
        binding.report.visibility = View.VISIBLE
    }

    private fun getViewModel(): OptPreInstallGroupManageViewModel {
        return viewModelLazy.value
    }

    private fun initViewModel() {
        getViewModel().listDataLiveData.observe(this, EventObserver {
            // An empty list still goes to the adapter so earlier rows are removed before the empty
            // message shows.
            if (it.isEmpty()) {
                adapter?.setData(it.toMutableList())
                showEmptyState()
            } else {
                showContentState()
                adapter?.setData(it.toMutableList())
            }
        })
        getViewModel().listFailureLiveData.observe(this, EventObserver {
            // Rows are cleared so stale groups do not stay listed behind the error message.
            adapter?.setData(arrayListOf())
            showErrorState()
        })
        getViewModel().createSuccessLiveData.observe(this, EventObserver {
            ToastHelper.show("创建预装组成功")
            getViewModel().getPreInstallGroupList()
        })
        getViewModel().renameSuccessLiveData.observe(this, EventObserver {
            ToastHelper.show("重命名成功")
            getViewModel().getPreInstallGroupList()
        })
        getViewModel().deleteSuccessLiveData.observe(this, EventObserver {
            ToastHelper.show("已删除")
            val intent = Intent(SingletonHolder.APPLICATION, UploadingService::class.java)
            intent.action = "com.talbera.app.ACTION_UPLOAD_DELETE"
            intent.putExtra("uploading_delete_type", "delete_group")
            // The event value goes to UploadingService as a Long, negated, with delete type
            // delete_group. The list reloads after the service is started.
            intent.putExtra("uploading_group", it.toLong() * -1)
            startService(intent)
            getViewModel().getPreInstallGroupList()
        })
        getViewModel().errorLiveData.observe(this, EventObserver {
            ToastHelper.show(it)
        })
        getViewModel().loadingLiveData.observe(this, EventObserver {
            if (it) {
                startLoad()
            } else {
                endLoad()
            }
        })
    }

    private fun initView() {
        adapter = object : BaseRvAdapter2<PreInstallGroupBean>() {
            override fun onCreateItem(viewType: Int): AdapterItem2<PreInstallGroupBean> {
                return PreInstallGroupItem(
                    this@DevicePreInstallActivity.preinstallProCode,
                    object : PreInstallGroupItem.ItemCallback {
                        override fun onDelete(model: PreInstallGroupBean) {
                            // Deletion runs only after the user confirms. The group id is sent as
                            // a string.
                            CommonDialog.create {
                                showTitle = false
                                description = "请再次确认是否删除？"
                                confirmText = "删除"
                                onConfirm = {
                                    getViewModel().preInstallGroupDelete(model.preinstallGroupId.toString())
                                }
                            }.show(supportFragmentManager)
                        }

                        override fun onRename(model: PreInstallGroupBean) {
                            ModifyNameDialog(
                                resources.getString(com.talbera.basic.R.string.basic_rename),
                                "请输入预装组名称",
                                "不能输入为空",
                                null,
                                20
                            ) {
                                getViewModel().preInstallGroupRename(model.preinstallGroupId.toString(), it)
                            }.show(supportFragmentManager)
                        }
                    })
            }
        }
        binding.recyclerView.adapter = adapter
        binding.addBtn.setOnFilterFastClickListener {
            ModifyNameDialog("新增预装组", "请输入预装组名称", "不能输入为空", null, 20) {
                getViewModel().preInstallGroupCreate(it)
            }.show(supportFragmentManager)
        }

        binding.report.setOnFilterFastClickListener {
            // Retries the load from the error state.
            getViewModel().getPreInstallGroupList()
        }
    }

    override fun clickFunction() {
        super.clickFunction()
        CommonDialog.create {
            title = resources.getString(R.string.message_preinstall_operate_title)
            description = resources.getString(R.string.message_add_preinstall_tip)
            confirmText = resources.getString(com.talbera.basic.R.string.basic_i_known)
        }.show(supportFragmentManager)
    }

    override fun clickRefresh() {
        getViewModel().getPreInstallGroupList()
    }

    override fun onResume() {
        super.onResume()
        // onCreate already loaded once, so the first resume is skipped and later resumes reload
        // with false.
        if (!firstLaunch) {
            getViewModel().getPreInstallGroupList(false)
        }
        firstLaunch = false
    }
}
