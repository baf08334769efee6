package com.talbera.basic.global

object ProxyConstants {

    // 来源 1-我的 代理
    const val SOURCE_MINE = 1

    // 来源 2-兑换码 代理
    const val SOURCE_SUBSCRIPTION = 2

    // 找分类查询状态默认需要查询所有给0 1查询已分配 2 查询未分配
    const val STATUS_ALL = 0

    // 有效时长 1-1天 3-3天 7-7天
    const val VALID_TIME_ONE_DAY = 1
    /**
     * Each value equals its number of days, so 3 means three days.
     */
    const val VALID_TIME_THREE_DAY = 3
    const val VALID_TIME_SEVEN_DAY = 7
}
