/*
 * Builds this module's ViewModels, each with its data sources, for a SavedStateRegistryOwner.
 * create tests the requested class against a fixed list of ViewModel types in order. It builds the
 * first match with newly created data-source objects, so no two ViewModels share a source
 * instance. The key and SavedStateHandle are never passed on. A class that is not listed throws
 * IllegalArgumentException.
 */
package com.talbera.device.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.talbera.basic.datasource.CaptchaDataSource
import com.talbera.basic.datasource.ConfigDataSource
import com.talbera.basic.datasource.InstanceDataSourceIml
import com.talbera.basic.datasource.PlayerDataSourceIml
import com.talbera.basic.datasource.ProxyDataSourceIml
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.device.datasource.BatchAppManageDataSource
import com.talbera.device.datasource.ExperienceCollectDataSourceIml
import com.talbera.device.datasource.GroupManageDataSourceIml
import com.talbera.device.datasource.InsParamsDataSourceIml
import com.talbera.device.datasource.InsReplaceDataSourceIml
import com.talbera.device.datasource.ProxyTaskDataSourceIml
import com.talbera.device.datasource.SharingDataSourceIml
import com.talbera.device.datasource.TransferManagerDataSource
import com.talbera.device.datasource.UploadDataSourceIml

/**
 * defaultArgs seeds the SavedStateHandle that the base class creates, but no ViewModel built here
 * receives that handle.
 */
class DeviceViewModelFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle? = null) :
    AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Each check asks whether the requested class is a supertype of the listed one. A request
        // for BaseViewModel or ViewModel itself therefore matches the first branch and returns an
        // InsFunctionSelectViewModel.
        val viewModel: BaseViewModel = when {
            modelClass.isAssignableFrom(InsFunctionSelectViewModel::class.java) -> {
                InsFunctionSelectViewModel(InstanceDataSourceIml())
            }

            // Several branches pair a new InstanceDataSourceIml with a feature-specific source.
            // Each call creates its own copies.
            modelClass.isAssignableFrom(PlayerManagerViewModel::class.java) -> {
                PlayerManagerViewModel(InstanceDataSourceIml(), PlayerDataSourceIml())
            }

            modelClass.isAssignableFrom(GroupManageModel::class.java) -> {
                GroupManageModel(InstanceDataSourceIml(), GroupManageDataSourceIml())
            }

            modelClass.isAssignableFrom(GroupMoveModel::class.java) -> {
                GroupMoveModel(InstanceDataSourceIml(), GroupManageDataSourceIml())
            }

            modelClass.isAssignableFrom(InsReplaceModel::class.java) -> {
                InsReplaceModel(InsReplaceDataSourceIml())
            }

            modelClass.isAssignableFrom(InsParamsModel::class.java) -> {
                InsParamsModel(InsParamsDataSourceIml())
            }

            modelClass.isAssignableFrom(UploadHistoryModel::class.java) -> {
                UploadHistoryModel(UploadDataSourceIml())
            }

            // The transfer screen also gets a CaptchaDataSource, while the record screen below
            // gets only the transfer source.
            modelClass.isAssignableFrom(TransferDeviceViewModel::class.java) -> {
                TransferDeviceViewModel(TransferManagerDataSource(), CaptchaDataSource())
            }

            modelClass.isAssignableFrom(TransferDeviceRecordViewModel::class.java) -> {
                TransferDeviceRecordViewModel(TransferManagerDataSource())
            }

            modelClass.isAssignableFrom(SharingModel::class.java) -> {
                SharingModel(SharingDataSourceIml())
            }

            // Builds AppManageViewModel with a new BatchAppManageDataSource for its list and
            // start/stop calls.
            modelClass.isAssignableFrom(AppManageViewModel::class.java) -> {
                AppManageViewModel(BatchAppManageDataSource())
            }

            modelClass.isAssignableFrom(ExperienceCollectModel::class.java) -> {
                ExperienceCollectModel(ExperienceCollectDataSourceIml())
            }

            modelClass.isAssignableFrom(DeviceModel::class.java) -> {
                DeviceModel(ConfigDataSource(), InstanceDataSourceIml())
            }

            // The two proxy ViewModels take the same data-source type, but each receives a
            // separate instance.
            modelClass.isAssignableFrom(ProxyIpViewModel::class.java) -> {
                ProxyIpViewModel(ProxyDataSourceIml())
            }

            modelClass.isAssignableFrom(ProxyFunctionViewModel::class.java) -> {
                ProxyFunctionViewModel(ProxyDataSourceIml())
            }

            modelClass.isAssignableFrom(ProxyTaskViewModel::class.java) -> {
                ProxyTaskViewModel(ProxyTaskDataSourceIml())
            }

            modelClass.isAssignableFrom(ProxyInsSelectViewModel::class.java) -> {
                ProxyInsSelectViewModel(InstanceDataSourceIml(), ProxyDataSourceIml())
            }

            else -> {
                // This branch is also reached for subclasses of listed types. For example, a
                // subclass of DeviceModel fails every check because DeviceModel is not assignable
                // to it.
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
        }
        // The cast is unchecked because of erasure. Every matching branch builds an object whose
        // class is assignable to modelClass, so the caller receives an instance of the type it
        // asked for.
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }
}
