package com.talbera.basic.bean

/**
 * 代理地区列表信息
 * */
data class ProxyRegionInfoBean(
    var country: String
)
