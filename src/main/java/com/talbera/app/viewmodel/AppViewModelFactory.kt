/*
 * Builds ViewModels for a SavedStateRegistryOwner, picking the model by the requested class and
 * giving it freshly made data sources. The SavedStateHandle is accepted but not passed to either
 * model.
 */
package com.talbera.app.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.talbera.basic.datasource.ConfigDataSource
import com.talbera.basic.datasource.LoginDataSource
import com.talbera.basic.datasource.MessageDataSource
import com.talbera.basic.datasource.TenantDataSourceIml
import com.talbera.bizlibrary.viewmodel.BaseViewModel

class AppViewModelFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle? = null) :
    AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T {
        val viewModel: BaseViewModel = when {
            // isAssignableFrom is also true when a supertype of SplashModel is requested, so such
            // a request gets a SplashModel because this branch is checked first.
            modelClass.isAssignableFrom(
                SplashModel::class.java) -> {
                SplashModel(LoginDataSource(), ConfigDataSource())
            }

            modelClass.isAssignableFrom(
                MainModel::class.java) -> {
                MainModel(
                    TenantDataSourceIml(),
                    MessageDataSource(),
                    ConfigDataSource()
                )
            }

            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
        // The branch that matched means the built instance is assignable to modelClass, which this
        // unchecked cast relies on.
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }

}
