/*
 * Builds the transaction module's ViewModels from one saved-state factory. It matches the
 * requested class in a when chain and hands newly built data source implementations to the chosen
 * constructor. Every create call makes new data source instances, so no two ViewModels share one.
 * Any class outside the listed set ends in IllegalArgumentException.
 */
package com.talbera.transaction.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.talbera.basic.datasource.InstanceDataSourceIml
import com.talbera.basic.datasource.ProxyDataSourceIml
import com.talbera.transaction.datasource.CouponDataSourceImpl
import com.talbera.transaction.datasource.OrderDataSourceImpl
import com.talbera.transaction.datasource.RedeemCodeDataSourceImpl
import com.talbera.transaction.datasource.TransactionDataSourceImpl

/**
 * This annotation is needed because the when result is cast to T without a check; the type holds
 * only because the chosen branch's class is assignable to modelClass.
 */
@Suppress("UNCHECKED_CAST")
class TransactionViewModelFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle? = null) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // isAssignableFrom is true when the branch's class is modelClass or a subclass of it.
        // Branches are tested in order and the first match wins, so a request for
        // ViewModel::class.java itself returns a TransactionModel.
        return when {
            modelClass.isAssignableFrom(TransactionModel::class.java) -> {
                TransactionModel(
                    TransactionDataSourceImpl(),
                    ProxyDataSourceIml()
                )
            }
            modelClass.isAssignableFrom(RedeemCodeUseModel::class.java) -> {
                RedeemCodeUseModel(
                    RedeemCodeDataSourceImpl()
                )
            }
            modelClass.isAssignableFrom(RedeemCodeRecordViewModel::class.java) -> {
                RedeemCodeRecordViewModel(
                    RedeemCodeDataSourceImpl()
                )
            }
            modelClass.isAssignableFrom(CouponModel::class.java) -> {
                CouponModel(
                    CouponDataSourceImpl()
                )
            }
            modelClass.isAssignableFrom(CouponSelectModel::class.java) -> {
                CouponSelectModel(
                    CouponDataSourceImpl()
                )
            }
            modelClass.isAssignableFrom(FiltrateProductModel::class.java) -> {
                FiltrateProductModel(
                    TransactionDataSourceImpl(),
                    InstanceDataSourceIml()
                )
            }
            modelClass.isAssignableFrom(FiltrateProxyModel::class.java) -> {
                FiltrateProxyModel(
                    TransactionDataSourceImpl(),
                    ProxyDataSourceIml()
                )
            }
            modelClass.isAssignableFrom(OrderModel::class.java) -> {
                OrderModel(
                    OrderDataSourceImpl()
                )
            }
            else -> {
                // Reached for any requested class that none of the listed ViewModels can be
                // assigned to, such as an unrelated ViewModel subclass.
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
        } as T
    }
}
