package com.sdk.cphone.coresdk

import java.io.Serializable

/**
 * 协议
 * 网关
 * 端口
 * 用户id
 * token
 * 实例id
 * 无操作超时时间
 * 额外参数
 */
data class LoginAuthParams(
    var protocol: String,
    var gateWay: String,
    var port: Int,
    var userId: Long,
    var token: String,
    var insId: Long,
    var noOpsTime: Int,
    var extraParams: String? = null
) : Serializable
