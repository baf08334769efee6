/*
 * Declares the list operations an adapter exposes over its backing data: reading items, and
 * inserting, removing, clearing, replacing and swapping them by item or by position.
 */
package com.talbera.bizlibrary.adapter

interface IAdapter2<T> {
    fun getData(): MutableList<T>
    fun getItem(position: Int): T
    fun setData(data: MutableList<T>)
    fun addItem(model: T)
    fun addItem(position: Int, model: T)
    fun addAll(data: List<T>)
    fun addAll(position: Int, data: List<T>)
    fun removeItem(model: T): Boolean
    fun removeItem(position: Int): T?
    fun removeSubList(startPosition: Int, count: Int)
    fun itemsClear()
    fun swap(fromPosition: Int, toPosition: Int)
}
