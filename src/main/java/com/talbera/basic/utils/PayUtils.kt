/*
 * Chooses how a payment is launched from a pay mode code, returning the SDK or WAP value, or an
 * empty string when the wallet app needed for wx_app or alipay_app is not installed by package
 * name. It also switches the Alipay SDK between online and sandbox.
 */
package com.talbera.basic.utils

import android.content.Context
import com.alipay.sdk.app.EnvUtils
import com.talbera.libutil.sys.ApkUtil

object PayUtils {
    var SDK = "sdk"
    var WAP = "wap"

    private fun isAliPayInstalled(context: Context): Boolean {
        return ApkUtil.isApkInstalled(context, "com.eg.android.AlipayGphone")
    }

    private fun isWxInstall(context: Context): Boolean {
        return ApkUtil.isApkInstalled(context, "com.tencent.mm")
    }

    /**
     * 返回支付方式：sdk(调起支付SDK)、wap(h5支付页面)，
     * 对应支付应用未安装时返回空串
     */
    fun getPayType(context: Context, payModeCode: String?): String {
        // payermax always gets WAP; null and unrecognized codes fall through to SDK without an
        // install check.
        return when (payModeCode) {
            "payermax" -> {
                WAP
            }

            "wx_app" -> {
                if (isWxInstall(context)) {
                    SDK
                } else {
                    ""
                }
            }

            "alipay_app" -> {
                if (isAliPayInstalled(context)) {
                    SDK
                } else {
                    ""
                }
            }

            else -> {
                SDK
            }
        }
    }

    fun setAliPayEnv(online: Boolean) {
        // False selects the sandbox environment.
        if (online) {
            EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE)
        } else {
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX)
        }
    }
}
