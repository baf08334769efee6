package com.talbera.device.bean

import java.io.Serializable

/**
 * @desc：修改参数-默认值
 */
data class PhoneParamsBean(
    var brandsModels: List<BrandBean>,
    var regionList: List<RegionBean>,
    var languageList: List<LanguageBean>,
    var operatorList: List<OperatorBean>,
) : Serializable
