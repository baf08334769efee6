package com.talbera.message.viewmodel

import android.os.Bundle

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

import com.talbera.basic.datasource.MessageDataSource
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.message.datasource.DiscoverDataSourceImpl
import com.talbera.message.datasource.OptPreInstallAppManageDataSource
import com.talbera.message.datasource.OptPreInstallGroupManageDataSource
import com.talbera.message.datasource.OptUploadManageDataSource
import com.talbera.message.datasource.RemoteMessageManagerSourceImpl

class MessageManagerViewModelFactory(
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T {
        @Suppress("UNCHECKED_CAST")
        return when {
            modelClass.isAssignableFrom(MessageCategoryListViewModel::class.java) -> {
                MessageCategoryListViewModel(RemoteMessageManagerSourceImpl())
            }
            modelClass.isAssignableFrom(MessageListViewModel::class.java) -> {
                MessageListViewModel(MessageDataSource())
            }
            modelClass.isAssignableFrom(DiscoverViewModel::class.java) -> {
                DiscoverViewModel(DiscoverDataSourceImpl())
            }
            modelClass.isAssignableFrom(OptPreInstallGroupManageViewModel::class.java) -> {
                OptPreInstallGroupManageViewModel(OptPreInstallGroupManageDataSource())
            }
            modelClass.isAssignableFrom(OptPreInstallAppManageViewModel::class.java) -> {
                OptPreInstallAppManageViewModel(OptPreInstallAppManageDataSource())
            }
            modelClass.isAssignableFrom(OptUploadManageViewModel::class.java) -> {
                OptUploadManageViewModel(OptUploadManageDataSource())
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        } as T
    }
}
