/*
 * Binds one InstanceBean row in a selectable device list: the name, a Glide-loaded icon, the
 * remaining time or an expired label, the sharing state, a status label and a checkbox. A click on
 * the row root flips both model.isSelect and the checkbox, then reports the new count through
 * ItemCallback. ItemCallback also supplies the current count and, in single mode, the chosen
 * instance id. The type string picks the mode: "choice_single" keeps only the callback's chosen id
 * checked, "choice_multiple" blocks new selections at limitCount, and any other value selects
 * without a limit. createBinding must run before getRootView or onUpdateViews, since both read the
 * binding.
 */
package com.talbera.basic.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.databinding.BasicItemInstanceSelectBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.libutil.uiutil.widget.ToastHelper

class SearchInstanceItem(private val type: String,
                         private val limitCount:Int,
                         private var functionType:String="",private var itemCallback:ItemCallback) : AdapterItem2<InstanceBean>{

    /**
     * Replaced on each createBinding call. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: BasicItemInstanceSelectBinding
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding =BasicItemInstanceSelectBinding.inflate(inflater,parent,false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {

    }

    override fun onSetViews() {

    }

    override fun onUpdateViews(model: InstanceBean?, position: Int) {
        if (model == null) {
            return
        }
        binding.tvInstanceName.text = model.instanceName
            // If the icon fails to load, the lost-image placeholder is shown instead.
            Glide.with(binding.root).load(model.spuIcon).error(R.mipmap.basic_ic_image_lose).into(binding.ivInstanceIcon)

        //设置实例剩余时间，为空则显示到期
        val leftTime = model.getLeftTime(binding.root.context)
        // An empty left-time string is the only case shown as expired, in the warning colour,
        // whatever the share status.
        if (leftTime.isEmpty()) {
            //设备到期
            binding.tvInstanceLeftTime.visibility = View.VISIBLE
            binding.tvInstanceLeftTime.setText(R.string.basic_expired)
            binding.tvInstanceLeftTime.setTextColor(ContextCompat.getColor(binding.root.context, R.color.basic_warn_color))
        } else {
            // Share status 2 hides the remaining time. Any other status shows it in grey after the
            // basic_left prefix.
            if (2 == model.insShareStatus) {
                binding.tvInstanceLeftTime.visibility = View.GONE //被分享则不显示剩余上云时长
            } else {
                binding.tvInstanceLeftTime.visibility = View.VISIBLE
            }
            binding.tvInstanceLeftTime.setTextColor(ContextCompat.getColor(binding.root.context, com.talbera.bizlibrary.R.color.base_color_999999))
            binding.tvInstanceLeftTime.text = binding.root.resources.getString(R.string.basic_left) + leftTime
        }

        //分享状态显示
        when (model.insShareStatus) {
            1 -> {
                binding.ivSharingStatus.visibility = View.VISIBLE
                //属性设备为共享设备，则图片修改为
                binding.ivSharingStatus.setImageResource(R.mipmap.basic_ic_sharing)
                binding.tvSharingLeftTime.text = binding.root.context.resources.getString(R.string.basic_sharing_left) +
                        model.getSharingLeftTime(binding.root.context)
                binding.tvSharingLeftTime.visibility = View.VISIBLE
            }
            2 -> {
                //属性设备为共享设备，则图片修改为
                binding.ivSharingStatus.visibility = View.VISIBLE
                binding.ivSharingStatus.setImageResource(R.mipmap.basic_ic_sharing_be)
                binding.tvSharingLeftTime.text = binding.root.context.resources.getString(R.string.basic_sharing_left) +
                        model.getSharingLeftTime(binding.root.context)
                binding.tvSharingLeftTime.visibility = View.VISIBLE
            }
            else -> {
                binding.ivSharingStatus.visibility = View.GONE
                binding.tvSharingLeftTime.visibility = View.GONE
            }
        }

        setFiltrateInsStatus(model)
        //单选时只选中当前选择的实例
        if (type == "choice_single") {
            // In single mode isSelect is rewritten on every bind to match the callback's id, so
            // rows other than the chosen one lose their selection when rebound.
            if (itemCallback.getSingleSelectInstanceId() == model.instanceId ) {
                binding.cbSelect.isChecked=true
                model.isSelect=true
            } else {
                binding.cbSelect.isChecked=false
                model.isSelect=false
            }
        } else {
            // In the other modes the checkbox follows the model flag.
            binding.cbSelect.isChecked=model.isSelect
        }

        // The listener is set again on each bind and decides from the checkbox state at click
        // time, not from the model.
        binding.root.setOnClickListener {
            // The count is read before this click's change, and the new totals below are derived
            // from it.
            val selectTotal = itemCallback.getSelectCount()

            if (!binding.cbSelect.isChecked) {
                // Only multiple mode checks the limit. With limitCount 3 and 3 selected, a click
                // on an unchecked row shows the formatted maximum toast and changes nothing.
                if (type == "choice_multiple" && selectTotal >= limitCount) {
                    val string =
                        binding.root.resources.getString(R.string.basic_selected_maximum_count)
                    val selectedMaxTip = String.format(string, limitCount)
                    ToastHelper.show(selectedMaxTip)
                } else {
                    model.isSelect = true
                    binding.cbSelect.isChecked = true
                    // Single mode always reports 1 together with this id. Other modes report the
                    // old count plus one, so 2 becomes 3.
                    val selectCountTotal =if (type != "choice_single") {
                        selectTotal + 1
                    } else {
                        1
                    }
                    itemCallback.onSelectInstanceId(selectCountTotal,model.instanceId)
                }
            } else {
                model.isSelect = false
                binding.cbSelect.isChecked = false
                // Unchecking always reports id 0. Single mode reports 0 selected, and the other
                // modes report the old count minus one.
                val selectCountTotal =if (type != "choice_single") selectTotal - 1 else 0
                itemCallback.onSelectInstanceId(selectCountTotal,0)
            }
        }
    }

    /**
     * 过滤云机状态
     */
    private fun setFiltrateInsStatus(itemBean: InstanceBean) {
        // Each mark counts only when it equals 1. Banned outranks maintenance, which outranks
        // offline, so a row that is both banned and offline shows only the banned label.
        val isBannedStatus = (1 == itemBean.disableMark)
        val isFixStatus = (1 == itemBean.maintainMark)
        val isOfflineStatus = (1 == itemBean.offlineMark)
        when {
            isBannedStatus -> {
                binding.tvInsStatus.visibility = View.VISIBLE
                binding.tvInsStatus.setText(R.string.basic_banned)
            }
            isFixStatus -> {
                binding.tvInsStatus.visibility = View.VISIBLE
                binding.tvInsStatus.setText(R.string.basic_fix)
            }
            isOfflineStatus -> {
                binding.tvInsStatus.visibility = View.VISIBLE
                binding.tvInsStatus.setText(R.string.basic_offline)
            }
            else -> binding.tvInsStatus.visibility = View.GONE
        }
    }

    /**
     * Lets the row read and report selection state that is kept outside it.
     */
    interface ItemCallback {
        fun onSelectInstanceId(selectCountTotal:Int,instanceId: Long)
        fun getSelectCount():Int
        fun getSingleSelectInstanceId():Long
        fun onExceedLimit()//超限提示
    }

}
