/*
 * Shows two collapsible lists, one for installed apps and one for APK files found on storage,
 * whose entries the user can check for upload. initView sets up the header clicks and subscribes
 * to the view model's LiveData. It then asks the view model to check applications, registers a
 * broadcast receiver and starts FileScanService. When the service broadcasts that a scan is
 * complete, the receiver reads the local file list and hands it to the view model. The view
 * model's events are posted as handler messages, and handleMessage shows either an empty-state
 * view or the list with its count. The host activity reads the checked entries through
 * getCheckApkList and resets them through clearAdapterCheck.
 */
package com.talbera.device.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Message
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.SingletonHolder
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.listener.IUploadActivityInterFace
import com.talbera.basic.listener.IUploadingFragmentInterFace
import com.talbera.basic.service.FileScanService
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.fragment.BaseFragment2
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.R
import com.talbera.device.adapter.AppInstallItem
import com.talbera.device.databinding.DeviceFragmentManageApkBinding
import com.talbera.device.viewmodel.UploadApkManageViewModel
import com.talbera.device.viewmodel.UploadViewModelFactory
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.uiutil.handler.BaseOuterHandler
import java.lang.ref.WeakReference

/**
 * Implements IMsgCallback so BaseOuterHandler delivers its messages to handleMessage, and
 * IUploadingFragmentInterFace so the upload activity can query and clear the checked APKs.
 */
class UploadApkManageFragment : BaseFragment2(), BaseOuterHandler.IMsgCallback, IUploadingFragmentInterFace {
    companion object {
        /**
         * Message codes for the handler: 1022 carries installed-app results and 1023 carries
         * APK-file results, and handleMessage dispatches on both.
         */
        const val UPDATE_INSTALLED_DATA = 1022
        const val UPDATE_APK_DATA = 1023
    }

    /**
     * Lazy so the provider lookup runs on first access rather than during construction; it is
     * scoped to this fragment through ViewModelProvider(this, ...).
     */
    private val viewModel by lazy { createViewModel() }
    private val handler = BaseOuterHandler(this)
    private lateinit var viewBinding: DeviceFragmentManageApkBinding
    /**
     * Set in onAttach, and null when the host activity does not implement the interface, in which
     * case bottom-bar updates are skipped.
     */
    internal var activityCallback: IUploadActivityInterFace? = null
    /**
     * True between onAttach and onDetach; clearAdapterCheck only clears view model state while it
     * is true.
     */
    private var isAttached: Boolean = false
    /**
     * Stays null until the first non-empty result arrives; after that it is reused and refreshed
     * through setData.
     */
    private var installedAdapter: BaseRvAdapter2<UploadFileEntity>? = null
    private var uninstalledAdapter: BaseRvAdapter2<UploadFileEntity>? = null
    /**
     * Current scan receiver, kept so it can be unregistered before re-registering and again in
     * onDestroy.
     */
    private var receiver: UserPkgReaderReceiver? = null

    private fun initData() {
        Clog.d("scanFile", "initData")
        // Starts the view model's application check; its results arrive through the observers,
        // which initView registers before calling this.
        viewModel.checkApplication(requireContext())
        activityCallback?.setBottomBarData()
    }

    private fun onInstalledHeaderClick(v: View) {
        toggleInstalledList()
    }

    private fun onUninstalledHeaderClick(v: View) {
        toggleUninstalledList()
    }

    /**
     * Initial state: the installed list is expanded, matching llInstalled being selected in
     * initView, and the uninstalled list is collapsed.
     */
    private var installedExpanded: Boolean = true
    private var uninstalledExpanded: Boolean = false

    /**
     * Collapsing hides the list and its divider, unselects the header and sets the arrow to 0
     * degrees; expanding reverses this with 180 degrees. The flag flips only after the views are
     * updated.
     */
    private fun toggleInstalledList() {
        if (installedExpanded) {
            viewBinding.rlInstalledList.visibility = View.GONE
            viewBinding.vLineInstalledList.visibility = View.GONE
            viewBinding.llInstalled.isSelected = false
            viewBinding.ivUnfoldInstalled.rotation = 0F
        } else {
            viewBinding.rlInstalledList.visibility = View.VISIBLE
            viewBinding.vLineInstalledList.visibility = View.VISIBLE
            viewBinding.llInstalled.isSelected = true
            viewBinding.ivUnfoldInstalled.rotation = 180F
        }
        installedExpanded = !installedExpanded
    }

    /**
     * Applies the same collapse and expand rules as toggleInstalledList, here to the uninstalled
     * APK list.
     */
    private fun toggleUninstalledList() {
        if (uninstalledExpanded) {
            viewBinding.rlUninstalledList.visibility = View.GONE
            viewBinding.vLineUninstalledList.visibility = View.GONE
            viewBinding.llUninstalled.isSelected = false
            viewBinding.ivUnfoldUninstalled.rotation = 0F
        } else {
            viewBinding.rlUninstalledList.visibility = View.VISIBLE
            viewBinding.vLineUninstalledList.visibility = View.VISIBLE
            viewBinding.llUninstalled.isSelected = true
            viewBinding.ivUnfoldUninstalled.rotation = 180F
        }
        uninstalledExpanded = !uninstalledExpanded
    }

    private fun observeViewModel() {
        // Each event is forwarded to the handler rather than updating views here; msg.obj carries
        // the event content, but handleMessage reads the lists from the view model.
        viewModel.installedApks.observe(this, EventObserver {
            Clog.d("scanFile", "sendMessage.observe：getInstalledDataSuccess")
            val msg = handler.obtainMessage().apply {
                this.what = UPDATE_INSTALLED_DATA
                this.obj = it
            }
            handler.sendMessage(msg)
        })
        viewModel.uninstalledApks.observe(this, EventObserver {
            Clog.d("scanFile", "sendMessage.observe：getApkDataSuccess")
            val msg = handler.obtainMessage().apply {
                this.what = UPDATE_APK_DATA
                this.obj = it
            }
            handler.sendMessage(msg)
        })
        // loadEvent shows the loader with the obtaining-APK-data text; loadingLiveData shows a
        // plain loader on true and hides it on false or null.
        viewModel.loadEvent.observe(this, EventObserver {
            Clog.d("scanFile", "startLoad")
            val text = resources.getString(R.string.device_obtaining_apk_data)
            startLoad(text)
        })
        viewModel.loadingLiveData.observe(this, EventObserver {
            if (it == true) {
                startLoad()
            } else {
                endLoad()
            }
        })
    }

    /**
     * Only the installed-data branch calls this, so the loader ends when installed results arrive,
     * not when APK-file results arrive.
     */
    private fun finishInstalledLoad() {
        visibleStatus(false)
        endLoad()
    }

    /**
     * The first call builds an adapter over viewModel.installedApkList and attaches it; later
     * calls push the current list with setData. Each row's callback refreshes the activity's
     * bottom bar, so check changes show up there.
     */
    private fun setInstalledAdapter() {
        if (installedAdapter == null) {
            installedAdapter = object : BaseRvAdapter2<UploadFileEntity>(viewModel.installedApkList) {
                override fun onCreateItem(viewType: Int): AdapterItem2<UploadFileEntity> {
                    return AppInstallItem(object : AppInstallItem.ItemCallback {
                        override fun setBottomBarData() {
                            activityCallback?.setBottomBarData()
                        }
                    })
                }
            }
            viewBinding.rvInstalledList.adapter = installedAdapter
        } else {
            installedAdapter?.setData(viewModel.installedApkList)
        }
    }

    override fun initContentView(): View {
        viewBinding = DeviceFragmentManageApkBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    /**
     * Order matters: the observers are registered before initData triggers loading, and
     * registerScanReceiver registers the receiver before it starts the scan service.
     */
    override fun initView() {
        viewBinding.llInstalled.isSelected = true
        viewBinding.llInstalled.setOnFilterFastClickListener {
            onInstalledHeaderClick(it)
        }
        viewBinding.llUninstalled.setOnFilterFastClickListener {
            onUninstalledHeaderClick(it)
        }
        observeViewModel()
        initData()
        registerScanReceiver()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activityCallback = activity as? IUploadActivityInterFace
        isAttached = true
    }

    override fun onDetach() {
        super.onDetach()
        isAttached = false
    }

    /**
     * The receiver is registered on the application context, so it must be unregistered here or it
     * would outlive the fragment.
     */
    override fun onDestroy() {
        unregisterScanReceiver()
        super.onDestroy()
    }

    private fun unregisterScanReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example when registration failed; that case is only logged.
        receiver?.let {
            try {
                SingletonHolder.APPLICATION.unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                Clog.d("scanFile", "unregisterReceiver e:${e.message}")
            }
        }
        receiver = null
    }

    /**
     * Clears the checked flags in the view model only while attached, then refreshes whichever
     * adapters exist from the view model's lists so that their rows redraw.
     */
    override fun clearAdapterCheck() {
        Clog.d("uploadBug", "clearAdapterCheck")
        if (isAttached) {
            viewModel.clearChecked()
        }
        installedAdapter?.setData(viewModel.installedApkList)
        uninstalledAdapter?.setData(viewModel.uninstalledApkList)
    }

    override fun getCheckApkList(): List<UploadFileEntity> {
        return viewModel.getUploadFileList()
    }

    /**
     * Mirrors setInstalledAdapter for the uninstalled list: it is created on the first call and
     * refreshed through setData afterwards.
     */
    private fun setUninstalledAdapter() {
        if (uninstalledAdapter == null) {
            uninstalledAdapter = object : BaseRvAdapter2<UploadFileEntity>(viewModel.uninstalledApkList) {
                override fun onCreateItem(viewType: Int): AdapterItem2<UploadFileEntity> {
                    return AppInstallItem(object : AppInstallItem.ItemCallback {
                        override fun setBottomBarData() {
                            activityCallback?.setBottomBarData()
                        }
                    })
                }
            }
            viewBinding.rvUninstalledList.adapter = uninstalledAdapter
        } else {
            uninstalledAdapter?.setData(viewModel.uninstalledApkList)
        }
    }

    private fun createViewModel(): UploadApkManageViewModel {
        return ViewModelProvider(this, UploadViewModelFactory(this))[UploadApkManageViewModel::class.java]
    }

    /**
     * Both branches read the list from the view model, not from msg.obj. An empty list hides the
     * RecyclerView and shows the empty-state icon and text. Otherwise the header shows the count,
     * so 5 entries give the label followed by "(5)", and the adapter is created or refreshed.
     */
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            UPDATE_INSTALLED_DATA -> {
                finishInstalledLoad()
                Clog.d("scanFile", "handleMessage UPDATE_INSTALLED_DATA：${viewModel.installedApkList.size}")
                if (viewModel.installedApkList.isEmpty()) {
                    viewBinding.rvInstalledList.visibility = View.GONE
                    viewBinding.rlInstalledErrorData.visibility = View.VISIBLE
                    viewBinding.ivInstalledDataStatus.setImageResource(com.talbera.bizlibrary.R.mipmap.base_ic_status_empty)
                    viewBinding.tvInstalledDataHint.setText(R.string.device_app_empty)
                } else {
                    viewBinding.rvInstalledList.visibility = View.VISIBLE
                    viewBinding.rlInstalledErrorData.visibility = View.GONE
                    viewBinding.tvCountInstalled.text = resources.getString(R.string.device_installed) + "(${viewModel.installedApkList.size})"
                    setInstalledAdapter()
                }
            }
            UPDATE_APK_DATA -> {
                Clog.d("scanFile", "handleMessage UPDATE_APP_DATA：${viewModel.uninstalledApkList.size}")
                if (viewModel.uninstalledApkList.isEmpty()) {
                    viewBinding.rvUninstalledList.visibility = View.GONE
                    viewBinding.rlUninstalledErrorData.visibility = View.VISIBLE
                    viewBinding.ivUninstalledDataStatus.setImageResource(com.talbera.bizlibrary.R.mipmap.base_ic_status_empty)
                    viewBinding.tvUninstalledDataHint.setText(R.string.device_app_empty)
                } else {
                    viewBinding.tvCountUninstalled.text = resources.getString(R.string.device_installed_package) + "(${viewModel.uninstalledApkList.size})"
                    viewBinding.rvUninstalledList.visibility = View.VISIBLE
                    viewBinding.rlUninstalledErrorData.visibility = View.GONE
                    setUninstalledAdapter()
                }
            }
        }
    }

    /**
     * Any earlier receiver is unregistered first so that repeated calls leave a single
     * registration. From TIRAMISU on, the overload with a flag is used, and RECEIVER_NOT_EXPORTED
     * limits delivery to broadcasts sent from this app.
     */
    private fun registerScanReceiver() {
        val version = Build.VERSION.SDK_INT
        Clog.d("scanFile", "设置广播接收扫描本地文件的数据：$version")
        try {
            unregisterScanReceiver()
            receiver = UserPkgReaderReceiver(this)
            val filter = IntentFilter()
            filter.addAction("com.talbera.app.ACTION_SCAN_INSTALLED_COMPLETE")
            filter.addAction("com.talbera.app.ACTION_SCAN_FILE_COMPLETE")
            if (version >= Build.VERSION_CODES.TIRAMISU) {
                Clog.d("scanFile", "registerReceiver")
                SingletonHolder.APPLICATION.registerReceiver(
                    receiver,
                    filter,
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                Clog.d("scanFile", "registerReceiver")
                SingletonHolder.APPLICATION.registerReceiver(receiver, filter)
            }
        } catch (e: Exception) {
            Clog.d("scanFile", "registerReceiver e:${e.message}")
            SystemPrintUtil.out(e.message)
        }
        // Starts FileScanService with the scan action; completion comes back through the two
        // actions added to the filter above.
        val intent = Intent(SingletonHolder.APPLICATION, FileScanService::class.java)
        intent.action = "com.talbera.app.ACTION_SCAN_FILE"
        requireActivity().startService(intent)
    }

    // Passes the scan results of FileScanService to the view model.
    private class UserPkgReaderReceiver constructor(fragment: UploadApkManageFragment) :
        BroadcastReceiver() {
        /**
         * A weak reference, so a pending broadcast does not keep a destroyed fragment alive;
         * onReceive returns early once the fragment is gone.
         */
        private val fragmentRef = WeakReference(fragment)
        override fun onReceive(context: Context, intent: Intent) {
            Clog.d("scanFile", "onReceive")
            val fragment = fragmentRef.get() ?: return
            val action = intent.action
            Clog.d("scanFile", "onReceive action:$action")
            // Both actions read the same list from DataManager, and the action decides whether it
            // seeds the installed or the uninstalled list; each receives its own mutable copy.
            val localFileList = DataManager.getLocalFileList(context)
            when (action) {
                "com.talbera.app.ACTION_SCAN_INSTALLED_COMPLETE" -> {
                    Clog.d("scanFile", "onReceive ACTION_SCAN_INSTALLED_COMPLETE")
                    fragment.viewModel.initInstalledApks(localFileList.toMutableList())
                }
                "com.talbera.app.ACTION_SCAN_FILE_COMPLETE" -> {
                    Clog.d("scanFile", "onReceive ACTION_SCAN_FILE_COMPLETE")
                    fragment.viewModel.initUninstalledApks(localFileList.toMutableList())
                }
            }
        }
    }
}
