/*
 * Immutable agreement entry with name and url; type defaults to 0 when omitted.
 */
package com.talbera.basic.bean

data class AgreementBean(
    val name: String,
    val url: String,
    val type: Int = 0,
)
