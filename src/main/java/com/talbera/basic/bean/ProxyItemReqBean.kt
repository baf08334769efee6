package com.talbera.basic.bean

import java.io.Serializable

/**
 * 代理item请求bean
 * */
data class ProxyItemReqBean(
    val protocol: String,//代理协议
    val proxyName: String? = null,//代理名称
    val host: String,//代理Ip
    val port: String,//代理端口
    val userName: String? = null,
    val password: String? = null,
) : Serializable
