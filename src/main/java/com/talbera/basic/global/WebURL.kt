package com.talbera.basic.global

import com.talbera.basic.AppBuildConfig

object WebURL {

    /**
     * These are vars, built once when WebURL is first used. Later changes to WEB_HOST do not
     * update them unless reassigned.
     */
    var WEB_HELP = "${AppBuildConfig.WEB_HOST}/help/#/mobile"

    /**
     * Agreement pages differ only by the suffix after the tenant ID: 1 member, 2 disclaimer, 3
     * user, 4 privacy, 5 sharing. For example, <host>/agreement/<tenant>_2.html is the disclaimer.
     */
    var WEB_MEMBER_AGREEMENT = "${AppBuildConfig.WEB_HOST}/agreement/${AppBuildConfig.TENANT_ID}_1.html"

    var WEB_DISCLAIMER = "${AppBuildConfig.WEB_HOST}/agreement/${AppBuildConfig.TENANT_ID}_2.html"

    var WEB_USER_AGREEMENT = "${AppBuildConfig.WEB_HOST}/agreement/${AppBuildConfig.TENANT_ID}_3.html"

    var WEB_PRIVATE_POLICY = "${AppBuildConfig.WEB_HOST}/agreement/${AppBuildConfig.TENANT_ID}_4.html"

    var WEB_SHARING_AGREEMENT = "${AppBuildConfig.WEB_HOST}/agreement/${AppBuildConfig.TENANT_ID}_5.html"

    /**
     * Ends with an empty bizType parameter, so the value must be appended.
     */
    var WEB_PAY_RETURN_URL = "${AppBuildConfig.WEB_HOST}/payermax/#/pages/overseaPay/transfer?bizType="

    /**
     * The customer-service centre, opened from the bind and rebind screens' "no code received" and
     * service icon. A page beside WEB_HELP (the tree names no address for it).
     */
    var WEB_CUSTOMER_SERVICE = "${AppBuildConfig.WEB_HOST}/help/#/customer-service"

    // 推广活动
    var WEB_PROMOTE_ACTIVITY = "${AppBuildConfig.WEB_HOST}/appview/h5_shell/#/pages/promotion/index"

    // 自动续费协议
    var WEB_AUTO_RENEW_AGREEMENT = "${AppBuildConfig.WEB_HOST}/cpCgw/opt/agr/renewal"

    // ios 自动续费协议
    var WEB_IOS_AGREEMENT = "${AppBuildConfig.WEB_HOST}"
}
