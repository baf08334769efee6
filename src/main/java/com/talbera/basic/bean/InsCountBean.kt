package com.talbera.basic.bean

import java.io.Serializable

/**
 * Each count is stored on its own; totalCount is never summed from the others.
 */
data class InsCountBean(
    var totalCount: Int = 0,//实例总数
    var onlineCount: Int = 0,//在线实例总数
    var newCount: Int = 0,//新实例总数
    var expiringCount: Int = 0,//即将到期实例总数
    var maintainCount: Int = 0,//维护中实例总数
    var disableCount: Int = 0,//禁用实例总数
    var offlineCount: Int = 0//已下线实例总数
) : Serializable
