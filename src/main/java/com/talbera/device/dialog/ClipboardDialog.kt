/*
 * Keeps up to eight editable text slots for each user id, lets the user clear them, and sends any
 * one of them to the caller through sendClipDataCallBack. When the view is created, the system
 * clipboard text is read once and the saved slots are loaded from MMKV as a JSON string array. A
 * RecyclerView adapter is then built over that same list object, so the item callbacks edit it in
 * place by position. Each change refreshes the "(filled/8)" counter, and the list is written back
 * to MMKV when the dialog is dismissed.
 */
package com.talbera.device.dialog

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.BaseDialog2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.adapter.ClipboardItem
import com.talbera.device.databinding.DeviceDialogPlayerClipboardBinding
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.google.gson.Gson

class ClipboardDialog(val sendClipDataCallBack: (String) -> Unit) :
    BaseDialog2<DeviceDialogPlayerClipboardBinding>() {

    // 用户id
    private val userId: Long? = MMKVUtil.decodeLong("userId", 0L)

    // 剪切板文本信息
    private var clipboardText: String = ""

    // 剪切板保存列表 内容和顺序保持一致
    private var clipList: MutableList<String> = mutableListOf()

    // 默认缓存集合
    private val defaultClipList: MutableList<String> = mutableListOf("", "", "", "", "", "", "", "")

    /**
     * Built in onViewCreated after initClipList, so it wraps the list object clipList held at that
     * moment; any later replacement of clipList has to be pushed in with setData.
     */
    private var adapter: BaseRvAdapter2<String>? = null

    private fun getClipboardText(): String {
        // 获取剪贴板管理器
        val manager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        // Stays empty when the clipboard service is missing, holds no clip, has zero items, or its
        // first item has no text.
        var text = ""
        if (manager != null && manager.hasPrimaryClip()) {
            val clipboardData = manager.primaryClip
            if (null != clipboardData && clipboardData.itemCount > 0) {
                // 读取内容转换成字符串
                text = clipboardData.getItemAt(0).text?.toString() ?: ""
            }
        }
        return text
    }

    //计算内容数量
    private fun getFillContentNum(): Int {
        // Counts only non-blank slots, so text made only of whitespace is not counted: "a", "", "
        // ", "b" and four empty strings give 2.
        var num = 0
        clipList.forEach {
            if (it.isNotBlank()) {
                num++
            }
        }
        return num
    }

    //初始化剪切板集合
    private fun initClipList() {
        // The key embeds the user id, so each user has a separate saved list; with no stored id
        // the default 0 goes into the key.
        val clipboardInfoJson = MMKVUtil.decodeString("player_clipboard_info_user${userId}", "")
        Clog.d("clipboardInfoJson", "initClipList clipboardInfoJson:$clipboardInfoJson")
        // With nothing saved, clipList becomes the defaultClipList object itself, eight blank
        // slots, not a copy of it.
        clipList = if (clipboardInfoJson.isEmpty()) {
            defaultClipList
        } else {
            // A saved list is used at whatever length it was stored with, while the counter still
            // shows it against 8.
            Gson().fromJson(clipboardInfoJson, Array<String>::class.java).toMutableList()
        }
        binding.clipNum.text = "(${getFillContentNum()}/8)"
    }

    // 点击清空
    private fun onClearClick(view: View, it: DeviceDialogPlayerClipboardBinding) {
        Clog.e("ClipboardDialog", "清空")
        clipList.clear()
        // The old list object is emptied and a new list of eight blanks takes its place, so the
        // adapter, which still holds the old reference, must receive the new list below.
        clipList = mutableListOf("", "", "", "", "", "", "", "")
        Clog.e("ClipboardDialog", Gson().toJson(clipList))
        it.clipNum.text = "(${getFillContentNum()}/8)"
        adapter?.setData(clipList)
        adapter?.notifyDataSetChanged()
    }

    //点击标题
    private fun onTitleClick(view: View) {
        // Dismissing also runs onDismiss, which saves the current slots.
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCanceledOnTouchOutside(false)
            // Taps outside do not close the dialog; the width is 90% of the screen width, so 1080
            // px gives 972 px, and the height wraps the content.
            window?.setLayout((resources.displayMetrics.widthPixels * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // 消失时缓存集合
        MMKVUtil.encode("player_clipboard_info_user${userId}", Gson().toJson(clipList))
        // The slots are saved before the parent handles the dismissal, under the same per-user key
        // that initClipList reads.
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 获取剪切板内容
        clipboardText = getClipboardText()
        // This must run before the adapter is created below, because the adapter takes the
        // clipList reference that the item callbacks later index into.
        initClipList()
        adapter = object : BaseRvAdapter2<String>(clipList) {
            override fun onCreateItem(viewType: Int): AdapterItem2<String> {
                // Every row gets the clipboard text that was read when the view was created.
                return ClipboardItem(
                    clipboardText,
                    object : ClipboardItem.ItemCallback {
                        override fun onSendData(editStr: String, binder: IBinder) {
                            // The text goes to the caller first, and then the soft keyboard is
                            // hidden using the window token that the item passes in.
                            sendClipDataCallBack.invoke(editStr)
                            val inputMethodManager =
                                context?.getSystemService(
                                    Context.INPUT_METHOD_SERVICE
                                ) as InputMethodManager
                            inputMethodManager.hideSoftInputFromWindow(
                                binder, 0
                            )
                        }

                        override fun onClearItem(position: Int) {
                            Clog.d("clipboardInfoJson", "clickItemClear 删position:$position")
                            Clog.d(
                                "clipboardInfoJson",
                                "clickItemClear 删前clipboardInfoList:${Gson().toJson(clipList)}"
                            )
                            // The slot is blanked rather than removed, so the list keeps its
                            // length and positions still match the rows.
                            clipList[position] = ""
                            Clog.d(
                                "clipboardInfoJson",
                                "clickItemClear 删后clipboardInfoList:${Gson().toJson(clipList)}"
                            )
                            binding.clipNum.text = "(${getFillContentNum()}/8)"
                            Clog.d("clipboardInfoJson", "clickItemClear getFillContentNum:${getFillContentNum()}")
                            adapter?.setData(clipList)
                        }

                        override fun onContentChanged(position: Int, editStr: String) {
                            // The text is stored in place and only the counter is updated; the
                            // adapter is not refreshed here.
                            clipList[position] = editStr
                            Clog.d("clipboardInfoJson", "onEditChange 设置position:$position")
                            Clog.d(
                                "clipboardInfoJson",
                                "onEditChange 设置clipboardInfoList:${Gson().toJson(clipList)}"
                            )
                            binding.clipNum.text = "(${getFillContentNum()}/8)"
                        }
                    }
                )
            }

            // Turning off recycling keeps each row's view bound to one position, so one row's edit
            // field is never reused for another row.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<String> {
                // 调用父类方法创建 ViewHolder
                val holder = super.onCreateViewHolder(parent, viewType)
                // 阻止 ViewHolder 复用
                holder.setIsRecyclable(false)
                return holder
            }
        }
        binding.clipRecyview.apply {
            adapter = this@ClipboardDialog.adapter
            layoutManager = LinearLayoutManager(context)
        }
        // 清空
        binding.clearClip.setOnClickListener {
            // Resets every slot and the counter in one step.
            onClearClick(it, binding)
        }
        // 标题
        binding.titleLayout.setOnFilterFastClickListener {
            onTitleClick(it)
        }
    }
}
