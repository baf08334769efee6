/*
 * Starts a payment by checking that the chosen wallet app is present, placing an order over the
 * network, and then handing the returned order to PayController. The network request runs on the
 * IO dispatcher, and both of its outcomes are moved back to the main thread before anything
 * reaches the UI. Every outcome goes to the single PayCallback stored in the companion object, so
 * getInstance must be called before startPay. If no callback has been set, all `callback?.` calls
 * do nothing.
 */
package com.talbera.transaction.helper

import android.app.Activity
import android.text.TextUtils
import com.talbera.basic.bean.PlaceOrderBean
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.utils.PayUtils
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.transaction.R
import com.talbera.transaction.bean.PayRequestBean
import com.talbera.transaction.datasource.PayDataSourceImpl
import com.talbera.transaction.listener.PaymentListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PayHelper {

    companion object {
        private var instance: PayHelper? = null
        /**
         * Shared by every caller, so only the most recently registered callback receives results;
         * earlier registrations get nothing.
         */
        private var callback: PayCallback? = null

        // Shared instance; each call replaces the callback that receives pay results.
        fun getInstance(payCallback: PayCallback): PayHelper {
            if (instance == null) {
                instance = PayHelper()
            }
            callback = payCallback
            return instance!!
        }
    }


    interface PayCallback {
        fun onPaySuccess(payModeCode: String, bean: PlaceOrderBean)
        fun onPayError(payModeCode: String, message: String, logStr: String)
    }

    /**
     * Runs on the main thread after an order succeeds. A priceDiff of 1 only shows a toast, and
     * payment still continues. Each call replaces PayController's listener, so only this order's
     * listener receives the next result.
     */
    private fun callPaySDK(activity: Activity, bean: PlaceOrderBean) {
        Clog.d("payLogic", "callPaySDK response.priceDiff :" + bean.priceDiff)
        if (bean.priceDiff == 1) {
            ToastHelper.show(activity.getString(R.string.transaction_payment_amount_changed))
        }
        Clog.d("payLogic", "下单成功，拉起支付")
        val controller = PayController.getInstance()
        controller.listener = object : PaymentListener {
            override fun onPaymentResult(payModeCode: String) {
                callback?.onPaySuccess("", bean)
            }

            override fun onPaymentDetails(
                payModeCode: String,
                message: String,
                logStr: String
            ) {
                callback?.onPayError(payModeCode, message, logStr)
            }
        }
        controller.payment(
            activity,
            bean.payChannelCode,
            bean.payContent
        )
    }

    /**
     * Returns a new scope each time, used only to run the order request off the main thread.
     */
    private fun getIoScope(): CoroutineScope {
        return CoroutineScope(Dispatchers.IO)
    }

    /**
     * Both requestApi handlers go through here so that PayCallback, getString and PayController
     * run on the main thread.
     */
    private fun launchMain(block: suspend () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            block()
        }
    }

    fun startPay(activity: Activity, payRequestBean: PayRequestBean) {
        Clog.d("payLogic", "PayHelper startPay")
        // For alipay_app and wx_app, an empty payType stops the flow before any request. For
        // example, "wx_app" with an empty payType gives onPayError("wx_app", the
        // WeChat-not-installed text, "uninstalled"). Any other channel code skips both checks.
        val payType = PayUtils.getPayType(activity, payRequestBean.payChannelCode)
        if ("alipay_app" == payRequestBean.payChannelCode && TextUtils.isEmpty(
                payType
            )
        ) {
            val alipay = activity.resources.getString(com.talbera.basic.R.string.basic_alipay_not_installed)
            callback?.onPayError(payRequestBean.payChannelCode, alipay, "uninstalled")
            return
        }
        if ("wx_app" == payRequestBean.payChannelCode && TextUtils.isEmpty(
                payType
            )
        ) {
            val wxNot = activity.resources.getString(com.talbera.basic.R.string.basic_wechat_not_installed)
            callback?.onPayError(payRequestBean.payChannelCode, wxNot, "uninstalled")
            return
        }
        getIoScope().launch {
            // Takes an error handler, whose numeric code is ignored, then a success handler, then
            // the request block.
            requestApi({ _: Int, msg: String ->
                launchMain {
                    callback?.onPayError(
                        payRequestBean.payChannelCode,
                        msg,
                        "purchase:" + msg
                    )
                }
            }, { bean: PlaceOrderBean?, _: String ->
                launchMain {
                    if (bean == null) {
                        callback?.onPayError(
                            payRequestBean.payChannelCode,
                            activity.getString(R.string.transaction_order_data_error),
                            "purchase:data null"
                        )
                    } else {
                        Clog.d("payLogic", "PayHelper purchaseInstanceSuccess")
                        callPaySDK(activity, bean)
                    }
                }
            }) {
                // Result of this request is what the success handler receives as bean.
                PayDataSourceImpl().requestPay(payRequestBean)
            }
        }
    }
}
