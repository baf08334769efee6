/*
 * Builds the user-module view models for a saved-state owner, choosing a constructor from the
 * requested class and giving each model newly created data sources. The lifecycle library calls
 * create with a key, the class and a SavedStateHandle. create checks its branches in order and
 * returns the first match, cast to the requested type.
 */
package com.talbera.user.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.talbera.basic.datasource.CaptchaDataSource
import com.talbera.basic.datasource.ConfigDataSource
import com.talbera.basic.datasource.LoginDataSource
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.user.datasource.PasswordDataSource
import com.talbera.user.datasource.PersonalDataSourceImpl
import com.talbera.user.datasource.RebindDataSource
import com.talbera.user.datasource.SetAccountDataSource
import com.talbera.user.datasource.WriteOffDataSource

/**
 * The owner's saved-state registry and defaultArgs are handed to the base factory, which uses them
 * to build the SavedStateHandle passed into create.
 */
class UserViewModelFactory(
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // Branches are tested from the top down. isAssignableFrom is true when modelClass is the
        // listed class or one of its supertypes, so a request for ViewModel itself would get a
        // PasswordModel from the first branch.
        val viewModel = when {
            modelClass.isAssignableFrom(PasswordModel::class.java) ->
                PasswordModel(CaptchaDataSource(), PasswordDataSource())
            modelClass.isAssignableFrom(PersonalModel::class.java) ->
                PersonalModel(PersonalDataSourceImpl())
            modelClass.isAssignableFrom(WriteOffModel::class.java) ->
                WriteOffModel(CaptchaDataSource(), WriteOffDataSource())
            modelClass.isAssignableFrom(AccountManageModel::class.java) ->
                AccountManageModel(LoginDataSource())
            modelClass.isAssignableFrom(SetAccountModel::class.java) ->
                SetAccountModel(SetAccountDataSource(), CaptchaDataSource())
            modelClass.isAssignableFrom(MeModel::class.java) ->
                MeModel(PersonalDataSourceImpl(),ConfigDataSource())
            modelClass.isAssignableFrom(LoginViewModel::class.java) ->
                LoginViewModel(LoginDataSource(),CaptchaDataSource())
            modelClass.isAssignableFrom(RebindAccountModel::class.java) ->
                RebindAccountModel(RebindDataSource(), CaptchaDataSource())
            modelClass.isAssignableFrom(BindPhoneModel::class.java) ->
                BindPhoneModel(CaptchaDataSource())
            else ->
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        } as BaseViewModel
        // T is erased at runtime, so this cast is not checked here; only the branch match above
        // ties the instance to modelClass.
        return viewModel as T
    }

}
