/*
 * Mutable serializable record of device identifiers plus brand and model, each held as a numeric
 * id and name pair.
 */
package com.talbera.device.bean

import java.io.Serializable

data class InstanceParamsBean(
    var imei: String,
    var androidId: String,
    var serialNo: String,
    var wifiMac: String,
    var brandsId: Long,
    var brandsName: String,
    var modelId: Long,
    var modelName: String,
) : Serializable
