package com.talbera.device.biz.player

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.talbera.basic.bean.LineSwitchBean
import com.talbera.basic.helper.LogWrite
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.device.R
import com.talbera.device.adapter.LineSwitchItem
import com.talbera.device.databinding.DevicePopupwindowLineSwitchBinding
import com.talbera.device.listener.PlayerPlayActivityHost
import com.talbera.basic.R as BasicR

/**
 * The network line (gateway) popup under the signal indicator: one line per carrier gateway the
 * play auth gave (China Mobile, Unicom, Telecom) and the default one, each probed for its delay
 * while the popup is open. Picking another line reconnects the session through that gateway.
 */
class PlayerLineSwitchManager(private val host: PlayerPlayActivityHost) {

    private var popupWindow: PopupWindow? = null

    fun showLineSwitch() {
        val playerBean = host.mPlayerBean ?: return
        val controlInfo = playerBean.instanceControlInfo ?: return
        if (popupWindow?.isShowing == true) return
        val activity = host.asFragmentActivity()
        // The line tags are the keys the probes report under (see PlayerUiManager).
        val lines = listOf(
            Triple(activity.getString(R.string.device_line_cm), playerBean.cmccGateway, "CMCC"),
            Triple(activity.getString(R.string.device_line_cu), playerBean.cuccGateway, "CUCC"),
            Triple(activity.getString(R.string.device_line_ct), playerBean.ctccGateway, "CTCC"),
            Triple(activity.getString(BasicR.string.basic_default), controlInfo.gateway, "DEFAULT"),
        ).filter { !it.second.isNullOrEmpty() }.map { (title, gateway, tag) ->
            LineSwitchBean(title, gateway, tag, "${controlInfo.protocol}://$gateway:${controlInfo.tcpPort}")
        }
        host.checkLineUrlList.clear()
        host.checkLineUrlList.addAll(lines)

        val binding = DevicePopupwindowLineSwitchBinding.inflate(LayoutInflater.from(activity))
        val adapter = object : BaseRvAdapter2<LineSwitchBean>(host.checkLineUrlList) {
            override fun onCreateItem(viewType: Int): AdapterItem2<LineSwitchBean> =
                LineSwitchItem(object : LineSwitchItem.ItemCallback {
                    override fun getSelectedLineTag(): String = selectedLineTag()

                    override fun onLineSelected(bean: LineSwitchBean) {
                        popupWindow?.dismiss()
                        switchLine(bean)
                    }
                })
        }
        host.lineSwitchAdapter = adapter
        binding.rvLine.layoutManager = LinearLayoutManager(activity)
        binding.rvLine.adapter = adapter
        popupWindow = PopupWindow(
            binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
        ).apply {
            setOnDismissListener {
                host.playSDKManager.closeNetLines()
                host.lineSwitchAdapter = null
            }
            // Its right edge under the signal's: a popup under the right bar stays on screen.
            binding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            showAsDropDown(host.viewBinding.llNetwork, host.viewBinding.llNetwork.width - binding.root.measuredWidth, 0)
        }
        host.playSDKManager.checkNetLines(host.checkLineUrlList)
    }

    /** The line whose gateway the session plays through. */
    private fun selectedLineTag(): String {
        val gateway = host.mPlayerBean?.currentGateway ?: host.mPlayerBean?.instanceControlInfo?.gateway
        return host.checkLineUrlList.lastOrNull { it.gateway == gateway }?.lineTag ?: "DEFAULT"
    }

    private fun switchLine(bean: LineSwitchBean) {
        if (bean.lineTag == selectedLineTag()) return
        val playerBean = host.mPlayerBean ?: return
        LogWrite.i("player", "line switch to ${bean.lineTag} reconnect Device")
        host.currentLineSwitchBean = bean
        playerBean.currentGateway = bean.gateway
        host.stopPlay(false)
        host.updateProgress(20, host.asFragmentActivity().getString(R.string.device_connecting_server))
        host.playSDKManager.attachAndStartPlay()
    }
}
