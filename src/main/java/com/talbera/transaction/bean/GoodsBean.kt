package com.talbera.transaction.bean

import java.io.Serializable

/**
 * Serializable, so every non-null field must be too, as ActivityGoodsInfo and its LadderPrice are;
 * one that is not makes writing this object throw NotSerializableException. purchaseType defaults
 * to "U03", but later parameters have no defaults, so leaving it out needs named arguments.
 */
data class GoodsBean(
    /**
     * 商品ID
     * Goods id
     */
    var skuId: Long,

    /**
     * 商品标题
     * Goods title
     */
    var skuName: String,
    var goodsType: String,

    var limitedQuantity: Int,

    /**
     * 加购
     * Purchase
     */
    var purchaseQuantity: Int,

    /**
     * 商品规格，购买多少云机
     * Commodity specifications, how many cloud machines to buy
     */
    var skuSlogan: String,

    /**
     * Commodity introduction
     */
    val skuDescription: String?,

    /**
     * 角标icon
     */
    var cornerIconUrl: String,

    /**
     * 商品有效时长
     * Valid time of goods
     */
    var measureDuration: Long,

    /**
     * 原价，单位：分
     * Price, Unit: Cent
     */
    val orgPrice: Long,

    /**
     * 售价，单位：分
     */
    var salePrice: Long,

    /**
     * 最大购买数量
     * Maximum purchase quantity
     */
    var maxLimit: Int,

    /**
     * 货币ID
     * Currency ID
     */
    var currency: String,

    /**
     * 商品归属分类
     * 正常是 "U03"
     * 升级是 "U04"
     * 续费是"U05"
     * Initialize is "U03"
     * Upgrade is "U04"
     * Renewal is "U05"
     */
    var purchaseType: String = "U03",

    /**
     * 续费时当前套餐升级价格
     */
    var upgradePrice: Long,

    /**
     * 升级后的有效时长
     * Valid time after upgrade
     */
    var afterUpgradeExpTime: Long,

    /**
     * 活动商品信息
     * Activity product information
     */
    var activityGoodsInfo: ActivityGoodsInfo?,

    var goodsInAct: Int
) : Serializable
