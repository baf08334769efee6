/*
 * Page wrapper holding an optional list payload and paging info, both null by default.
 */
package com.talbera.basic.bean

data class ApiResultList<T>(
    var list: T? = null,
    var page: ApiResultPage? = null
)
