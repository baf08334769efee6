package com.talbera.basic.data.http.mock

/**
 * mock 配置
 */
data class AidMockConfig(
    /** 总开关 */
    val enabled: Boolean = false,
    val rules: List<AidMockRule> = emptyList(),
)
