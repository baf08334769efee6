package com.talbera.basic.data.http.mock

import com.google.gson.JsonElement

/**
 * 单条 mock 规则。path 按前缀匹配（基于 encodedPath）。
 * body 二选一：内联对象 `body`（JSON 树）或文件 `bodyFile`（相对 aid-mock 目录）。
 * 同时配置时 `body` 优先。
 */
data class AidMockRule(
    val path: String = "",
    val method: String? = null,
    val code: Int = 200,
    val message: String? = null,
    val delayMs: Long = 0,
    val body: JsonElement? = null,
    val bodyFile: String? = null,
)
