package com.talbera.device.bean

import java.io.Serializable

/**
 * @des  国家
 * */
data class RegionBean(
        var region: String,
        var countryName: String,
        var timezone: String
) : Serializable
