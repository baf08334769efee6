/*
 * Names the two product categories, standard and customized, as enum constants.
 */
package com.talbera.transaction.bean

/**
 *@Des 商品类别
 */
enum class ProductCategory {
    STANDARD,
    CUSTOMIZED
}
