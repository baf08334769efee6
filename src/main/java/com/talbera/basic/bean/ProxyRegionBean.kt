package com.talbera.basic.bean

/**
 * 代理地区列表bean
 * */
data class ProxyRegionBean(
    var idcProxyIpInfo: List<ProxyRegionInfoBean>,//IDC
    var houseProxyIpInfo: List<ProxyRegionInfoBean>,//家庭宽带
    var allProxyIpInfo: List<ProxyRegionInfoBean>//全部
)
