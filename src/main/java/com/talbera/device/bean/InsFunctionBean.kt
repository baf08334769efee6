/*
 * Mutable serializable record of a function's name, code and two integer icon fields.
 */
package com.talbera.device.bean

import java.io.Serializable

data class InsFunctionBean(
    var functionName: String, var functionCode: String, var iconValid: Int, var iconForbidden: Int
) :
    Serializable
