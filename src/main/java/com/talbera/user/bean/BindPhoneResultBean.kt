/*
 * Holds the ids, tokens and expiry values returned by bindPhone.
 */
package com.talbera.user.bean

data class BindPhoneResultBean(
    val subscriberId: Long,
    val userId: Long,
    val token: String,
    val refreshToken: String,
    val tokenExpiresIn: Long,
    val refreshTokenExpiresIn: Long
)
