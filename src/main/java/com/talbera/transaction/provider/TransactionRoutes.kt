package com.talbera.transaction.provider

import com.talbera.basic.global.RouterPath
import com.talbera.basic.global.RouterRegistry
import com.talbera.transaction.activity.CouponManageActivity
import com.talbera.transaction.activity.CouponSelectActivity
import com.talbera.transaction.activity.FiltrateProductActivity
import com.talbera.transaction.activity.FiltrateProxyActivity
import com.talbera.transaction.activity.OrderDetailActivity
import com.talbera.transaction.activity.OrderInstanceActivity
import com.talbera.transaction.activity.OrderListActivity
import com.talbera.transaction.activity.OrderProxyActivity
import com.talbera.transaction.activity.PayResultActivity
import com.talbera.transaction.activity.RedeemCodeActivity
import com.talbera.transaction.activity.RedeemCodeAddActivity
import com.talbera.transaction.activity.RedeemCodeRecordActivity
import com.talbera.transaction.activity.RedeemCodeRenewalActivity
import com.talbera.transaction.activity.TransactionActivity
import com.talbera.transaction.activity.TransactionIpActivity

/**
 * The transaction module's screens under the paths GlobalJumpUtil opens: what TheRouter's build
 * plugin would have generated for this module. The app's start calls it after RouterRegistry.init.
 * The authorization guide path (RouterPath.TRANSACTION_PAD_AUTH_GUIDE_PAGE_PATH) has no screen.
 */
fun registerTransactionRoutes() {
    RouterRegistry.route(RouterPath.TRANSACTION_TRANSACTION_PAGE_PATH, TransactionActivity::class.java)
    RouterRegistry.route(RouterPath.TRANSACTION_FILTRATE_PRODUCT_PAGE_PATH, FiltrateProductActivity::class.java)
    RouterRegistry.route(RouterPath.TRANSACTION_FILTRATE_PROXY_PAGE_PATH, FiltrateProxyActivity::class.java)
    RouterRegistry.route(RouterPath.TRANSACTION_TRANSACTION_IP_PAGE_PATH, TransactionIpActivity::class.java)
    RouterRegistry.route(RouterPath.TRANSACTION_REDEEM_CODE_PAGE_PATH, RedeemCodeActivity::class.java)
    RouterRegistry.route(RouterPath.TRANSACTION_REDEEM_CODE_ADD_PAGE_PATH, RedeemCodeAddActivity::class.java)
    RouterRegistry.route(RouterPath.TRANSACTION_REDEEM_CODE_RENEWAL_PAGE_PATH, RedeemCodeRenewalActivity::class.java)
    RouterRegistry.route(RouterPath.TRANSACTION_REDEEM_CODE_RECORD_PAGE_PATH, RedeemCodeRecordActivity::class.java)
    RouterRegistry.route(RouterPath.TRANSACTION_COUPON_SELECT_PAGE_PATH, CouponSelectActivity::class.java)
    RouterRegistry.route(RouterPath.TRANSACTION_COUPON_MANAGE_PAGE_PATH, CouponManageActivity::class.java)
    RouterRegistry.route(RouterPath.TRANSACTION_PAY_RESULT_PAGE_PATH, PayResultActivity::class.java)
    RouterRegistry.route(RouterPath.TRANSACTION_ORDER_LIST_PAGE_PATH, OrderListActivity::class.java)
    RouterRegistry.route(RouterPath.TRANSACTION_ORDER_DETAIL_PAGE_PATH, OrderDetailActivity::class.java)
    RouterRegistry.route(RouterPath.TRANSACTION_ORDER_INSTANCE_PAGE_PATH, OrderInstanceActivity::class.java)
    RouterRegistry.route(RouterPath.TRANSACTION_ORDER_PROXY_PAGE_PATH, OrderProxyActivity::class.java)
}
