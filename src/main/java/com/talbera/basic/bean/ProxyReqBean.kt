/*
 * Carries optional proxy search filters plus paging, defaulting to page 1, 100 per page and sort
 * type 0; instances are Java-serializable.
 */
package com.talbera.basic.bean

import java.io.Serializable

data class ProxyReqBean(
    val sourceOption: Int? = null,
    val countries: String? = null,
    val leftTimeLt: Long? = null,
    val sortType: Int = 0,
    val keyword: String? = null,
    val spuId: String? = null,
    val ipType: String? = null,
    val pageNo: Int = 1,
    val pageSize: Int = 100
) : Serializable
