/*
 * Serializable mutable holder for one coupon's details; couponStatus falls back to "unavl" when
 * the caller omits it.
 */
package com.talbera.basic.bean

import java.io.Serializable

data class CouponBean(
    var couponId: Long,
    var couponCode: String,
    var couponName: String,
    var couponType: String,
    var discount: Long, // 折扣
    var startTime: Long,
    var expTime: Long,
    var usageDesc: String,
    var couponStatus: String = "unavl", // 优惠劵状态
) : Serializable
