package com.talbera.device.bean

import java.io.Serializable

/**
 * 品牌名称及对应手机
 * @param brandId 品牌ID
 * @param brandsName 品牌名称
 * @param phoneModelList 当前品牌下对应的机型
 */
data class BrandBean(
    var brandId: Long,
    var brandsName: String,
    var phoneModelList: List<ModelBean>
) : Serializable
