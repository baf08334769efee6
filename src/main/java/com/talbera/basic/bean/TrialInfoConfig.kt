/*
 * Immutable settings whose defaults are zero and an empty guide path.
 */
package com.talbera.basic.bean

data class TrialInfoConfig(
    val sampleQual: Int = 0,
    val guidePath: String = "" //引导路径
)
