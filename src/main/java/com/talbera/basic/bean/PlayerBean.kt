package com.talbera.basic.bean

import java.io.Serializable

/**
 * 玩机需要的数据
 */
class PlayerBean(
    /**
     * 实例ID
     */
    var instanceId: Long = 0,
    /**
     * 实例短码
     */
    var instanceCode: String,
    /**
     * 连接令牌
     */
    var token: String,

    /**
     * 移动链接
     */
    val cmccGateway: String,

    /**
     * 联通链接
     */
    val cuccGateway: String,
    /**
     * 电信链接
     */
    val ctccGateway: String,
    /**
     * 实例状态
     */
    val instanceControlInfo: InstanceControlInfo?
) : Serializable {
    /**
     * 当前链接地址
     */
    var currentGateway: String? = null
}
