/*
 * Serializable product record with SPU id and name, a category code and an icon string.
 */
package com.talbera.basic.bean

import java.io.Serializable

data class ProductBean(
    var spuId: Long,
    var spuName: String,
    var productCategory: Int = 0,//产品分类：0 通用机，1定制机
    var spuIcon: String = "", //定制产品 图标
) : Serializable
