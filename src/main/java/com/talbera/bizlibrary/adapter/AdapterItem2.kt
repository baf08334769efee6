/*
 * Contract for a list item that creates its ViewBinding, finds its views from the root and binds a
 * nullable model at a position.
 */
package com.talbera.bizlibrary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

interface AdapterItem2<T> {
    fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding
    fun getRootView(): View
    fun initItemViews(root: View)
    fun onSetViews()
    fun onUpdateViews(model: T?, position: Int)
}
