/*
 * Serializable task tally whose total, success and fail counts are strings.
 */
package com.talbera.device.bean

import java.io.Serializable

data class TaskResultBean(
    var total: String, 
    var success: String,
    var fail: String
) : Serializable
