/*
 * Lets the user browse device storage from the external storage root, or a recent-files list, tick
 * files, and send the selection to the uploading screen. Ticked files, their count, their total
 * size and the auto-install flag live in the shared GlobalUploadData, so other screens see the
 * same selection. The view model reports through observed events: check changes go into
 * GlobalUploadData, and message ids go to mDataHandler, where SHOW_DATA puts pageFileList into the
 * adapter. onCreate takes the chosen instance list out of GlobalData and clears it, so the upload
 * click and onDestroy must write it back before another screen reads it.
 */
package com.talbera.device.activity

import android.os.Bundle
import android.os.Environment
import android.os.Message
import android.view.View
import androidx.lifecycle.ViewModelProvider
import android.text.format.Formatter
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.GlobalUploadData
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.adapter.FileManageItem
import com.talbera.device.databinding.DeviceActivityFileManageBinding
import com.talbera.device.viewmodel.UploadFileViewModel
import com.talbera.device.viewmodel.UploadViewModelFactory
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.uiutil.handler.BaseOuterHandler
import com.talbera.libutil.uiutil.widget.ToastHelper
import java.io.Serializable

/**
 * desc   :文件上传页面
 */
class UploadFileActivity : BaseTitleActivity(), BaseOuterHandler.IMsgCallback {
    /**
     * Files passed in under the "upload_apk_list" extra; they are put ahead of the ticked files
     * when uploading. This is null when the extra is missing or is not a list.
     */
    private var uploadEntityList: MutableList<UploadFileEntity>? = null
    private var fromType: String? = null // 文件为所有文件 AllFile 或者最近文件 OneDayFile
    private var adapter: BaseRvAdapter2<UploadFileEntity>? = null
    /**
     * Lazy, so the view model is only built on the first getViewModel call, after the activity
     * exists.
     */
    private val viewModelLazy = lazy { createViewModel(this) }
    /**
     * clickFunction compares the current directory path with this string to stop navigation above
     * the storage root.
     */
    private val rootPath = Environment.getExternalStorageDirectory().absolutePath // 内置存储器的根目录路径
    /**
     * Filled in onCreate from GlobalData.selectInstanceList and written back to it on upload and
     * on configuration change.
     */
    private var selectedInstanceList: MutableList<InstanceBean> = ArrayList() //已选的云机列表
    /**
     * Messages posted here come back to handleMessage through IMsgCallback.
     */
    val mDataHandler = BaseOuterHandler(this)
    private lateinit var viewBinding: DeviceActivityFileManageBinding

    /** 创建ViewModel */
    private fun createViewModel(activity: UploadFileActivity): UploadFileViewModel {
        return ViewModelProvider(activity, UploadViewModelFactory(activity))
            .get(UploadFileViewModel::class.java)
    }

    /*
    * 打开文件或者文件夹
    */
    fun openDirectory2(entity: UploadFileEntity) {
        getViewModel().openDirectory(entity, this)
    }

    /*
    * 更新选择信息
    */
    fun updateSelectionInfo() {
        val size =
            Formatter.formatFileSize(this, GlobalUploadData.uploadSize) //已选的文件大小
        // Label is the upload string followed by the count in brackets; a count of 3 gives
        // "<upload text>(3)".
        viewBinding.tvUpload.text =
            resources.getString(R.string.basic_upload) + "(" + GlobalUploadData.uploadCount + ")"
        viewBinding.tvUpFileSize.text =
            String.format(resources.getString(R.string.basic_selected), size)
    }

    private fun initView() {
        //自动安装开关
        viewBinding.llAutoInstall.setOnFilterFastClickListener {
            // The toggle is driven by the global flag rather than the checkbox, so the box always
            // follows GlobalUploadData; any value other than 1 counts as off and becomes 1.
            if (1 == GlobalUploadData.autoInstall) {
                //设置取消自动安装
                viewBinding.cbAutoInstall.isChecked = false
                GlobalUploadData.autoInstall = 0
            } else {
                viewBinding.cbAutoInstall.isChecked = true
                GlobalUploadData.autoInstall = 1
            }
        }
        viewBinding.tvUpload.setOnFilterFastClickListener {
            val apkListTemp = uploadEntityList
            val apkList = GlobalUploadData.checkFileList
            // The intent list comes first, then the globally ticked files; duplicates between the
            // two are kept.
            val newApkList: MutableList<UploadFileEntity> = ArrayList()
            newApkList.addAll(uploadEntityList ?: ArrayList())
            newApkList.addAll(apkList)
            Clog.d(
                "uploadingData",
                "file click upload checkApkList size：" + apkListTemp?.size
            )
            Clog.d(
                "uploadingData",
                "文件上传页面 GlobalData 去往:" + GlobalData.selectInstanceList.size
            )
            // onCreate emptied the global instance list, so it is restored here before the
            // uploading screen is launched.
            GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(selectedInstanceList)
            GlobalJumpUtil.launchUploading(this, newApkList, false, "")

            // 清理之前的选择
            clearUploadSelection()
        }
    }

    private fun clearUploadSelection() {
        GlobalUploadData.uploadCount = 0
        GlobalUploadData.uploadSize = 0L
        GlobalUploadData.clearCheckFileList()
        adapter?.updateItem {
            it.isChecked = false
        }
        updateSelectionInfo()
        Clog.d(
            "uploadBug",
            "File 清理勾选的全局参数 GlobalUploadData.uploadCount:" + GlobalUploadData.uploadCount
        )
    }

    private fun getViewModel(): UploadFileViewModel {
        return viewModelLazy.value
    }

    private fun initAdapter() {
        if (1 == GlobalUploadData.autoInstall) {
            viewBinding.cbAutoInstall.isChecked = true
        } else if (0 == GlobalUploadData.autoInstall) {
            viewBinding.cbAutoInstall.isChecked = false
        }
        // Starts with no data; showFileList supplies pageFileList when SHOW_DATA arrives.
        adapter = object : BaseRvAdapter2<UploadFileEntity>(null) {
            override fun onCreateItem(viewType: Int): AdapterItem2<UploadFileEntity> {
                return FileManageItem(object : FileManageItem.ItemCallback {
                    // A click may open a folder or change a tick, so the selection labels are
                    // refreshed after every click.
                    override fun onFileClick(bean: UploadFileEntity) {
                        //打开文件夹
                        openDirectory2(bean)
                        //更新选择数目信息
                        updateSelectionInfo()
                    }
                })
            }
        }
        viewBinding.rvFileManageList.adapter = adapter
    }

    /*
    * 显示文件列表
    */
    private fun showFileList() {
        /*数据集合判断一下，如果文件夹下啥都没有,显示空页面*/if (getViewModel().pageFileList.size > 0) {
            Clog.d("fileManage", "size > 0")
            //跟新文件列表的状态
            endLoad()
        } else {
            endLoad()
            loadEmpty(
                null,
                resources.getString(com.talbera.device.R.string.device_directory_file_empty)
            )
            Clog.d("fileManage", "当前没有任何文件")
        }
        adapter?.setData(getViewModel().pageFileList)
        updateSelectionInfo()
    }

    private fun observeViewModel() {
        val viewModel = getViewModel()
        // Mirrors tick changes from the view model into GlobalUploadData, so the count and size
        // labels read the shared state.
        viewModel.addCheckFileEntity.observe(this, EventObserver { entity ->
            GlobalUploadData.addCheckFileEntity(entity)
        })
        viewModel.removeCheckFileEntity.observe(this, EventObserver { entity ->
            GlobalUploadData.removeCheckFileEntity(entity)
        })
        // Ids are sent through the handler; handleMessage acts only on SHOW_DATA and ignores other
        // ids.
        viewModel.sendMessage.observe(this, EventObserver { id ->
            mDataHandler.sendEmptyMessage(id)
        })
        // first turns the loading view on or off; second is the tip text shown while loading.
        viewModel.loadingWithTip.observe(this, EventObserver { pair ->
            if (pair.first) {
                startLoad(pair.second)
            } else {
                endLoad()
            }
        })
    }

    /**
     * Moves up one directory unless the current path equals rootPath. If the parent is null
     * nothing new is loaded, but loadSuccess still runs.
     */
    override fun clickFunction() {
        Clog.d("upFile", "rootPath:$rootPath")
        if (getViewModel().mFile.path != rootPath) {
            Clog.d("upFile", "mFile.getParent():" + getViewModel().mFile.parent)
            getViewModel().mFile.parent?.also {
                getViewModel().setFileManageData(this, it)
            }
            loadSuccess()
        } else {
            ToastHelper.show(
                resources.getString(com.talbera.device.R.string.device_current_directory_root)
            )
        }
    }

    override fun getContentLayout(): View {
        viewBinding = DeviceActivityFileManageBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            SHOW_DATA -> {
                Clog.d("fileManage", "SHOW_DATA")
                //展示文件列表
                showFileList()
            }
        }
    }

    /**
     * Returns the view model's ticked files under "upFileList" with result code 1.
     */
    override fun onBackPressed() {
        val data = intent
        data.putExtra("upFileList", getViewModel().getCheckFileList() as Serializable)
        setResult(1, data)
        Clog.d("add_upFile", "onBackPressed:RESULT_CODE_BACK")
        super.onBackPressed()
    }

    /**
     * Because onCreate clears the global instance list, a recreated activity would find it empty;
     * writing it back here lets the new instance read it.
     */
    override fun onDestroy() {
        // 页面重建时恢复已选的云机列表，供新的页面读取
        if (isChangingConfigurations) {
            GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(selectedInstanceList)
        }
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(intent) {
            //上传文件列表
            val apkList = getSerializableExtra("upload_apk_list")
            // Only the container type is checked; the elements are cast to UploadFileEntity
            // unchecked.
            uploadEntityList = if (apkList is MutableList<*>) {
                apkList as? MutableList<UploadFileEntity>
            } else {
                null
            }
            fromType = getStringExtra("from")
        }

        //获取数组数据
        selectedInstanceList = DeepCopyUtils.deepCopyList(GlobalData.selectInstanceList)
        //清理数据
        GlobalData.selectInstanceList.clear()
        // A fromType other than "AllFile" or "OneDayFile" sets no title bar and loads no data.
        if ("AllFile" == fromType) {
            setTitleBar(
                com.talbera.device.R.string.device_file, null, null, null,
                R.mipmap.basic_ic_return
            )
            //展示全部文件列表
            getViewModel().setFileManageData(this, rootPath)
        } else if ("OneDayFile" == fromType) {
            setTitleBar(com.talbera.device.R.string.device_file)
            //展示最近的文件列表
            startLoad()
            getViewModel().setFileRecentData(this)
        }
        // The adapter is created after loading starts; showFileList reaches it through a null-safe
        // call.
        initAdapter()
        initView()
        observeViewModel()
    }

    companion object {
        /**
         * Message id that handleMessage answers by showing the file list.
         */
        const val SHOW_DATA = 1020 /*数据返回*/
    }
}
