/*
 * Serializable holder pairing a SIM operator's readable name with its country.
 */
package com.talbera.device.bean

import java.io.Serializable

data class OperatorBean(
    var simCardOperatorName: String,//人读的运营商名称
    var simCardOperatorCountryName: String//国家
) : Serializable
