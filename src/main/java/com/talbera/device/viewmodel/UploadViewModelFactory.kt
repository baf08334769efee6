/*
 * Builds the upload screens' ViewModels for a saved-state owner by matching the requested class
 * against four known types. UploadHistoryModel receives a new UploadDataSourceIml, and the other
 * three are built with no arguments. The key and SavedStateHandle are not used, and any class that
 * matches no branch throws IllegalArgumentException.
 */
package com.talbera.device.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.device.datasource.UploadDataSourceIml

class UploadViewModelFactory(
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) :
    AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Branches are tested in order with isAssignableFrom, so a request for a supertype matches
        // the first branch. For example, asking for BaseViewModel returns an UploadHistoryModel.
        val viewModel: BaseViewModel = when {
            modelClass.isAssignableFrom(UploadHistoryModel::class.java) -> {
                UploadHistoryModel(UploadDataSourceIml())
            }
            modelClass.isAssignableFrom(UploadApkManageViewModel::class.java) -> {
                UploadApkManageViewModel()
            }
            modelClass.isAssignableFrom(UploadFileViewModel::class.java) -> {
                UploadFileViewModel()
            }
            modelClass.isAssignableFrom(UploadingListViewModel::class.java) -> {
                UploadingListViewModel()
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
        // The cast holds because each branch only builds an instance of the class it matched.
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }
}
