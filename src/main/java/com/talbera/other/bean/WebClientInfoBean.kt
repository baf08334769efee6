package com.talbera.other.bean

import java.io.Serializable

/**
 * @desc : H5里面的客户端参数
 */
data class WebClientInfoBean(
    val tenantId: String,
    val brandId: String,
    val signatureSalt: String,
    val channelCode: String,
    val themeColor: String,
    val secondaryColor: String
) : Serializable
