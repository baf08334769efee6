/*
 * Extension on ProductBean, reached from Java through class ProductBeanKt; it is true only when
 * productCategory is 1.
 */
@file:JvmName("ProductBeanKt")

package com.talbera.basic.bean

/**
 * 是否是定制机
 */
fun ProductBean.isCustomizedCategory(): Boolean {
    return productCategory == 1
}
