/*
 * Generic response envelope; isSuccess is true only when code is non-null and exactly 0.
 */
package com.talbera.basic.bean

data class ApiBaseResult<out T>(
    val code: Int?,
    val msg: String?,
    val ts: Long?,
    val data: T? = null
) {
    fun isSuccess(): Boolean {
        return code != null && code == 0
    }
}
