/*
 * Serializable order and payment IDs; other payment fields default to empty or 0.
 */
package com.talbera.basic.bean

import java.io.Serializable

data class PlaceOrderBean(var orderId: Long,var payOrderId: Long, var payContent:String="",var payChannelCode: String="",var priceDiff:Int=0): Serializable
