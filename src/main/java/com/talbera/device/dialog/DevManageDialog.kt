/*
 * Shows a bottom dialog for one cloud instance: a header with its name, icon, sharing state,
 * remaining time, proxy flag and instance code, and a grid of management actions below it.
 * newInstance sets the instance and listener before the dialog is shown. onViewCreated fills the
 * header and then calls setupManageGrid. That method builds the action list, registers the
 * listener's actions in funcHolder, and sends each item click to the action found by its code.
 * Every close path runs through dismiss, which unregisters the actions and clears the adapter and
 * listener.
 */
package com.talbera.device.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.talbera.basic.DateUtil
import com.talbera.basic.R
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.InsDataHelper
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.BaseBottomDialog2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.adapter.PadManageItem
import com.talbera.device.bean.InsFunctionBean
import com.talbera.device.databinding.DeviceDialogPadManageBinding
import com.talbera.device.listener.PadManageListener
import com.talbera.device.manage.PadFuncHolder
import com.talbera.libutil.commonutil.ClickUtil
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.sys.ClipboardUtil
import com.talbera.libutil.uiutil.widget.ToastHelper

class DevManageDialog : BaseBottomDialog2<DeviceDialogPadManageBinding>() {
    /**
     * Set by newInstance, written to the bundle under "current_ins" and read back in
     * onViewStateRestored; if it is null, onViewCreated closes the dialog before any view is
     * filled.
     */
    var instanceBean: InstanceBean? = null
    /**
     * Only newInstance sets this and dismiss clears it; it is not written to the bundle, and
     * setupManageGrid closes the dialog when it is missing.
     */
    private var manageListener: PadManageListener? = null
    private var adapter: BaseRvAdapter2<InsFunctionBean>? = null
    /**
     * Maps function codes to actions; setupManageGrid fills it from the listener and dismiss
     * empties it.
     */
    val funcHolder = PadFuncHolder()

    /**
     * Builds the entries in display order, each with a label, the code that funcHolder looks up,
     * and normal and gray icons. A null context yields an empty list. Six entries are always
     * added; the clear, sharing and proxy IP entries depend on boolean resources, so the list has
     * 6 to 9 entries.
     */
    private fun createFunctionList(context: Context?): List<InsFunctionBean> {
        if (context == null) return mutableListOf()

        val list = mutableListOf<InsFunctionBean>()

        // 1. 重启
        list.add(
            InsFunctionBean(
                context.resources.getString(R.string.basic_reboot),
                "type_reboot",
                com.talbera.device.R.mipmap.device_ic_ins_reboot,
                com.talbera.device.R.mipmap.device_ic_ins_reboot_gray
            )
        )

        // 1. 恢复出厂
        list.add(
            InsFunctionBean(
                context.resources.getString(R.string.basic_initialization),
                "type_reset",
                com.talbera.device.R.mipmap.device_ic_ins_recovery,
                com.talbera.device.R.mipmap.device_ic_ins_recovery_gray
            )
        )

        // The clear entry appears only when var_clear_gallery is true, and it sits between reset
        // and upload.
        if (context.resources.getBoolean(com.app.biz_variety.R.bool.var_clear_gallery)) {
            // 1.1 一键清除
            list.add(
                InsFunctionBean(
                    context.resources.getString(R.string.basic_one_click_clear),
                    "type_clear",
                    com.talbera.device.R.mipmap.device_ic_ins_clear,
                    com.talbera.device.R.mipmap.device_ic_ins_clear_gray
                )
            )
        }


        // 2. 上传文件
        list.add(
            InsFunctionBean(
                context.resources.getString(R.string.basic_upload_file),
                "type_upload",
                com.talbera.device.R.mipmap.device_ic_ins_upload,
                com.talbera.device.R.mipmap.device_ic_ins_upload_gray
            )
        )

        // 3. 分享
        if (context.resources.getBoolean(com.app.biz_variety.R.bool.var_switch_sharing)) {
            // Both statuses must be 0 to offer "type_sharing". For example, insShareStatus 0 with
            // insShareCodeStatus 1 gives "type_sharing_details", and so does a null instanceBean,
            // because null == 0 is false.
            val isMixShare = instanceBean?.insShareStatus == 0 &&
                    instanceBean?.insShareCodeStatus == 0
            if (isMixShare) {
                list.add(
                    InsFunctionBean(
                        context.resources.getString(R.string.basic_sharing_cloud),
                        "type_sharing",
                        com.talbera.device.R.mipmap.device_ic_ins_share_manage,
                        com.talbera.device.R.mipmap.device_ic_ins_share_manage_gray
                    )
                )
            } else {
                list.add(
                    InsFunctionBean(
                        context.resources.getString(com.talbera.device.R.string.device_sharing_details),
                        "type_sharing_details",
                        com.talbera.device.R.mipmap.device_ic_ins_share_manage,
                        com.talbera.device.R.mipmap.device_ic_ins_share_manage_gray
                    )
                )
            }

        }

        // 4. 重命名
        list.add(
            InsFunctionBean(
                context.resources.getString(com.talbera.device.R.string.device_rename),
                "type_rename",
                com.talbera.device.R.mipmap.device_ic_ins_modify,
                com.talbera.device.R.mipmap.device_ic_ins_modify_gray
            )
        )

        // 5. 重置参数
        list.add(
            InsFunctionBean(
                context.resources.getString(R.string.basic_reset_parameters),
                "type_newPhone",
                com.talbera.device.R.mipmap.device_ic_ins_new_phone,
                com.talbera.device.R.mipmap.device_ic_ins_new_phone_gray
            )
        )

        // 6. 替换系统
        list.add(
            InsFunctionBean(
                context.resources.getString(R.string.basic_replace_cloud),
                "type_replace",
                com.talbera.device.R.mipmap.device_ic_ins_replase,
                com.talbera.device.R.mipmap.device_ic_ins_replase_gray
            )
        )

        // 7. 代理IP
        if (context.resources.getBoolean(com.app.biz_variety.R.bool.var_proxy_ip_switch)) {
            // When enabled, the proxy IP entry is always the last one.
            list.add(
                InsFunctionBean(
                    context.resources.getString(R.string.basic_proxy_ip),
                    "type_proxy_ip",
                    com.talbera.device.R.mipmap.device_ic_ins_proxy,
                    com.talbera.device.R.mipmap.device_ic_ins_proxy_gray
                )
            )
        }
        return list;
    }

    /**
     * 设置功能菜单列表
     */
    private fun setupManageGrid() {
        Clog.d("padFunction", "initManageGridView")
        // Without an instance no adapter is set, but the dialog stays open.
        val instance = instanceBean ?: return
        // Without a listener there are no actions to register, so the dialog closes instead.
        val listener = manageListener ?: run {
            dismiss()
            return
        }
        val list = createFunctionList(context)
        // Each item gets the instance captured at setup for its display. The click handler,
        // however, passes the current instanceBean field to the action and then closes the dialog,
        // even if no action matches the code.
        adapter = object : BaseRvAdapter2<InsFunctionBean>(list) {
            override fun onCreateItem(viewType: Int): AdapterItem2<InsFunctionBean> {
                return PadManageItem(instance, object : PadManageItem.ItemCallback {
                    override fun onFunctionClick(functionCode: String) {
                        Clog.d("padFunction", "manageAdapter functionCode:$functionCode")
                        funcHolder.getManageFunc(functionCode)?.let {
                            Clog.d("padFunction", "onFunctionCall")
                            it.execute(instanceBean)
                        }
                        dismiss()
                    }
                })
            }
        }
        Clog.d("padFunction", "setAdapter")
        binding.irvFunctionMenu.adapter = adapter
        // Registration runs after the adapter is attached, and it uses the same listener that
        // dismiss later clears.
        funcHolder.registerFuncs(listener)
    }

    /**
     * Actions are unregistered before the listener reference is dropped. dismissAllowingStateLoss
     * lets the dialog close even after the host has saved its state.
     */
    override fun dismiss() {
        funcHolder.unregisterAll()
        adapter = null
        manageListener = null
        super.dismissAllowingStateLoss()
    }

    companion object {
        /**
         * 创建管理弹窗
         */
        fun newInstance(data: InstanceBean?, listener: PadManageListener): DevManageDialog {
            // The listener is held only in memory on the new dialog, not in its arguments or saved
            // state.
            val dialog = DevManageDialog()
            dialog.instanceBean = data
            dialog.manageListener = listener
            return dialog
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in onViewStateRestored.
        instanceBean?.let { outState.putSerializable("current_ins", it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        val instance = instanceBean ?: run {
            dismiss()
            return
        }
        //云机名称
        binding.tvInsName.text = instance.instanceName
        //云机图标
        Glide.with(requireContext()).load(instanceBean?.spuIcon).into(binding.ivInsIcon)
        // Status 1 shows the sharing icon, the info bar and the expiry text. Status 2 shows the
        // shared-with icon and hides the expiry text. Any other value, including null, hides the
        // bar and shows the expiry text.
        when (instanceBean?.insShareStatus) {
            1 -> {//分享人区域
                binding.ivSharingStatus.setImageResource(R.mipmap.basic_ic_sharing)
                binding.llSharingInfoBar.visibility = View.VISIBLE
                binding.tvLeftTime.visibility = View.VISIBLE
            }

            2 -> {//被分享人区域
                binding.ivSharingStatus.setImageResource(R.mipmap.basic_ic_sharing_be)
                binding.llSharingInfoBar.visibility = View.VISIBLE
                binding.tvLeftTime.visibility = View.GONE
            }

            else -> {
                binding.llSharingInfoBar.visibility = View.GONE
                binding.tvLeftTime.visibility = View.VISIBLE
            }
        }
        //共享剩余时长
        if (instanceBean?.insShareStatus == 0 || instanceBean?.shareEndTime == 0L) {
        } else {
            // The remaining share time is shareEndTime minus GlobalData.severTime, formatted by
            // DateUtil; for example, 10000 and 4000 pass 6000. This is skipped when the status is
            // 0 or the end time is 0.
            val endTime: Long = instanceBean?.shareEndTime ?: 0L
            val intervalTime: String =
                DateUtil.getIntervalTimes(requireActivity(), endTime - GlobalData.severTime)
            binding.tvSharingLeftTime.text =
                resources.getString(R.string.basic_sharing_left) + intervalTime
        }

        //到期时间
        binding.tvLeftTime.text =
            InsDataHelper.getInstanceLeftTimeStr(
                binding.tvLeftTime.context,
                binding.tvLeftTime.context.resources.getString(R.string.basic_left),
                instanceBean!!
            )
        //代理IP图标
        if (instanceBean?.proxyIpId != 0L) {
            // The icon is shown whenever proxyIpId is not 0, and also when instanceBean is null,
            // since null != 0L is true.
            binding.ivProxy.visibility = View.VISIBLE
        } else {
            binding.ivProxy.visibility = View.GONE
        }
        //云机编码
        val instanceCode = instanceBean?.instanceCode
        // An empty or null code leaves the view's existing text as it is.
        if (!TextUtils.isEmpty(instanceCode)) {
            binding.tvInstanceCode.text = instanceCode
        }
        //云机编码复制按钮
        binding.llCopyInstanceCode.setOnClickListener {
            // Repeated taps inside ClickUtil's interval are ignored.
            if (ClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            // With no code there is nothing to copy, so a toast explains this and the handler
            // returns.
            if (instanceCode.isNullOrEmpty()) {
                ToastHelper.show(requireActivity().resources.getString(R.string.basic_copy_empty))
                return@setOnClickListener
            }
            // The copy uses the application context. The click is then reported for tracking
            // before the success toast is shown.
            ClipboardUtil.copy2Board(SingletonHolder.APPLICATION, instanceCode)
            EventTrackingHelper.reportInfo("padpage_copybtn_click", null)
            ToastHelper.show(requireActivity().resources.getString(R.string.basic_copy_success))
        }
        // The grid is built last because it may close the dialog when the listener is missing.
        setupManageGrid()

        binding.ivClose.setOnFilterFastClickListener {
            dismiss()
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            // The safe cast yields null if the key is absent or holds another type.
            instanceBean = savedInstanceState.getSerializable("current_ins") as? InstanceBean
        }
    }
}
