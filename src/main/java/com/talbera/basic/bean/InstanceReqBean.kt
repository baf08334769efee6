package com.talbera.basic.bean

import java.io.Serializable

/**
 * Every field defaults to 0 or an empty string, so InstanceReqBean() is valid and callers set only
 * the filters they need. spuIds carries several ids in one comma-separated string, not a list.
 */
data class InstanceReqBean(
    /**
     * 分组id（应用市场传0）
     */
    var groupId: Long = 0L,
    /**
     * 动态ip id（应用市场传0）
     */
    var proxyIpId: Long = 0L,

    /**
     * 在线云机参数
     */
    var online: Int = 0,
    /**
     * 离线云机参数
     */
    var offline: Int = 0,
    /**
     * 维护云机参数
     */
    var maintain: Int = 0,
    /**
     * 停机云机参数
     */
    var disable: Int = 0,
    /**
     * 即将到期参数
     */
    var expiringSoon: Int = 0,
    /**
     * spuid参数，多个参数用逗号分割
     */
    var spuIds: String = "",
    /**
     * 查询分享云机，1-查询我收到的分享列表；2-查询我分享出去的列表
     */
    var beShareShow: Int = 0,
    /**
     * 查询有无分享码，1-查询分享码
     */
    var existShareCode: Int = 0,
    /**
     * 获取时间期限，毫秒级时间戳
     */
    var leftTimeGet: Long = 0,
    /**
     * 免费标识 1:免费 0:收费
     */
    var freeMark: Int = 0,
    /**
     * 流量转移
     */
    var transfer: Int = 0,
    /**
     * 排序类型  1: 阅读次数    2: 时间
     */
    var sortType: Int = 0,
    /**
     * 排序方式 0: 升序   1: 降序
     */
    var sortWay: Int = 0,
    /**
     * 关键字
     */
    var keyword: String = "",
    /**
     * 升级云机
     */
    var upgrades: Int = 0,
    /**
     * 动态IP绑定
     */
    var proxyIpBind: Int = 0,
    /**
     * The filters the batch strategies of the device selection set (com.talbera.device.strategy):
     * power state, whether the phone supports the function, a proxy, a transfer, its sharing
     * type and state, the default sharing period in milliseconds, and the number of pages asked
     * for. They stay on the bean: no request sends them.
     */
    var powerStatus: Int = 0,
    var supportFunction: Int = 0,
    var isSupportProxy: Int = 0,
    var proxyStatus: Int = 0,
    var supportTransfer: Int = 0,
    var shareType: Int = 0,
    var shareStatus: Int = 0,
    var defaultPeriod: Long = 0,
    var pageCount: Int = 0

) : Serializable {
}
