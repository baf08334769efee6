/*
 * Holds four mutable Int paging values: total, size, current and page.
 */
package com.talbera.basic.bean

data class PageBean(
    var total: Int, var size: Int, var current: Int, var page: Int
)
