package com.talbera.basic.bean

data class ApiResultPage(
    //总数量
    val quantityTotal: Int,
    //每页数量
    val pageSize: Int,
    //当前页
    val pageNo: Int,
    //总页数
    val pageTotal: Int
)
