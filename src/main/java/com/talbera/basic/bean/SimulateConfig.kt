package com.talbera.basic.bean

/**
 * Every field has a default, so SimulateConfig() yields zero states and empty strings.
 */
data class SimulateConfig(
    val simState: Int = 0, //sim 卡状态
    val simCardOperatorName: String = "", //运营商名称
    val simCardOperatorCountry: String = "", //运营商国家
    val region: String = "", //地区
    val timezone: String = "", //时区
    val language: String = "", //语言
    val locale: String = "",
    val positionStrategy: Int = 0, //定位策略
)
