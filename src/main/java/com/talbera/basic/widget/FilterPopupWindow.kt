/*
 * Shows PopupItemBean rows in a focusable PopupWindow below an anchor view, and flips it above the
 * anchor when the screen lacks room below. Each show call builds a new view and window unless one
 * is visible. It measures the content at a fixed width with height capped at 288 dp, then picks
 * the position from the anchor's screen location. Item clicks run the item listener and then
 * dismiss. The dismiss listener fires on every close of the window.
 */
package com.talbera.basic.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talbera.basic.R
import com.talbera.basic.adapter.PopupItem
import com.talbera.basic.bean.PopupItemBean
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.libutil.commonutil.DpToPxUtil

// 下拉弹窗
class FilterPopupWindow(
    private val context: Context,
    private val anchorView: View,
    popupWidth: Int = 120,
    private val selectedItemId: String,
    private val useSimpleBackground: Boolean = false, // 默认为 false
    private val textCenter: Boolean = false, // 默认为 false
    private val onItemClickListener: ((PopupItemBean) -> Unit)? = null, // 点击事件监听器
    private val onDismissListener: (() -> Unit)? = null // 关闭事件监听器
) {

    companion object {
        private const val MAX_HEIGHT_DP = 288
    }
    private var popupWindow: PopupWindow? = null
    /**
     * popupWidth is given in dp, 120 by default, and is converted once at construction using the
     * context.
     */
    private val popupWidthPx = DpToPxUtil.dip2px(context, popupWidth.toFloat())
    private val maxHeightPx = DpToPxUtil.dip2px(context, MAX_HEIGHT_DP.toFloat())

    // 关闭下拉弹窗
    fun dismiss() {
        popupWindow?.dismiss()
    }

    // 检查下拉弹窗是否正在显示
    fun isShowing(): Boolean {
        return popupWindow?.isShowing == true
    }

    // 显示下拉弹窗
    fun show(dataList: List<PopupItemBean>) {
        // Calling show while the window is visible does nothing, so a new dataList is ignored
        // until dismiss.
        if (popupWindow?.isShowing == true) return

        val popupView = LayoutInflater.from(context).inflate(R.layout.basic_layout_popup_list, null)
        val recyclerView = popupView.findViewById<RecyclerView>(R.id.rv_list)!!
        val container = popupView.findViewById<ConstraintLayout>(R.id.cl_container)!!

        if (useSimpleBackground) {
            container.setBackgroundResource(R.mipmap.basic_bg_popup_simple)
        } else {
            container.setBackgroundResource(R.mipmap.basic_bg_popup)
        }

        // 设置 adapter 和 layoutManager
        recyclerView.adapter = object : BaseRvAdapter2<PopupItemBean>(dataList) {
            override fun onCreateItem(viewType: Int): AdapterItem2<PopupItemBean> {
                return PopupItem(object : PopupItem.ItemCallback {
                    override fun clickItem(bean: PopupItemBean) {
                        onItemClickListener?.invoke(bean)
                        // The item listener runs first, then dismiss closes the window and
                        // triggers onDismissListener.
                        dismiss()
                    }

                    override fun isTextCenter(): Boolean = textCenter
                    override fun itemCount(): Int = dataList.size
                    override fun selectItemId(): String = selectedItemId
                })
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(context)

        // 测量内容高度
        popupView.measure(
            View.MeasureSpec.makeMeasureSpec(popupWidthPx, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(maxHeightPx, View.MeasureSpec.AT_MOST)
        )
        // AT_MOST caps the height at maxHeightPx, while shorter lists measure to their content
        // height.
        val finalHeight = popupView.measuredHeight

        // 判断空间并调整位置
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        val anchorBottom = location[1] + anchorView.height
        val screenHeight = context.resources.displayMetrics.heightPixels
        val spaceBelow = screenHeight - anchorBottom
        // For example, a 2400 px screen with the anchor bottom at 2000 leaves 400 px below, so a
        // 500 px popup is shown above.
        val showAbove = spaceBelow < finalHeight

        popupWindow = PopupWindow(popupView, popupWidthPx, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            if (showAbove) {
                // The y offset lifts the popup by the anchor's height plus its own. Its bottom
                // edge then meets the anchor's top.
                showAsDropDown(anchorView, 0, -(anchorView.height + finalHeight), 0)
            } else {
                showAsDropDown(anchorView)
            }

            setOnDismissListener { onDismissListener?.invoke() }
        }
    }
}
