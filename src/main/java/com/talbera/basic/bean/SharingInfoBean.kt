/*
 * Mutable, Serializable record describing one shared instance and its sharing details.
 */
package com.talbera.basic.bean

import java.io.Serializable

/**
 * Times default to 0L, and codes and accounts default to empty strings.
 */
class SharingInfoBean(
    var instanceId: Long,
    var instanceCode: String,
    var instanceName: String,
    var spuIcon: String,
    var shareWayDesc: String,
    var shareCode: String = "",
    var shareFromAcc: String = "",
    var shareToAcc: String = "",
    var shareStartTime: Long = 0L,
    var shareEndTime: Long = 0L,
    var expTime: Long = 0L,
    var createTime: Long
) : Serializable
