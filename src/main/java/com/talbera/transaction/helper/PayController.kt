/*
 * Starts payment for an order through a channel picked by its channel code and reports the outcome
 * through one shared PaymentListener. payment dispatches to an Alipay, WeChat or web-page flow.
 * The Alipay flow runs the blocking SDK call on a new thread and delivers the result on the main
 * thread; the WeChat and web flows report as soon as the request is handed off. onPaymentResult
 * signals hand-off or success, while onPaymentDetails carries a user message plus a diagnostic
 * string. The listener is read when each flow reports, so it must be set before payment is called.
 */
package com.talbera.transaction.helper

import android.app.Activity
import android.text.TextUtils

import com.alipay.sdk.app.PayTask
import com.talbera.basic.AppBuildConfig
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.libutil.commonutil.Clog
import com.talbera.transaction.R
import com.talbera.transaction.listener.PaymentListener
import com.google.gson.JsonParser
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.net.URLDecoder
import java.util.HashMap

class PayController {

    companion object {

        private var instance: PayController? = null

        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        fun getInstance(): PayController {
            if (instance == null) {
                instance = PayController()
            }
            return instance!!
        }
    }

    /**
     * The single callback for all flows; when it is null every outcome is dropped, and replacing
     * it redirects the result of an Alipay call that is still pending.
     */
    var listener: PaymentListener? = null
    fun payment(activity: Activity, payChannelCode: String?, payContent: String) {
        Clog.d("payLogic", "PayController 拉起支付:$payContent")
        Clog.d("payLogic", "PayController payChannelCode:$payChannelCode")
        // The decoded text is used only for logging; each channel receives payContent undecoded.
        Clog.d("payLogic", "PayController URLDecoder:${URLDecoder.decode(payContent, "UTF-8")}")
        // A null or unlisted code reaches the else branch, which reports failure with an empty
        // channel code when the code is null.
        when (payChannelCode) {
            "alipay_app" -> {
                payAliPay(activity, payChannelCode, payContent)
            }
            "wx_app" -> {
                payWeChat(activity, payChannelCode, payContent)
            }
            "payermax" -> {
                payOverseas(activity, payChannelCode, payContent)
            }
            else -> {
                listener?.onPaymentDetails(
                    payChannelCode ?: "",
                    activity.resources.getString(R.string.transaction_payment_fail),
                    "pay mode code null"
                )
            }
        }
    }

    private fun payAliPay(activity: Activity, payChannelCode: String, payContent: String) {
        Clog.d("payLogic", "PayController aliPayForSDK")
        // An unusable activity is reported as a failure before any SDK work starts.
        if (isActivityUnusable(activity)) {
            listener?.onPaymentDetails(
                payChannelCode,
                activity.resources.getString(R.string.transaction_payment_fail),
                "unusable Activity"
            )
            return
        }
        // 支付的异步操作
        Observable
            .create<AliPayResult> { emitter -> requestAliPay(activity, payContent, emitter) }
            .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<AliPayResult> {
                // The Disposable is only logged and never stored, so nothing here disposes the
                // chain.
                override fun onSubscribe(d: Disposable) {
                    Clog.d("payLogic", "PayController onSubscribe")
                }

                // Only status "9000" is treated as success; any other status reports failure using
                // the SDK memo as the message when it is non-empty, or else the generic failure
                // string, with detail "status:result", e.g. status "4000" and result "x" give
                // "4000:x".
                override fun onNext(result: AliPayResult) {
                    Clog.d(
                        "payLogic",
                        "PayController onNext resultStatus:" + result.resultStatus
                    )
                    Clog.d("payLogic", "PayController onNext result:" + result.result)
                    Clog.d("payLogic", "PayController onNext memo:" + result.memo)
                    if ("9000" == result.resultStatus) {
                        Clog.d("payLogic", "AliPayResult 9000 == result.resultStatus")
                        if (listener != null) {
                            Clog.d("payLogic", "AliPayResult listener!!.onSuccess(payModeCode)")
                            listener?.onPaymentResult(payChannelCode)
                        }
                    } else if (!TextUtils.isEmpty(result.memo) && listener != null) {
                        listener?.onPaymentDetails(
                            payChannelCode,
                            result.memo,
                            result.resultStatus + ":" + result.result
                        )
                    } else {
                        listener?.onPaymentDetails(
                            payChannelCode,
                            activity.resources.getString(R.string.transaction_payment_fail),
                            result.resultStatus + ":" + result.result
                        )
                    }
                }

                // An error whose message is null or empty is logged but never reported, so the
                // listener gets no callback at all.
                override fun onError(e: Throwable) {
                    Clog.d("payLogic", e.message)
                    if (!e.message.isNullOrEmpty()) {
                        listener?.onPaymentDetails(
                            payChannelCode,
                            activity.resources.getString(R.string.transaction_payment_fail),
                            e.message ?: "unknown error"
                        )
                    }
                }

                override fun onComplete() {
                    Clog.d("payLogic", "PayController onComplete")
                }
            })
    }

    /**
     * Runs on the thread chosen by subscribeOn because payV2 blocks until the Alipay flow returns;
     * it emits one result and then completes, and an exception from payV2 reaches onError.
     */
    private fun requestAliPay(
        activity: Activity,
        payContent: String,
        emitter: ObservableEmitter<AliPayResult>
    ) {
        // 构造PayTask 对象
        // 调用支付接口，获取支付结果
        val result = PayTask(activity).payV2(payContent, true)
        emitter.onNext(AliPayResult(result))
        emitter.onComplete()
    }

    /**
     * Returns true when the activity is null, is finishing, or has been destroyed.
     */
    private fun isActivityUnusable(activity: Activity?): Boolean {
        return if (activity == null || activity.isFinishing) {
            true
        } else {
            activity.isDestroyed
        }
    }

    /**
     * The onPaymentResult call only means the web page was launched, not that money moved; an
     * unusable activity returns with no callback.
     */
    private fun payOverseas(activity: Activity, payChannelCode: String, payContent: String) {
        if (isActivityUnusable(activity)) return
        GlobalJumpUtil.launchWeb(activity, payChannelCode, payContent, "overseasPay")
        listener?.onPaymentResult(payChannelCode)
    }

    private fun payWeChat(activity: Activity, payChannelCode: String, payContent: String) {
        // Unlike the Alipay flow, an unusable activity here ends the call without notifying the
        // listener.
        if (isActivityUnusable(activity)) {
            return
        }

        Clog.d("payLogic", "微信支付")
        // The parse sits outside the try, so malformed JSON propagates to the caller of payment
        // instead of being reported.
        val payContentJson = JsonParser().parse(payContent).asJsonObject
        //创建微信支付api实例
        val msgApi: IWXAPI = WXAPIFactory.createWXAPI(activity, AppBuildConfig.WECHAT_APP_ID, false)
        var request: BaseReq? = null
        var isWebPage = false
        // A non-empty pre_entrustweb_id selects the web signing request. Otherwise all six PayReq
        // fields must be present, because a missing key makes the lookup return null and asString
        // then throws into the catch.
        try {
            //拼装微信支付PayReq对象，openapi会使用该对象调起微信支付------------
            if (payContentJson["pre_entrustweb_id"] != null && !TextUtils.isEmpty(
                    payContentJson["pre_entrustweb_id"].asString
                )
            ) {
                //网页签约参数
                isWebPage = true
                request = WXOpenBusinessWebview.Req()
                request.businessType = 12
                val queryInfo = HashMap<String, String>()
                queryInfo["pre_entrustweb_id"] = payContentJson["pre_entrustweb_id"].asString
                request.queryInfo = queryInfo
            } else {
                //普通支付参数
                val payRequest = PayReq()
                // appId comes from the build config, not from payContent, so it must match the app
                // the order was created for.
                payRequest.appId = AppBuildConfig.WECHAT_APP_ID
                Clog.d("payLogic", "appId:" + payRequest.appId)
                payRequest.partnerId = payContentJson["partnerId"].asString
                Clog.d("payLogic", "partnerId:" + payRequest.partnerId)
                payRequest.prepayId = payContentJson["prepayId"].asString
                Clog.d("payLogic", "prepayId:" + payRequest.prepayId)
                payRequest.nonceStr = payContentJson["nonceStr"].asString
                Clog.d("payLogic", "nonceStr:" + payRequest.nonceStr)
                payRequest.timeStamp = payContentJson["timeStamp"].asString
                Clog.d("payLogic", "timeStamp:" + payRequest.timeStamp)
                payRequest.packageValue = payContentJson["packageValue"].asString
                Clog.d("payLogic", "packageValue:" + payRequest.packageValue)
                payRequest.sign = payContentJson["sign"].asString // 签名
                Clog.d("payLogic", "sign:" + payRequest.sign)
                request = payRequest
            }
        } catch (e: Exception) {
            // The order-data error is the only callback for this payment; nothing is sent.
            request = null
            Clog.w("payLogic", e.message)
            listener?.onPaymentDetails(
                payChannelCode,
                activity.getString(R.string.transaction_order_data_error),
                e.message!!
            )
            return
        }
        // Logs which request type is about to be sent.
        if (request != null) {
            if (isWebPage) {
                Clog.d("payLogic", "request = WXOpenBusinessWebview.Req()")
            } else {
                Clog.d("payLogic", "request = PayReq()")
            }
        }
        var sendReqResult = false
        if (request != null) {
            sendReqResult = msgApi.sendReq(request)
            Clog.d("payLogic", "msgApi.sendReq(request):$sendReqResult")
        }
        // A true result from sendReq only means WeChat accepted the request; no final payment
        // outcome comes back through this class.
        if (sendReqResult) {
            listener?.onPaymentResult(payChannelCode)
        } else {
            listener?.onPaymentDetails(
                payChannelCode,
                activity.resources.getString(R.string.transaction_payment_fail),
                "sendReqResult:$sendReqResult"
            )
        }
    }
}
