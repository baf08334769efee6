package com.talbera.transaction.helper

/**
 * The Alipay SDK's answer to PayTask.payV2: its resultStatus ("9000" is paid), result and memo
 * entries; a missing entry reads as empty.
 */
class AliPayResult(rawResult: Map<String, String>?) {
    val resultStatus: String = rawResult?.get("resultStatus").orEmpty()
    val result: String = rawResult?.get("result").orEmpty()
    val memo: String = rawResult?.get("memo").orEmpty()
}
