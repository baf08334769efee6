/*
 * Groups the fragment, binding, shared page context and the nullable activity and view model
 * handed to each product page delegate; delegates check the nullable two before use.
 */
package com.talbera.transaction.biz.transaction

import com.talbera.transaction.activity.TransactionActivity
import com.talbera.transaction.databinding.TransactionFragmentProductBinding
import com.talbera.transaction.fragment.ProductFragment
import com.talbera.transaction.viewmodel.TransactionModel

class ProductHost(
    val fragment: ProductFragment,
    val binding: TransactionFragmentProductBinding,
    val pageContext: ProductPageContext,
    val activity: TransactionActivity?,
    val viewModel: TransactionModel?,
)
