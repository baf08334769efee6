/*
 * Holds the payment and goods codes: goods category and type codes, subscription types, product
 * kinds, SPU types, order types, business-type strings and pay-mode codes, grouped under the
 * Chinese headings. The codes mix String and Int values, so any comparison must use the same type
 * as the constant.
 */
package com.talbera.basic.global

object PayConstants {

    // 商品类型
    // 定时
    const val CATEGORY_GOODS_TIME = "U02"
    // 常规
    const val CATEGORY_GOODS_ROUTINE = "U03"
    // 差异化
    const val CATEGORY_GOODS_DIFFERENCE = "U01"

    // 订阅类型
    // 会员
    const val TYPE_SUBS_REGULAR = "S01"
    // 试用
    const val TYPE_SUBS_FREE = "S02"

    // 普通区域
    const val TYPE_GOODS_ORDINARY = "G01"

    // 受限区域
    const val TYPE_GOODS_RESTRICTED = "G08"

    // 首充
    const val TYPE_GOODS_FIRST = "G09"
    // IP
    const val TYPE_GOODS_IP = 2
    // 实例
    const val TYPE_GOODS_INSTANCE = 1

    /**
     * Int 0 sits beside TYPE_GOODS_INSTANCE 1 and TYPE_GOODS_IP 2 and differs from both, unlike
     * the String G-codes above it.
     */
    const val TYPE_ALL = 0

    // 定制商品
    const val PRODUCTS_CUSTOMIZED = 1
    // 常规商品
    const val PRODUCTS_ROUTINE = 0

    // 实例
    const val SPU_TYPE_INSTANCE = "cloud_phone"

    // 代理ip
    const val SPU_TYPE_PROXY = "proxy_ip"

    const val TYPE_ORDER_SUBSCRIPTION = 1
    const val TYPE_ORDER_RENEW = 2

    // 发起支付业务 subscribe:订阅实例，renewal-续费实例，upgrade-升级实例
    const val BIZ_TYPE_SUBSCRIBE = "subscribe"
    const val BIZ_TYPE_RENEWAL = "renewal"
    const val BIZ_TYPE_UPGRADE = "upgrade"
    const val BIZ_TYPE_SUBSCRIBE_PROXY = "subscribe_proxy_ip"
    const val BIZ_TYPE_RENEWAL_PROXY = "renewal_proxy_ip"

    const val PAY_MODE_CODE_ALI = "alipay_app"
    const val PAY_MODE_CODE_WX = "wx_app"
    const val PAY_MODE_CODE_PAYER_MAX = "payermax"
}
