/*
 * Renders one preinstall group row with its title, app count, a horizontal icon strip, a "more"
 * popup menu and a copy-share-link button. The host adapter calls createBinding first, which fills
 * the lateinit binding that onUpdateViews and getRootView read later. Each onUpdateViews call
 * builds a fresh icon adapter. Its first entry is a type-1 placeholder that acts as the upload
 * button, followed by the group's apps, each drawn by PreInstallListAppItem. Rename and delete go
 * to the owner's ItemCallback, while app management and APK upload open pages through
 * GlobalJumpUtil.
 */
package com.talbera.message.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.viewbinding.ViewBinding
import com.talbera.basic.AppBuildConfig
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.DpToPxUtil
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.message.R
import com.talbera.message.bean.PreInstallGroupBean
import com.talbera.message.bean.PreinstallAppIcon
import com.talbera.message.databinding.ItemPreinstallListLayoutBinding

/**
 * proCode is added to every share link copied from this row, and callback receives the rename and
 * delete requests from the popup menu.
 */
class PreInstallGroupItem(private val proCode: String, private val callback: ItemCallback) :
    AdapterItem2<PreInstallGroupBean> {

    /**
     * Set in createBinding; onUpdateViews or getRootView before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ItemPreinstallListLayoutBinding
    /**
     * Replaced on every bind, so icons from a previously bound group do not linger when the row is
     * recycled.
     */
    private var adapter: BaseRvAdapter2<PreinstallAppIcon>? = null

    interface ItemCallback {
        fun onRename(group: PreInstallGroupBean)
        fun onDelete(group: PreInstallGroupBean)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewBinding {
        binding = ItemPreinstallListLayoutBinding.inflate(inflater, parent, false)
        return binding
    }

    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    override fun onUpdateViews(bean: PreInstallGroupBean?, position: Int) {
        if (bean == null) {
            return
        }
        binding.tvTitle.text = bean.preinstallGroupName
        binding.appInfo.text = "（应用：${bean.preinstallAppList.size}）"

        // Placeholder entry whose type 1 makes PreInstallListAppItem draw the add icon and route
        // taps to onUploadApk. Its other fields stay empty because that path never reads them.
        val addAppIcon = PreinstallAppIcon("0", "", "", "", "", "")
        addAppIcon.type = 1
        // The placeholder goes in before addAll, so it always sits at index 0. A group with three
        // apps yields four icons.
        val icons = mutableListOf(addAppIcon)
        adapter = object : BaseRvAdapter2<PreinstallAppIcon>(icons) {
            override fun onCreateItem(viewType: Int): AdapterItem2<PreinstallAppIcon> {
                return PreInstallListAppItem(object : PreInstallListAppItem.ItemCallback {
                    override fun onUploadApk() {
                        GlobalJumpUtil.launchOptUploadApkManage(
                            binding.root.context,
                            bean.preinstallGroupId.toString(),
                            bean.preinstallGroupName
                        )
                    }
                })
            }
        }
        binding.recyclerView.adapter = adapter
        adapter?.addAll(bean.preinstallAppList)

        // 更多菜单项
        val contentView =
            LayoutInflater.from(binding.root.context).inflate(R.layout.opt_popuwindow_preinstall_more_layout, null)

        // A new popup and its listeners are built on each bind, so every menu action captures the
        // current bean. The focusable flag lets a tap outside the popup close it.
        val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        binding.tvMore.setOnFilterFastClickListener {
            // Shows the popup below the More label, shifted 36dp to the left of its left edge.
            popupWindow.showAsDropDown(binding.tvMore, DpToPxUtil.dip2px(binding.root.context, -36f), 0)
        }

        contentView.findViewById<View>(R.id.tv_app_manage).setOnFilterFastClickListener {
            GlobalJumpUtil.launchPreInstallListManagePage(
                binding.root.context, bean.preinstallGroupId.toString(),
                bean.preinstallGroupName
            )
            // Each menu action closes the popup after it runs, so the popup does not stay open
            // over the page or dialog that follows.
            popupWindow.dismiss()
        }
        contentView.findViewById<View>(R.id.tv_re_name).setOnFilterFastClickListener {
            callback.onRename(bean)
            popupWindow.dismiss()
        }
        contentView.findViewById<View>(R.id.tv_delete).setOnFilterFastClickListener {
            callback.onDelete(bean)
            popupWindow.dismiss()
        }
        binding.tvCopyUrl.setOnClickListener {
            var shareUrl = AppBuildConfig.WEB_HOST
            // The link takes the group's code as preCode and the constructor's proCode as code,
            // appended to the configured web host.
            shareUrl += "/appview/h5_shell/#/pages/promotion/register?preCode=" + bean.preinstallGroupCode + "&code=" + proCode
            val clipboard = binding.root.context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val clip = ClipData.newPlainText("label", shareUrl)
            clipboard?.setPrimaryClip(clip)
            ToastHelper.show("复制分享链接成功！")
        }
    }

    override fun initItemViews(root: View) {
        // nothing
    }

    override fun onSetViews() {
        // nothing
    }

    override fun getRootView(): View = binding.root
}
