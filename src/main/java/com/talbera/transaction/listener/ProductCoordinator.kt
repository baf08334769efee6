/*
 * Declares two calls that take no arguments and return nothing, named for product detail and
 * pricing.
 */
package com.talbera.transaction.listener

/**
 * 商品信息交互器
 */
interface ProductCoordinator {
    fun loadProductDetail()
    fun calculatePrice()
}
