/*
 * Turns order fields into display text: deal-type and pay-mode codes map to string resource ids, a
 * proxy-type value maps to a label from the global config, and a product type maps to a resolved
 * string. Only getPoxyType depends on shared state, reading GlobalData.configProxyTypeList each
 * time it is called.
 */
package com.talbera.transaction.helper

import android.content.Context

import com.talbera.basic.R
import com.talbera.basic.global.GlobalData

object OrderUtils {

    /**
     * Proxy-IP and plain variants of a deal share one label, and any code not listed (e.g.
     * "trial") falls back to the subscribe label instead of failing.
     */
    fun getDealType(dealType: String): Int {
        return when (dealType) {
            "subscribe", "subscribe_proxy_ip" -> {
                R.string.basic_subscribe
            }
            "renewal", "renewal_proxy_ip" -> {
                R.string.basic_renew
            }
            "upgrade" -> {
                R.string.basic_upgrade
            }
            else -> {
                R.string.basic_subscribe
            }
        }
    }

    /**
     * A null payMode matches neither code and yields the unknown-method string.
     */
    fun getPayMode(payMode: String?): Int {
        return when (payMode) {
            "alipay_app" -> {
                com.talbera.transaction.R.string.transaction_alipay
            }
            "wx_app" -> {
                com.talbera.transaction.R.string.transaction_wechat
            }
            else -> {
                com.talbera.transaction.R.string.transaction_unknown_method
            }
        }
    }

    fun getPoxyType(ipType: String): String {
        // The first entry whose value equals ipType wins; with no match the label is an empty
        // string.
        val bean = GlobalData.configProxyTypeList.find {
            it.value == ipType
        }
        return bean?.label ?: ""
    }

    fun getProductType(context: Context, productType: String?): String {
        // Only the exact "proxy_ip" gets the proxy label; null or any other value is shown as
        // cloud phone.
        return if ("proxy_ip" == productType) {
            context.resources.getString(R.string.basic_proxy_ip)
        } else {
            context.resources.getString(R.string.basic_cloud_phone)
        }
    }
}
