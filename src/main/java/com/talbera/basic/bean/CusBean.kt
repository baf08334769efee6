/*
 * Serializable immutable record of one entry with third-party platform details; only name and
 * thirdpartAccount may be null.
 */
package com.talbera.basic.bean

import java.io.Serializable

data class CusBean(
    val id: String,
    val name: String?,
    val number: String,
    val thirdpartPlatform: String,
    val thirdpartQrcode: String, //三方平台二维码
    val thirdpartAccount: String?, //三方平台账号
    val reorder: String,
) : Serializable
