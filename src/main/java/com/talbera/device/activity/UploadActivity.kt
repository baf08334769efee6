/*
 * Runs the upload screen: it first secures storage access, then lets the user pick APKs and files
 * for the chosen cloud instances and hands them to the uploading screen. On Android R and later,
 * access is all-files access, granted on a settings page opened with request code 3 and re-checked
 * in onActivityResult. Older versions go through PermissionMgr. Either way onPermissionReady runs
 * initView, which builds the instance list and the two-tab pager, then resets the upload state.
 * The activity shares state through GlobalData and GlobalUploadData. The instance list is copied
 * out and cleared in onCreate. Upload count, size and checked files drive the bottom bar and are
 * cleared after each launch and in onDestroy.
 */
package com.talbera.device.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import android.text.format.Formatter
import com.talbera.basic.adapter.InstanceItem
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.GlobalUploadData
import com.talbera.basic.listener.IUploadActivityInterFace
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.activity.BaseActivity2
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.adapter.BaseViewPagerAdapter
import com.talbera.bizlibrary.manager.ActivityBackStackManager
import com.talbera.bizlibrary.utils.permission.PermissionMgr
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.R
import com.talbera.device.databinding.DeviceActivityUploadBinding
import com.talbera.device.fragment.UploadApkManageFragment
import com.talbera.device.fragment.UploadFileManageFragment
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.google.android.material.tabs.TabLayout

class UploadActivity : BaseActivity2(), IUploadActivityInterFace {

    private lateinit var binding: DeviceActivityUploadBinding
    /**
     * Starts collapsed and is flipped only by toggleInstanceList, so it always matches whether
     * rvInstanceList is shown.
     */
    private var instanceListExpanded = false
    /**
     * Both fragments stay null until initTabs runs after permission is ready, so callers reach
     * them with safe calls.
     */
    private var apkFragment: UploadApkManageFragment? = null
    private var fileFragment: UploadFileManageFragment? = null
    /**
     * Index into the pager, where 0 is the APK tab and 1 the file tab, following the order of
     * fragmentList.
     */
    private var currentTab = 0
    /**
     * Holds the copy taken in onCreate; if it is empty, initView finishes the activity.
     */
    private var selectedInstances: List<InstanceBean> = mutableListOf()
    /**
     * Gets replaced by GlobalUploadData.checkFileList when result code 1 arrives, and emptied by
     * resetUploadState.
     */
    private var checkedFiles: MutableList<UploadFileEntity> = mutableListOf()

    private fun initTabs() {

        // selectTab below runs before the selection listener is attached, so it fires no styling
        // callback; initView styles this tab by hand afterwards.
        val defaultTabPosition = currentTab

        val fragmentList = mutableListOf<Fragment>()
        val apkFragment = UploadApkManageFragment()
        val fileFragment = UploadFileManageFragment()
        this.apkFragment = apkFragment
        this.fileFragment = fileFragment

        val bundle = Bundle()
        apkFragment.arguments = bundle

        fragmentList.add(apkFragment)
        fragmentList.add(fileFragment)
        binding.vpContext.setScanScroll(false)

        // Titles are listed in the same order as fragmentList, so tab 0 is the APK page and tab 1
        // the file page.
        val viewPagerAdapter = BaseViewPagerAdapter(
            supportFragmentManager,
            fragmentList, listOf(
                resources.getString(R.string.device_apk),
                resources.getString(R.string.device_file)
            )
        )
        binding.vpContext.adapter = viewPagerAdapter

        // Builds the tabs from the adapter titles; the custom tab views are only attached by the
        // loop at the end of this method.
        binding.tlTitleBar.setupWithViewPager(binding.vpContext)

        binding.tlTitleBar.selectTab(binding.tlTitleBar.getTabAt(defaultTabPosition))

        binding.tlTitleBar.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }
                // The safe cast yields null for a tab without a RelativeLayout custom view; such a
                // tab skips the styling and only updates currentTab.
                val tabView = tab.customView as? RelativeLayout
                tabView?.let {
                    val tabIndicator = it.findViewById<ImageView>(com.talbera.bizlibrary.R.id.iv_indicator)
                    tabIndicator.visibility = View.VISIBLE
                    val tabTitle = it.findViewById<TextView>(com.talbera.bizlibrary.R.id.tv_indicator)
                    tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    tabTitle.setTextColor(
                        ContextCompat.getColor(
                            this@UploadActivity,
                            com.talbera.bizlibrary.R.color.base_title_black
                        )
                    )
                }
                currentTab = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }
                val tabView = tab.customView as? RelativeLayout
                tabView?.let {
                    val tabIndicator = it.findViewById<ImageView>(com.talbera.bizlibrary.R.id.iv_indicator)
                    // INVISIBLE rather than GONE keeps the indicator's space, so tab widths do not
                    // shift when the selection moves.
                    tabIndicator.visibility = View.INVISIBLE
                    val tabTitle = it.findViewById<TextView>(com.talbera.bizlibrary.R.id.tv_indicator)
                    tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    tabTitle.setTextColor(
                        ContextCompat.getColor(
                            this@UploadActivity,
                            com.talbera.bizlibrary.R.color.base_color_999999
                        )
                    )
                }
            }

            // Reselecting a tab deliberately does nothing.
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        // Each tab gets its own inflated base_item_tab_select view with the tab's text copied in.
        // The null parent means no root layout params are applied.
        for (i in 0 until binding.tlTitleBar.tabCount) {
            // A missing tab ends the whole initTabs method, not just this iteration.
            val tab = binding.tlTitleBar.getTabAt(i) ?: return
            val tabView = LayoutInflater.from(this)
                .inflate(com.talbera.bizlibrary.R.layout.base_item_tab_select, null) as RelativeLayout

            tabView.findViewById<TextView>(com.talbera.bizlibrary.R.id.tv_indicator).text =
                tab.text
            tab.customView = tabView
        }
    }

    private fun initView() {
        // Swaps the permission prompt for the main content; this can run more than once, since
        // onActivityResult may call onPermissionReady again.
        binding.tvPermission.visibility = View.GONE
        binding.llPermission.visibility = View.GONE
        binding.mainTabLayout.visibility = View.VISIBLE
        binding.llSelectInstance.visibility = View.VISIBLE
        binding.vpContext.visibility = View.VISIBLE
        binding.rlBottomBar.visibility = View.VISIBLE
        // The empty check comes after the views are made visible, so the screen finishes with a
        // toast before any tab or adapter is built.
        if (selectedInstances.isEmpty()) {
            ToastHelper.show(resources.getString(com.talbera.basic.R.string.basic_data_exception_cloud_phone))
            finish()
            return
        }
        initInstanceList()
        initTabs()

        // Applies the selected style by hand, because the listener was attached after this tab was
        // selected; the hard cast expects the custom view set in initTabs.
        binding.tlTitleBar.getTabAt(currentTab)?.let { tab ->
            val tabView = tab.customView as RelativeLayout

            val tabTitle = tabView.findViewById<TextView>(com.talbera.bizlibrary.R.id.tv_indicator)
            val tabIndicator = tabView.findViewById<ImageView>(com.talbera.bizlibrary.R.id.iv_indicator)
            tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            tabIndicator.visibility = View.VISIBLE
            tabTitle.setTextColor(
                ContextCompat.getColor(
                    this,
                    com.talbera.bizlibrary.R.color.base_title_black
                )
            )
        }

        // Any autoInstall value other than 0 or 1 leaves the checkbox as it was. onPermissionReady
        // has just set 1, so on that path the box starts checked.
        if (1 == GlobalUploadData.autoInstall) {
            binding.cbAutoInstall.isChecked = true
        } else if (0 == GlobalUploadData.autoInstall) {
            binding.cbAutoInstall.isChecked = false
        }

        binding.ivBack.setOnFilterFastClickListener {
            onBackPressed()
        }

        // Opens the uploading screen without a file list, but still publishes a fresh copy of the
        // selected instances for it.
        binding.ivTransfer.setOnFilterFastClickListener {
            GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(selectedInstances)
            GlobalJumpUtil.launchUploading(this, false, "")
        }

        binding.llSelectInstance.setOnFilterFastClickListener {
            toggleInstanceList()
        }

        // Merges checked APKs first, then checked files, into one list for the uploading screen.
        binding.tvUpload.setOnFilterFastClickListener {
            val checkApkList = getCheckedApkList()
            val checkAllList = mutableListOf<UploadFileEntity>()

            checkAllList.addAll(checkApkList)
            checkAllList.addAll(checkedFiles)


            Clog.d("uploadingData", "tvUpload click checkApkList:" + checkApkList.size)
            Clog.d("uploadingData", "tvUpload click checkFileList:" + checkedFiles.size)
            Clog.d("uploadingData", "tvUpload click checkAllList:" + checkAllList.size)

            // With nothing checked, the method only shows a toast; no screen opens and the
            // selections are left untouched.
            if (checkAllList.isEmpty()) {
                ToastHelper.show(resources.getString(R.string.device_apk_data_error))
                return@setOnFilterFastClickListener
            }

            // Indexing element 0 relies on initView having already finished the activity when the
            // instance list was empty.
            Clog.d(
                "uploadLogic",
                "click tvUpload:" + selectedInstances[0].instanceName + "url: " + selectedInstances[0].apkUploadUrl
            )

            // Publishes a copy rather than selectedInstances itself, so the uploading screen gets
            // its own list.
            GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(selectedInstances)
            GlobalJumpUtil.launchUploading(this, checkAllList, false, "")

            // Clears every selection right after launching, so returning here shows a count of 0.
            resetUploadState()
        }

        // Flips autoInstall between 1 and 0; any other stored value becomes 1 on the first tap.
        binding.llAutoInstall.setOnFilterFastClickListener {
            if (1 == GlobalUploadData.autoInstall) {
                binding.cbAutoInstall.isChecked = false
                GlobalUploadData.autoInstall = 0
            } else {
                binding.cbAutoInstall.isChecked = true
                GlobalUploadData.autoInstall = 1
            }
        }
    }

    /**
     * Called after an upload launch, for result code 2 and from onPermissionReady. It zeroes the
     * global counters and empties the global and local checked lists and the APK fragment's
     * checks. It then redraws the bottom bar, which then reads size 0 and count (0).
     */
    private fun resetUploadState() {
        GlobalUploadData.uploadCount = 0
        GlobalUploadData.uploadSize = 0L
        GlobalUploadData.clearCheckFileList()
        checkedFiles.clear()
        apkFragment?.clearAdapterCheck()
        setBottomBarData()
        Clog.d(
            "uploadBug",
            "清理勾选的全局参数 GlobalUploadData.uploadCount:" + GlobalUploadData.uploadCount
        )
    }

    /**
     * 切换云机展开
     */
    private fun toggleInstanceList() {
        // The expanded state marks llSelectInstance selected and turns the arrow 180 degrees;
        // collapsing hides the list and its divider and turns the arrow back to 0.
        if (instanceListExpanded) {
            binding.rvInstanceList.visibility = View.GONE
            binding.vLineInstanceList.visibility = View.GONE
            binding.llSelectInstance.isSelected = false
            binding.ivUnfold.rotation = 0f
        } else {
            binding.rvInstanceList.visibility = View.VISIBLE
            binding.vLineInstanceList.visibility = View.VISIBLE
            binding.llSelectInstance.isSelected = true
            binding.ivUnfold.rotation = 180f
        }
        instanceListExpanded = !instanceListExpanded
    }

    /**
     * 初始化选择的云机列表，并显示选择的云机列表到前端
     */
    private fun initInstanceList() {
        // Only entries with isSelect set are shown and counted; for example, three instances with
        // two selected show a count of 2 and two rows.
        val instanceNameList = mutableListOf<InstanceBean>()
        selectedInstances.forEach {
            if (it.isSelect) {
                instanceNameList.add(it)
            }
        }

        binding.tvSelectedCount.text =
            String.format(
                resources.getString(com.talbera.basic.R.string.basic_selected_device_count),
                instanceNameList.size
            )

        binding.rvInstanceList.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvInstanceList.adapter = object : BaseRvAdapter2<InstanceBean>(instanceNameList) {
            override fun onCreateItem(itemType: Int): AdapterItem2<InstanceBean> {
                return InstanceItem(null)
            }
        }
    }

    /**
     * Hands the already inflated binding root to the base class as the content view.
     */
    override fun initMainLayout(): View {
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Clog.d("filePermission", "onActivityResult requestCode：$requestCode resultCode:$resultCode")
        // 3 is the request code checkStoragePermission passes when it opens the all-files access
        // settings page.
        if (requestCode == 3) {
            Clog.d("filePermission", "onActivityResult REQUEST_CODE_TO_FILE_MANGE")
            when (resultCode) {
                1 -> {
                    // Result code 1 brings the checkbox and bottom bar in line with the global
                    // upload data, then takes the global checked file list as this screen's file
                    // selection.
                    if (1 == GlobalUploadData.autoInstall) {
                        binding.cbAutoInstall.isChecked = true
                    } else if (0 == GlobalUploadData.autoInstall) {
                        binding.cbAutoInstall.isChecked = false
                    }
                    setBottomBarData()
                    checkedFiles = GlobalUploadData.checkFileList
                    Clog.d("upFile", "onActivityResult  upFileList:" + checkedFiles.size)
                }

                2 -> {
                    resetUploadState()
                    Clog.d("add_upFile", "onActivityResult  clearApkChecked")
                }
            }

            // On Android R and above, every return with code 3 except result code 1 re-checks
            // all-files access. When access is granted, onPermissionReady runs initView and
            // resetUploadState again.
            if (resultCode != 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Below Android R only the when block above runs for this request code.
                Clog.d(
                    "filePermission",
                    "onActivityResult Environment.isExternalStorageManager()：${Environment.isExternalStorageManager()}"
                )
                if (Environment.isExternalStorageManager()) {
                    onPermissionReady()
                } else {
                    ToastHelper.show(resources.getString(com.talbera.bizlibrary.R.string.base_storage_permission_failed))
                    binding.tvPermission.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // binding is inflated before super.onCreate, so initMainLayout can return binding.root if
        // the base class asks for it during its own onCreate.
        binding = DeviceActivityUploadBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        // After recreation the global instance list has already been copied and cleared, so the
        // screen cannot be rebuilt; the app restarts from the splash screen and all activities
        // finish.
        if (null != savedInstanceState) {
            GlobalJumpUtil.launchSplash(this)
            ActivityBackStackManager.instance.finishApp()
            return
        }
        selectedInstances = DeepCopyUtils.deepCopyList(GlobalData.selectInstanceList)

        // Clearing the global list makes this screen its only owner; the upload and transfer
        // buttons publish a copy again when leaving.
        GlobalData.selectInstanceList.clear()
        Clog.d("filePermission", "onCreate")

        // Resetting the persisted flag makes the next check open the settings page again instead
        // of just showing the failure toast.
        binding.tvPermission.setOnClickListener {
            Clog.d("filePermission", "tvPermission click")
            MMKVUtil.encode("open_FILE_MANGE", false)
            checkStoragePermission()
        }

        checkStoragePermission()
    }

    override fun onDestroy() {
        super.onDestroy()
        GlobalUploadData.clearDataStatus()
    }

    /**
     * On R and later without access, the persisted open_FILE_MANGE flag decides the path. On the
     * first try it is set and the settings page opens. Once set, the check only shows a toast and
     * the retry button, and this holds across launches until tvPermission resets the flag.
     */
    private fun checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                if (MMKVUtil.decodeBoolean("open_FILE_MANGE", false)) {
                    ToastHelper.show(resources.getString(com.talbera.bizlibrary.R.string.base_storage_permission_failed))
                    binding.tvPermission.visibility = View.VISIBLE
                } else {
                    MMKVUtil.encode("open_FILE_MANGE", true)
                    val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                    intent.data = Uri.parse("package:$packageName")
                    startActivityForResult(intent, 3)
                    Clog.d("filePermission", "跳转到设置界面引导用户打开")
                }
            } else {
                Clog.d("filePermission", "checkManagerAllFilePermission initViewAndData")
                onPermissionReady()
            }
        } else {
            Clog.d("filePermission", "checkManagerAllFilePermission checkPermission")
            requestLegacyPermission()
        }
    }

    /**
     * Forces auto-install on whenever permission becomes ready, overriding the value the user last
     * chose.
     */
    private fun onPermissionReady() {
        GlobalUploadData.autoInstall = 1
        initView()
        resetUploadState()
    }

    /**
     * A grant continues the same way as the R path; a refusal only reveals the retry button.
     */
    private fun requestLegacyPermission() {
        PermissionMgr.getInstance(object : PermissionMgr.PermissionCallback {
            override fun permissionGranted(permissionName: String?) {
                onPermissionReady()
            }

            override fun permissionRefuse(permissionName: String?) {
                binding.tvPermission.visibility = View.VISIBLE
            }
        }).checkAndGetWRPermission(this)
    }

    /**
     * Returns an empty list while the APK fragment is not yet built or reports no list; otherwise
     * toMutableList gives the caller a new list.
     */
    fun getCheckedApkList(): MutableList<UploadFileEntity> {
        return apkFragment?.getCheckApkList()?.toMutableList() ?: ArrayList()
    }

    /**
     * Returns the activity's own list, not a copy.
     */
    fun getSelectedInstances(): List<InstanceBean> {
        return selectedInstances
    }

    /**
     * Reads the counters from GlobalUploadData, not from the local lists. For example, uploadCount
     * 3 renders as the upload label followed by "(3)".
     */
    override fun setBottomBarData() {
        val uploadFileSize = GlobalUploadData.uploadSize
        binding.tvUpFileSize.text = kotlin.String.format(
            resources.getString(com.talbera.basic.R.string.basic_selected),
            Formatter.formatFileSize(this, uploadFileSize)
        )
        binding.tvUpload.text =
            resources.getString(com.talbera.basic.R.string.basic_upload) + "(" + GlobalUploadData.uploadCount + ")"
    }
}
