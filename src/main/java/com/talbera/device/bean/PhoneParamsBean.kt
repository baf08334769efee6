package com.talbera.device.bean

import java.io.Serializable

/**
 * @desc：修改参数-默认值
 */
data class PhoneParamsBean(
    var brandsModels: MutableList<BrandBean>,
    var regionList: List<RegionBean>,
    var languageList: MutableList<LanguageBean>,
    var operatorList: MutableList<OperatorBean>,
) : Serializable
