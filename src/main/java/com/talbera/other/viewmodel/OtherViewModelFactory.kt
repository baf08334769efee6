/*
 * Builds this module's ViewModels, giving each a newly created data source of the type it takes.
 */
package com.talbera.other.viewmodel

import android.os.Bundle

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

import com.talbera.basic.datasource.InstanceDataSourceIml
import com.talbera.basic.datasource.TenantDataSourceIml

class OtherViewModelFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle? = null) :
    AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Branches are tried in order and the first assignable class wins. Any other class throws
        // IllegalArgumentException naming it. The result is cast unchecked to T.
        return when {
            modelClass.isAssignableFrom(PermissionInsSelectModel::class.java) -> {
                PermissionInsSelectModel(InstanceDataSourceIml())
            }
            modelClass.isAssignableFrom(AboutUsModel::class.java) -> {
                AboutUsModel(TenantDataSourceIml())
            }
            else -> {
                throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
            }
        } as T
    }
}
