package com.talbera.basic.bean

/**
 * Entries follow check progress; reordering changes their ordinal values.
 */
enum class ProxyCheckStatus {
    NONE,// 未检查
    CHECKING,// 检查中
    NORMAL,// 正常
    ABNORMAL,// 异常
    TIMEOUT// 超时
}
