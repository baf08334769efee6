package com.talbera.transaction.bean

import java.io.Serializable

/**
 * isMax is not a constructor property, so equals, hashCode and copy ignore it.
 */
data class LadderPrice(

    val min: Int,
    val max: Int,

    /**
     * 商品单价，单位分
     * Commodity unit price (current cloud machine), unit cent
     */
    val goodsPrice: Long,

    /**
     * 商品单价提示
     * Goods unit price prompt
     */
    val advertWords: String,

    /**
     * 货币ID
     * Currency ID
     */
    var currency: String,
) : Serializable {

    /**
     * 是否是最大计价
     */
    var isMax: Boolean = false

}
