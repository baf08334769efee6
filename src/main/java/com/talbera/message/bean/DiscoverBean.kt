package com.talbera.message.bean

/**
 * None of these fields has a default, so every value must be supplied.
 */
data class DiscoverBean(
        var id: Long,
        var title: String, //标题
        var introduce: String, //描述
        var bannerUrl: String, // 图片
        val startTime: Long,
        val endTime: Long,
        var interactType: String, //交互类型
        var jumpLink: String, //跳转 外部
        var jumpPage: String //跳转内部
)
