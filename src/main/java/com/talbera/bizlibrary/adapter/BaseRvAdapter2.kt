/*
 * Backs a RecyclerView with an in-memory list, mData, which each mutation method edits before
 * sending the matching notify call, so only the affected rows are rebound. Each view holder wraps
 * an AdapterItem2 made by the subclass's onCreateItem. Creating a holder inflates that item's
 * binding, sets up its views and attaches click listeners, and binding a holder passes the item at
 * that position to onUpdateViews. Click listeners are attached only when a holder is created, so
 * they need to be registered before the list first lays out.
 */
package com.talbera.bizlibrary.adapter

import android.annotation.SuppressLint
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

abstract class BaseRvAdapter2<T>(
    data: List<T>? = null,
    var limitCount: Int = Int.MAX_VALUE
) : RecyclerView.Adapter<BaseRvAdapter2.BindingViewHolder<T>>(), IAdapter2<T> {

    interface OnItemClickListener<T> {
        fun onClick(adapter: BaseRvAdapter2<T>, view: View, position: Int)
    }

    interface OnItemChildClickListener<T> {
        fun onItemClick(adapter: BaseRvAdapter2<T>, view: View, position: Int)
    }

    interface OnSelectionChangeListener {
        fun onSelectAllChangeListener(selectCountTotal: Int)
    }

    /**
     * Copied from the constructor list, so later changes to the caller's list do not reach the
     * adapter. It is exposed directly, so edits made outside the methods below send no notify
     * call.
     */
    val mData: MutableList<T> = data?.toMutableList() ?: ArrayList()
    private var onItemClickListener: OnItemClickListener<T>? = null
    var onSelectChangeListener: OnSelectionChangeListener? = null
    /**
     * Keyed by child view id; adding a second listener for the same id replaces the first.
     */
    private val onItemChildClickArray: SparseArray<OnItemChildClickListener<T>> = SparseArray()

    abstract fun onCreateItem(viewType: Int): AdapterItem2<T>

    fun setOnItemClickListener(listener: OnItemClickListener<T>) {
        this.onItemClickListener = listener
    }

    fun setOnSelectionChangeListener(listener: OnSelectionChangeListener) {
        this.onSelectChangeListener = listener
    }

    fun addOnItemChildClickListener(id: Int, listener: OnItemChildClickListener<T>) {
        onItemChildClickArray.put(id, listener)
    }

    fun addOnItemChildClickListener(view: View, listener: OnItemChildClickListener<T>) {
        addOnItemChildClickListener(view.id, listener)
    }

    override fun getData() = mData

    override fun getItem(position: Int): T = mData[position]

    override fun getItemCount(): Int = mData.size

    @SuppressLint
    override fun setData(data: MutableList<T>) {
        // Clearing runs first, so passing getData() itself leaves the adapter empty.
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun addItem(model: T) {
        mData.add(model)
        notifyItemInserted(mData.size - 1)
    }

    override fun addItem(position: Int, model: T) {
        // Positions past the end are ignored without a notify call, while a position equal to the
        // size appends; e.g. with 3 items, addItem(3, x) inserts at index 3.
        if (position <= mData.size) {
            mData.add(position, model)
            notifyItemInserted(position)
        }
    }

    override fun addAll(data: List<T>) {
        // start is taken before the add, so with 4 items and 2 new ones the notified range is
        // positions 4 and 5.
        val start = mData.size
        mData.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    override fun addAll(position: Int, data: List<T>) {
        mData.addAll(position, data)
        notifyItemRangeInserted(position, data.size)
    }

    override fun removeItem(model: T): Boolean {
        // indexOf compares with equals, so only the first matching item is removed.
        val index = mData.indexOf(model)
        if (index != -1) {
            mData.removeAt(index)
            notifyItemRemoved(index)
            return true
        }
        return false
    }

    override fun removeItem(position: Int): T? {
        // Positions at or past the end return null and leave the list unchanged.
        return if (position < mData.size) {
            val removed = mData.removeAt(position)
            notifyItemRemoved(position)
            removed
        } else {
            null
        }
    }

    override fun removeSubList(startPosition: Int, count: Int) {
        // The whole range has to fit: with 5 items, removeSubList(3, 2) removes indexes 3 and 4,
        // while removeSubList(3, 3) does nothing. Clearing the subList view removes those items
        // from mData itself.
        if (startPosition + count <= mData.size) {
            mData.subList(startPosition, startPosition + count).clear()
            notifyItemRangeRemoved(startPosition, count)
        }
    }

    @SuppressLint
    override fun itemsClear() {
        mData.clear()
        notifyDataSetChanged()
    }

    override fun swap(fromPosition: Int, toPosition: Int) {
        Collections.swap(mData, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        // After the move, every row from the lower of the two positions to the end is rebound, so
        // each bound item receives its current position; e.g. swap(2, 5) with 8 items rebinds
        // positions 2 through 7.
        if (fromPosition < toPosition) {
            notifyItemRangeChanged(fromPosition, itemCount - fromPosition)
        } else {
            notifyItemRangeChanged(toPosition, itemCount - toPosition)
        }
    }

    open fun getSelectedItems(): List<T> {
        // Only items that implement SelectableItem and are marked selected are returned.
        return mData.filter { item ->
            item is SelectableItem && item.isSelected
        }
    }

    open fun getSelectedCount(): Int {
        return getSelectedItems().size
    }

    /**
     * Runs update on every item, then rebinds every row, because which items changed is not known.
     */
    fun updateItem(update: (item: T) -> Unit) {
        mData.forEach { update(it) }
        notifyItemRangeChanged(0, itemCount)
    }

    class BindingViewHolder<T>(val adapterItem: AdapterItem2<T>) :
        RecyclerView.ViewHolder(adapterItem.getRootView())

    private fun bindViewClickListener(viewHolder: BindingViewHolder<T>, viewType: Int) {
        onItemClickListener?.let { listener ->
            viewHolder.itemView.setOnClickListener {
                // The position is read at click time rather than captured at creation, because
                // holders are reused and items move. NO_POSITION, as during a pending removal, is
                // dropped.
                val position = viewHolder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onClick(this, it, position)
                }
            }
        }

        for (i in 0 until onItemChildClickArray.size()) {
            val viewId = onItemChildClickArray.keyAt(i)
            val listener = onItemChildClickArray.valueAt(i)

            // Ids not found in this item's layout are skipped without error.
            viewHolder.itemView.findViewById<View>(viewId)?.let { view ->
                view.setOnClickListener {
                    val position = viewHolder.adapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(this, it, position)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder<T>, position: Int) {
        // getOrNull turns an out-of-range position into a null item instead of throwing.
        val data = mData.getOrNull(position)
        @Suppress("UNCHECKED_CAST")
        holder.adapterItem.onUpdateViews(data, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<T> {
        // Each holder owns its own AdapterItem2 instance, created for this viewType.
        val adapterItem = onCreateItem(viewType)
        // 使用 ViewBinding 创建视图
        val binding = adapterItem.createBinding(LayoutInflater.from(parent.context), parent)
        // 初始化视图
        adapterItem.initItemViews(binding.root)  // 初始化视图引用
        // Runs after the view references are set up and before the click listeners are attached.
        adapterItem.onSetViews()
        val holder = BindingViewHolder(adapterItem)
        bindViewClickListener(holder, viewType)
        return holder
    }
}
