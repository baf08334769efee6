package com.talbera.other.bean

import java.io.Serializable

/**
 * @desc : webView交互bean
 */
data class WebInfoBean(
    val cid: String,
    val chnl: String,
    val cver: String,
    val cuid: String,
    val userId: String,
    val token: String,
    val phoneNumber: String
): Serializable
