package com.talbera.basic.bean

/**
 * Ordinals follow declaration order, so reordering entries changes ordinal values and comparisons.
 */
enum class LineTag {
    DEFAULT, //默认线路
    CTCC, // 电信
    CMCC, // 移动
    CUCC // 联通
}
