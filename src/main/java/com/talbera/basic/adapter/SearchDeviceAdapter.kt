/*
 * Adds select-all and deselect-all to an adapter of InstanceBean items by changing the isSelect
 * flags in mData. Selecting fills only the capacity left under limitCount, in list order. The rows
 * are then refreshed, and the new selected count is reported through onSelectChangeListener.
 */
package com.talbera.basic.adapter

import android.annotation.SuppressLint
import com.talbera.basic.bean.InstanceBean
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.libutil.commonutil.Clog

/**
 * <云机适配器，管理选择>
 * 选择最直接的体现就是将item对应的实体类中isSelect的数值进行修改，
 * 同时,选择状态变化通过OnSelectChangeListener通知出去
 *
 * @param   [list] <需要处理的实体集合，主要管辖范围是isSelect属性>
 * @param   [limitNum] <设置item的上限>
 */
abstract class SearchDeviceAdapter(
    list: MutableList<InstanceBean>? = null,limitNum:Int=Int.MAX_VALUE
) : BaseRvAdapter2<InstanceBean>(list,limitNum){
    /**
     * <选择所有item状态>
     * 全选时在剩余可选数量内选中未选中的item；
     * item总数超过上限时触发 onExceedLimit
     * */
    @SuppressLint("NotifyDataSetChanged")
    fun selectAllDevice(select: Boolean, functionType: String,
                        onExceedLimit:(()->Unit)?=null){
        Clog.d("select_all", "selectAll select :${select}")
        Clog.d("select_all", "selectAll mData :${mData.size}")
        //增加未选择的选择类型UI
        if(select){
            // Capacity is limitCount minus the number already selected. Example: limit 5 with 2
            // selected lets the loop select the first 3 unselected items in list order and leave
            // the rest unselected. A capacity of 0 or less selects nothing.
            val currentlySelected = getSelectedCount()
            Clog.d("select_all", "currentlySelected:${currentlySelected}")
            var remainingCapacity =  limitCount - currentlySelected
            Clog.d("select_all", "remainingCapacity:${remainingCapacity}")
            mData.forEach{
                if (remainingCapacity>0){
                    if (it.isSelect==false){
                        it.isSelect=true
                        remainingCapacity--
                    }
                }
            }
            // Fires whenever the list is longer than limitCount, even when the loop could not
            // select anything more.
            if(limitCount<mData.size){
                Clog.d("select_all", " onExceedLimit?.invoke():")
                onExceedLimit?.invoke()
            }
        } else {
            mData.forEach{
                it.isSelect=false
            }
        }

        // All rows are refreshed because any number of flags may have changed. The listener gets
        // the count computed after the changes.
        notifyDataSetChanged()
        onSelectChangeListener?.onSelectAllChangeListener(getSelectedCount())
    }
}
