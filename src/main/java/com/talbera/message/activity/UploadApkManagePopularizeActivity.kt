/*
 * Lets the user choose APK files in an embedded upload fragment and send them to a pre-install
 * group, after storage access is granted. onCreate reads the group id and name from the intent and
 * checks permission. Once access is granted, initViewAndData attaches the fragment, wires the
 * upload button and subscribes to the view model. A click is checked against the group's available
 * space before viewModel.clickUpload runs. The returned URL is turned into a selection bean and
 * the uploading screen is launched. GlobalUploadData holds the shared selection size and count; it
 * is cleared after a launch and when the activity is destroyed.
 */
package com.talbera.message.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import android.text.format.Formatter
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.GlobalUploadData
import com.talbera.basic.listener.IUploadActivityInterFace
import com.talbera.basic.listener.IUploadingFragmentInterFace
import com.talbera.basic.serviceprovider.IUploadFragmentService
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.LiveDataBus
import com.talbera.bizlibrary.utils.permission.PermissionMgr
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.message.R
import com.talbera.message.databinding.OptActivityUploadApkManagePopularizeBinding
import com.talbera.message.viewmodel.MessageManagerViewModelFactory
import com.talbera.message.viewmodel.OptUploadManageViewModel
import com.talbera.picturelib.config.FileSizeUnit
import com.therouter.TheRouter

class UploadApkManagePopularizeActivity : BaseTitleActivity(), IUploadActivityInterFace {
    private lateinit var binding: OptActivityUploadApkManagePopularizeBinding
    /**
     * Lazy, so the view model is built on first use through MessageManagerViewModelFactory.
     */
    private val viewModel: OptUploadManageViewModel by lazy { createViewModel() }

    private var uploadFragment: IUploadingFragmentInterFace? = null

    /**
     * Stays 0 until remainingSize delivers a value, so before then any nonzero selection is
     * refused by the upload click check.
     */
    private var availableSpace = 0L
    private var savedBundle: Bundle? = null
    /**
     * Must hold a decimal number, because onApkUrlReady calls toLong on it.
     */
    private var groupId = "0"
    private var groupName = ""

    /**
     * The argument is ignored; any value posted on the bus just re-requests the group detail.
     */
    private fun onGroupSpaceChanged(integer: Int?) {
        viewModel.getPreInstallGroupDetail(groupId)
    }

    override fun clickFunction() {
        super.clickFunction()
        // Opens the uploading screen for this group without passing a file list.
        GlobalJumpUtil.launchUploading(this, true, groupId)
    }

    override fun getContentLayout(): View {
        return binding.root
    }

    override fun loadSuccess() {
        endLoad()
    }

    /**
     * The request code is not checked, so any result on API 30+ re-tests all-files access and
     * retries setup with the bundle kept from onCreate.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                initViewAndData(savedBundle)
            } else {
                ToastHelper.show(
                    resources.getString(
                        com.talbera.bizlibrary.R.string.base_storage_permission_failed
                    )
                )
                binding.tvPermission.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so binding is ready if getContentLayout is called during
        // base setup.
        binding = OptActivityUploadApkManagePopularizeBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        savedBundle = savedInstanceState
        // A missing extra falls back to "0"; the group name below falls back to an empty string.
        intent.getStringExtra("preinstall_group_id").let {
            groupId = if (it == null) {
                "0"
            } else {
                it
            }
        }
        intent.getStringExtra("preinstall_group_name").let {
            groupName = if (it == null) {
                ""
            } else {
                it
            }
        }
        setTitleBar(
            null,
            "新增应用",
            rightSrc = com.talbera.basic.R.mipmap.basic_ic_transfer
        )
        // Setup of the fragment and observers waits on this check.
        checkStoragePermission(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        GlobalUploadData.clearDataStatus()
    }

    override fun onResume() {
        super.onResume()
        // Re-requests the group detail on every resume, including on return from the uploading
        // screen.
        viewModel.getPreInstallGroupDetail(groupId)
    }

    private fun onApkUrlReady(url: String) {
        val bean = InstanceBean.crateEmptyBean()
        // The group id is negated, e.g. "12" gives instanceId -12 and "0" gives 0.
        bean.instanceId = groupId.toLong() * -1
        bean.tagName = groupName
        bean.instanceCode = groupName
        bean.apkUploadUrl = url
        bean.isSelect = true
        // With no fragment the list is empty; the entries are copied into an ArrayList for
        // launchUploading.
        val list = uploadFragment?.getCheckApkList() ?: listOf()
        val beans = arrayListOf<UploadFileEntity>()
        beans.addAll(list)
        // The uploading screen takes its targets from the global selection.
        GlobalData.selectInstanceList = mutableListOf(bean)
        GlobalJumpUtil.launchUploading(this, beans, true, groupId)
        // Runs after the launch, so the bottom bar is redrawn from the cleared global values.
        resetUploadState()
    }

    private fun showMessage(message: String) {
        ToastHelper.show(message)
    }

    private fun setLoadingState(loading: Boolean) {
        if (loading) {
            startLoad()
        } else {
            endLoad()
        }
    }

    private fun updateAvailableSpace(size: String) {
        // A size string that is not a decimal number throws here.
        availableSpace = size.toLong()
        binding.tvAbleSpace.text = "可用空间:" + FileSizeUnit.byteToMOrGOrKb(availableSpace)
    }

    private fun observeViewModel() {
        viewModel.apply {
            // uploadUrl delivers the upload URL and remainingSize the available-space string;
            // each event is handled once through EventObserver.
            uploadUrl.observe(this@UploadApkManagePopularizeActivity, EventObserver {
                onApkUrlReady(it)
            })
            uploadError.observe(this@UploadApkManagePopularizeActivity, EventObserver {
                showMessage(it)
            })
            loadingLiveData.observe(this@UploadApkManagePopularizeActivity, EventObserver {
                setLoadingState(it)
            })
            remainingSize.observe(this@UploadApkManagePopularizeActivity, EventObserver {
                updateAvailableSpace(it)
            })
            groupDetailError.observe(this@UploadApkManagePopularizeActivity, EventObserver {
                showMessage(it)
            })
        }
        // registerWith may return null, in which case no space-change observer is attached.
        LiveDataBus.get().registerWith<Int>("preinstall_group_able_space")
            ?.observe(this) {
                this.onGroupSpaceChanged(
                    it
                )
            }
    }

    private fun resetUploadState() {
        GlobalUploadData.clearDataStatus()
        uploadFragment?.clearAdapterCheck()
        setBottomBarData()
    }

    override fun setBottomBarData() {
        binding.let {
            val messageManagerData = GlobalUploadData
            // Formatted for the current locale, e.g. 2000000 bytes shows as about 2.0 MB.
            val spaceSize = Formatter.formatFileSize(this, messageManagerData.uploadSize)
            it.tvUpFileSize.text = String.format(
                resources.getString(com.talbera.basic.R.string.basic_selected),
                spaceSize
            )
            // The label ends with the selected count, e.g. three files give the upload text
            // followed by "(3)".
            it.tvUpload.text =
                resources.getString(com.talbera.basic.R.string.basic_upload) + "(" + messageManagerData.uploadCount + ")"
        }
    }

    private fun refreshBottomBar() {
        setBottomBarData()
    }

    private fun checkStoragePermission(savedInstanceState: Bundle?) {
        // Below API 30 the runtime permission goes through PermissionMgr; on 30 and above,
        // all-files access is granted in system settings and the outcome returns through
        // onActivityResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            Clog.d("filePermission", "checkManagerAllFilePermission checkPermission")
            requestStoragePermission(savedInstanceState)
        } else {  //Android11机型需要特殊处理,
            if (!Environment.isExternalStorageManager()) {
                //若无权限则跳转到设置界面引导用户打开
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data = Uri.parse("package:$packageName")
                startActivityForResult(intent, 3)
                Clog.d("filePermission", "跳转到设置界面引导用户打开")
            } else {
                Clog.d("filePermission", "checkManagerAllFilePermission initViewAndData")
                initViewAndData(savedInstanceState)
            }
        }
    }

    private fun requestStoragePermission(savedInstanceState: Bundle?) {
        // A grant runs setup; a refusal only shows the permission hint, leaving the fragment
        // container as it was.
        PermissionMgr.getInstance(object : PermissionMgr.PermissionCallback {
            override fun permissionGranted(permissionName: String) {
                initAfterPermission(savedInstanceState)
            }

            override fun permissionRefuse(permissionName: String) {
                binding.tvPermission.visibility = View.VISIBLE
            }
        }).checkAndGetWRPermission(this)
    }

    private fun initAfterPermission(savedInstanceState: Bundle?) {
        initViewAndData(savedInstanceState)
    }

    private fun initViewAndData(savedInstanceState: Bundle?) {
        binding.let {
            // Hides both permission hints and shows the container, whether setup was reached from
            // onCreate or onActivityResult.
            it.tvPermission.visibility = View.GONE
            it.llPermission.visibility = View.GONE
            it.fragmentContainer.visibility = View.VISIBLE
        }
        // The fragment is added only on a fresh start; after recreation the FragmentManager
        // restores it and uploadFragment is looked up from the container.
        savedInstanceState ?: run {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            val uploadFragmentService =
                TheRouter.get(IUploadFragmentService::class.java)?.getUploadApkManagerFragment()
            uploadFragment = uploadFragmentService
            uploadFragmentService?.apply {
                // The returned implementation must be a Fragment, or this cast throws.
                fragmentTransaction.replace(R.id.fragment_container, this as Fragment)
                fragmentTransaction.commit()
            }
        }
        uploadFragment = uploadFragment
            ?: supportFragmentManager.findFragmentById(R.id.fragment_container) as? IUploadingFragmentInterFace
        binding.tvUpload.setOnFilterFastClickListener {
            // Compares bytes: selecting 600 MB against 500 MB available shows the toast, while
            // equal sizes are allowed through.
            if (GlobalUploadData.uploadSize > availableSpace) {
                ToastHelper.show("预装组空间不足,请重新选择")
            } else {
                viewModel.clickUpload()
            }
        }
        observeViewModel()
        refreshBottomBar()
    }


    /**
     * ViewModelProvider returns the same instance across configuration changes of this activity.
     */
    private fun createViewModel(): OptUploadManageViewModel = ViewModelProvider(
        this,
        MessageManagerViewModelFactory(
            this
        )
    )[OptUploadManageViewModel::class.java]

}
