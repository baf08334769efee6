/*
 * Immutable pair whose defaults let it be built with no arguments.
 */
package com.talbera.basic.bean

data class TrialInfoBean(
    val sampleQual: Int = 0,
    val guidePath: String = ""
)
