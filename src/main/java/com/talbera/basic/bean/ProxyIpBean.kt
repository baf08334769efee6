package com.talbera.basic.bean

import java.io.Serializable

/**
 * 代理ip
 * */
data class ProxyIpBean(
    val proxyIpId: Long,
    val spuId: Long,
    val ipType: String,
    val proxyName: String,//代理名称
    val host: String,//代理地址
    val port: String,//端口
    val protocol: String,//协议
    val userName: String,
    val password: String,
    val country: String,
    val source: Int,//代理ip来源
    val leftTime: Long,//剩余时间
    var bindInstanceCount: Int = 0,
    var failReason: String = "",
    var isSelect: Boolean = false
) : Serializable
