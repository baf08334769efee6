package com.talbera.device.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.R
import com.talbera.device.adapter.ControlMenuClarityItem
import com.talbera.device.adapter.ControlMenuFunctionItem
import com.talbera.device.bean.ControlMenuFunctionBean
import com.talbera.device.bean.SideMenuType
import com.talbera.device.databinding.DeviceDialogPlayerMenuHorizontalBinding
import com.talbera.device.databinding.DeviceDialogPlayerMenuVertical2Binding
import com.talbera.device.listener.PlayerPlayActivityHost

/**
 * The player's control menu: picture quality, the side-menu functions, show mode, navigation bar,
 * reboot, upload and exit, with the current line's delay and the FPS. The layout follows the
 * screen orientation (0 and 180 upright, 90 and 270 on the side).
 */
class PlayerMenuDialog(
    private val host: PlayerPlayActivityHost,
    private val controllable: Boolean,
    private val qualityOptions: List<Int>,
    private val menuItems: List<ControlMenuFunctionBean>,
    private val screenOrientation: Float,
    private val isShowModel: Boolean,
    private val onDismissed: () -> Unit,
) : DialogFragment() {

    private var views: MenuViews? = null
    private var networkInfo: Triple<Int, Int, String>? = null
    private var fps: String? = null

    /** The views the menu uses, the same in both layouts. */
    private class MenuViews(
        val binding: ViewBinding,
        val signalImg: android.widget.ImageView,
        val signalText: android.widget.TextView,
        val fpsText: android.widget.TextView,
        val tvInstanceName: android.widget.TextView,
        val rvListDefinition: RecyclerView,
        val menuList: RecyclerView,
        val toggleModel: View,
        val llNavigation: View,
        val reboot: View,
        val upload: View,
        val exitCphone: View,
        val rlDialogContainer: View,
    )

    private val isHorizontal: Boolean
        get() = screenOrientation == 90f || screenOrientation == 270f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val menuViews = if (isHorizontal) {
            DeviceDialogPlayerMenuHorizontalBinding.inflate(inflater, container, false).run {
                MenuViews(
                    this, signalImg, signalText, fpsText, tvInstanceName, rvListDefinition, menuList,
                    toggleModel, llNavigation, reboot, upload, exitCphone, rlDialogContainer
                )
            }
        } else {
            DeviceDialogPlayerMenuVertical2Binding.inflate(inflater, container, false).run {
                MenuViews(
                    this, signalImg, signalText, fpsText, tvInstanceName, rvListDefinition, menuList,
                    toggleModel, llNavigation, reboot, upload, exitCphone, rlDialogContainer
                )
            }
        }
        views = menuViews
        return menuViews.binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val v = views ?: return
        v.tvInstanceName.text = host.currentInsBean?.instanceName
        v.toggleModel.isSelected = isShowModel
        v.llNavigation.isSelected = host.isShowNavigationToolbar
        v.rvListDefinition.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        v.rvListDefinition.adapter = object : BaseRvAdapter2<Int>(qualityOptions) {
            override fun onCreateItem(viewType: Int): AdapterItem2<Int> =
                ControlMenuClarityItem(object : ControlMenuClarityItem.ItemCallback {
                    override fun onClarityClick(clarity: Int) {
                        host.clarityToggle(clarity)
                        dismiss()
                    }

                    override fun getSelectedClarity(): Int = host.clarityModel
                })
        }
        v.menuList.layoutManager = GridLayoutManager(context, 4)
        v.menuList.adapter = object : BaseRvAdapter2<ControlMenuFunctionBean>(menuItems) {
            override fun onCreateItem(viewType: Int): AdapterItem2<ControlMenuFunctionBean> =
                ControlMenuFunctionItem(controllable, host.currentInsBean, object : ControlMenuFunctionItem.ItemCallback {
                    override fun onMenuClick(type: SideMenuType) {
                        host.getMenuFunctionCallBack(type)
                    }

                    override fun dismiss() {
                        this@PlayerMenuDialog.dismiss()
                    }
                })
        }
        v.toggleModel.setOnFilterFastClickListener {
            host.changShowModelVariant()
            host.changUIShowModel()
            dismiss()
        }
        v.llNavigation.setOnFilterFastClickListener {
            host.showNavigationToolbar()
            dismiss()
        }
        v.reboot.isEnabled = controllable
        v.reboot.setOnFilterFastClickListener {
            dismiss()
            host.getMenuFunctionCallBack(SideMenuType.REOPEN)
        }
        v.upload.isEnabled = controllable
        v.upload.setOnFilterFastClickListener {
            dismiss()
            host.getMenuFunctionCallBack(SideMenuType.UPLOAD)
        }
        v.exitCphone.setOnFilterFastClickListener {
            dismiss()
            host.quitPlay()
        }
        // A tap beside the panel closes the menu.
        v.rlDialogContainer.setOnClickListener { dismiss() }
        networkInfo?.let { setNetworkInfo(it.first, it.second, it.third) }
        fps?.let { setFps(it) }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            if (isHorizontal) {
                setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setGravity(Gravity.END)
            } else {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.BOTTOM)
            }
        }
    }

    /** Shows the current line's delay in its colour (a colour resource), e.g. "Default 35ms". */
    fun setNetworkInfo(colorRes: Int, delay: Int, title: String) {
        networkInfo = Triple(colorRes, delay, title)
        val v = views ?: return
        val color = ContextCompat.getColor(v.signalText.context, colorRes)
        v.signalText.text = "$title ${delay}ms"
        v.signalText.setTextColor(color)
        v.signalImg.setColorFilter(color)
    }

    fun setFps(fps: String) {
        this.fps = fps
        val v = views ?: return
        v.fpsText.text = String.format(v.fpsText.resources.getString(R.string.device_fps), fps)
    }

    fun show(manager: FragmentManager) {
        if (isAdded) return
        show(manager, javaClass.simpleName)
    }

    override fun dismiss() {
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        views = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed()
    }
}
