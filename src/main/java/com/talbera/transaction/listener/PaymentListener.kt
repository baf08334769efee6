/*
 * Callback contract that receives a payment result and order details as plain strings.
 */
package com.talbera.transaction.listener

/**
 * 支付回调
 */
interface PaymentListener {
    fun onPaymentResult(result: String)
    fun onPaymentDetails(orderId: String, paymentType: String, amount: String)
}
