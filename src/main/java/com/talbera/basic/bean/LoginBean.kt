/*
 * Holds a login session's values; every field has a default, and Serializable lets it be
 * serialized whole.
 */
package com.talbera.basic.bean

import java.io.Serializable

data class LoginBean(
    var userId: Long = 0,
    var token: String = "",
    var refreshToken: String = "",
    var tokenExpiresIn: Long = 0,
    var loginType: String = ""
) : Serializable
