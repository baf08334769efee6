/*
 * Shows a centred dialog that lists instances whose proxy assignment failed and lets the user copy
 * their names. The list arrives as a Serializable bundle argument from newInstance and is read
 * back in onCreate, which also survives recreation. onStart fixes the size and blocks
 * outside-touch dismissal. The copy button puts the names on the clipboard and closes the dialog.
 */
package com.talbera.device.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.talbera.basic.R
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.BaseDialog2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.adapter.InstanceFailItem
import com.talbera.device.bean.IFailReason
import com.talbera.device.databinding.DeviceDialogProxyFailDetailBinding
import com.talbera.libutil.uiutil.widget.ToastHelper
import java.util.ArrayList

/**
 * 分配代理失败的云手机弹框
 */
class ProxyFailDetailDialog: BaseDialog2<DeviceDialogProxyFailDetailBinding>() {
    private var failList: MutableList<IFailReason> = mutableListOf()
    private var adapter: BaseRvAdapter2<IFailReason>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        failList = (arguments?.getSerializable("fail_list") as? MutableList<IFailReason>)
            ?: mutableListOf()
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCanceledOnTouchOutside(false)
            // The width is 80% of the screen, for example 864 px on a 1080 px wide display, and
            // the height wraps the content.
            window?.setLayout((resources.displayMetrics.widthPixels * 0.8).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        initView()
    }

    private fun initView() {
        // The adapter must exist before setData, because the safe call would otherwise skip it and
        // leave the list empty.
        initAdapter()
        adapter?.setData(failList.toMutableList())
        binding.tvCopy.setOnFilterFastClickListener {
            if (failList.isNotEmpty()) {
                // Names are joined with commas and no spaces, for example "a,b,c".
                val instanceNames = failList.joinToString(",") { it.instanceName }
                context?.let {
                    val cm =
                        it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cm.setPrimaryClip(ClipData.newPlainText("instanceNames", instanceNames))
                    ToastHelper.show(resources.getString(R.string.basic_copy_success))
                }
            }
            // The dialog closes after a tap whether or not anything was copied.
            dismiss()
        }
    }

    private fun initAdapter() {
        adapter = object : BaseRvAdapter2<IFailReason>(null) {
            override fun onCreateItem(viewType: Int): AdapterItem2<IFailReason> {
                return InstanceFailItem<IFailReason>()
            }
        }
        binding.rvList.layoutManager = LinearLayoutManager(context)
        binding.rvList.adapter = adapter
    }

    companion object {
        fun newInstance(failList: List<IFailReason>): ProxyFailDetailDialog {
            return ProxyFailDetailDialog().apply {
                arguments = Bundle().apply {
                    // The list is wrapped in an ArrayList so the bundle receives a Serializable
                    // value, which onCreate casts back.
                    putSerializable("fail_list", ArrayList(failList))
                }
            }
        }
    }
}
