package com.talbera.transaction.bean

import com.talbera.basic.bean.ConfigBean
import java.io.Serializable

/**
 *@Des 产品信息
 */
data class ProductDetailBean(
    var spuId: Long,
    var spuName: String,
    var osVersionOptions: MutableList<ConfigBean>,
    var skuList: MutableList<GoodsBean>,
    var specList: MutableList<SpecBean>
) : Serializable
