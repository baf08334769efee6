/*
 * Optional brand details: agreements, website and icpNo, each defaulting to null.
 */
package com.talbera.basic.bean

data class BrandInfoBean(
    val agreements: List<AgreementBean>? = null,
    val website: String? = null,
    val icpNo: String? = null
)
