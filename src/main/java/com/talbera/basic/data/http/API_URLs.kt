/*
 * Holds the client's HTTP endpoint paths as compile-time string constants, grouped by feature:
 * auth, instances and groups, user profile, orders, configuration, coupons, uploads and preinstall
 * groups, redeem codes, transfer, sharing and proxies. Each value is a path starting with "/",
 * with no scheme or host, so it must be joined to a base address to form a full URL. Every
 * non-empty path except EVENT_TRACKING starts with /saas-api/cloud-client.
 */
package com.talbera.basic.data.http

/**
 * As const val members, these strings are inlined into Kotlin and Java callers at compile time, so
 * a changed value only reaches callers once they are recompiled; Java reads them as static fields.
 */
object API_URLs {
    // login,password setting,password resetting
    const val URL_VERIFY_IMAGE = "/saas-api/cloud-client/auth/get-captcha"
    const val VERIFY_CAPTCHA_SMS = "/saas-api/cloud-client/auth/verify-sms"
    const val VERIFY_CAPTCHA = "/saas-api/cloud-client/auth/verify-code"

    // 登录
    const val SIGN_IN = "/saas-api/cloud-client/auth/login"

    // 刷新AccessToken
    const val TOKEN_REFRESH = "/saas-api/cloud-client/auth/refresh-token"
    /**
     * Sign-out sits with login and token refresh under /auth/, while the password calls below use
     * /user/.
     */
    const val SIGN_OUT = "/saas-api/cloud-client/auth/logout"

    // 设置密码
    const val SET_PASSWORD = "/saas-api/cloud-client/user/set-member-password"
    const val SEND_CAPTCHA = "/saas-api/cloud-client/auth/send-verification-code"
    /**
     * FORGET_PASSWORD uses set_password with underscores, while SET_PASSWORD uses
     * set-member-password with hyphens; the paths mix both separators, so each string must be kept
     * exactly as written, not normalized.
     */
    const val FORGET_PASSWORD = "/saas-api/cloud-client/user/set_password"
    /**
     * The only path outside /saas-api/cloud-client; it uses the /cpBurialPoint prefix, so any rule
     * that matches on the /saas-api prefix does not cover it.
     */
    const val EVENT_TRACKING = "/cpBurialPoint/burial/point/report"
    const val BIND_PUSH_INFO = "/saas-api/cloud-client/user/bind-push-token"

    // instance management
    // 查询实例列表
    const val FIND_INSTANCE_LIST = "/saas-api/cloud-client/instance/subscribe-page"

    // 分组管理
    const val BATCH_RENAME = "/saas-api/cloud-client/user/subscribe-batch-rename"
    /**
     * All group calls live under /user/, not /instance/, including GROUP_MOVE despite its
     * group-move-instance tail.
     */
    const val GET_GROUP_LIST = "/saas-api/cloud-client/user/group-list"
    const val GROUP_CREATE = "/saas-api/cloud-client/user/create-group"
    const val GROUP_DELETE = "/saas-api/cloud-client/user/remove-group"
    const val GROUP_RENAME = "/saas-api/cloud-client/user/rename-group"
    const val GROUP_MOVE = "/saas-api/cloud-client/user/group-move-instance"

    // 获取实例数量
    const val GET_INSTANCE_COUNT = "/saas-api/cloud-client/instance/subscribe-status-count"

    // 获取实例参数
    const val GET_INSTANCE_PARAMS = "/saas-api/cloud-client/instance/phone-params"

    // 获取可选配置参数
    const val GET_SIMULATION_LIST = "/saas-api/cloud-client/instance/phone-optional-params"

    /**
     * Starting and stopping an app share one app-operate path, so the action must be told apart
     * inside the request, not by the URL.
     */
    const val START_STOP_APP = "/saas-api/cloud-client/instance/app-operate"

    // 重启
    const val REBOOT_INSTANCE = "/saas-api/cloud-client/instance/reboot"

    // 重置
    const val RESET_INSTANCE = "/saas-api/cloud-client/instance/reset"

    // 实例数量变更
    const val GET_REMINDED_COUNT = ""

    // 试用
    const val GET_TRIAL_INSTANCE = "/saas-api/cloud-client/user/receive-instance"
    /**
     * Of the app list, discover page and screenshot calls, only GET_DISCOVER_LIST uses /message/;
     * the other two use /instance/.
     */
    const val GET_APP_LIST = "/saas-api/cloud-client/instance/app-list"
    const val GET_DISCOVER_LIST = "/saas-api/cloud-client/message/discover-page"
    const val GET_SCREENSHOT = "/saas-api/cloud-client/instance/screen-cap"

    // 修改实例名称
    const val CHANGE_INS_NAME = "/saas-api/cloud-client/user/subscribe-rename"

    // 实例播放鉴权
    const val INSTANCE_PLAY_AUTH = "/saas-api/cloud-client/instance/control-request"

    // 修改实例参数
    const val CHANGE_INSTANCE_PARAMS = "/saas-api/cloud-client/instance/reinitialize"

    // 换机
    const val REPLACE_INSTANCE = "/saas-api/cloud-client/instance/replace-instance";

    // 用户信息相关
    const val FIND_PERSONAL_INFO = "/saas-api/cloud-client/user/get-user-profile"
    const val CHANGE_PERSONAL_INFO = "/saas-api/cloud-client/user/update_user_info"
    const val CHANGE_PASSWORD = "/saas-api/cloud-client/user/update_password"
    /**
     * Holds the same path as CHANGE_PERSONAL_INFO, so code that maps a path back to a constant
     * cannot tell the two apart.
     */
    const val CHANGE_PERSONAL_PHOTO = "/saas-api/cloud-client/user/update_user_info"
    /**
     * Listed with the user-info calls, but it targets /instance/clean.
     */
    const val CLEAR_GALLERY = "/saas-api/cloud-client/instance/clean"

    // /////////////////订单//////////////////
    const val PLACE_ORDER = "/saas-api/cloud-client/trade/order/gateway"
    /**
     * The four order calls share the /trade/order/ prefix, and so does GET_PAY_MODE_LIST below,
     * though it is grouped with system configuration and ends in camel-case payWay.
     */
    const val GET_ORDER_LIST = "/saas-api/cloud-client/trade/order/page"
    const val CALCULATE_PRICE = "/saas-api/cloud-client/trade/order/settlement"
    const val FIND_ORDER_DETAIL = "/saas-api/cloud-client/trade/order/detail"

    // /////////////////系统配置//////////////////
    const val GET_PAY_MODE_LIST = "/saas-api/cloud-client/trade/order/payWay"
    /**
     * Brand info and CHECK_VERSION use /market/client/, the trial info call and USER_REMINDER use
     * /user/, the message calls use /message/, and the rest of this section uses /config/.
     */
    const val GET_CONFIG_BRAND_INFO = "/saas-api/cloud-client/market/client/about-us"
    const val GET_CONFIG_TRIAL_INFO = "/saas-api/cloud-client/user/get-experience-qual"
    const val GET_CONFIG_DICT = "/saas-api/cloud-client/config/system-dict"
    const val GET_CONFIG_CUS = "/saas-api/cloud-client/config/customer-service-list"
    const val GET_CONFIG_ADVERTS = "/saas-api/cloud-client/config/advert-list"
    const val GET_CONFIG_SYSTEM = "/saas-api/cloud-client/config/system-conf"
    const val GET_CONFIG_STREAMING = "/saas-api/cloud-client/config/streaming-codec"
    const val GET_CONFIG_OPERATION = "/saas-api/cloud-client/config/tenant-biz-config"
    const val CHECK_VERSION = "/saas-api/cloud-client/market/client/check-version"
    const val GET_MSG_LIST = "/saas-api/cloud-client/message/message-page"
    const val READ_MESSAGE = "/saas-api/cloud-client/message/read-message"
    const val USER_REMINDER = "/saas-api/cloud-client/user/reminder"

    // 获取机型列表
    const val GET_SPU_LIST = "/saas-api/cloud-client/trade/spu-list"

    //获取机型信息
    const val GET_PRODUCT_DETAILS = "/saas-api/cloud-client/trade/spu-get"

    // 获取优惠券列表
    const val GET_COUPON_LIST = "/saas-api/cloud-client/asset/coupon-page"
    /**
     * The coupon calls sit under /asset/, like the redeem-code calls further down, not under
     * /trade/ with the goods lists.
     */
    const val GET_COUPON_OPTIMAL = "/saas-api/cloud-client/asset/goods-coupon-optimal"
    const val GET_GOODS_COUPON_LIST = "/saas-api/cloud-client/asset/goods-coupon-list"

    // 获取机型列表分页
    const val GET_SPU_SIMPLE_LIST = "/saas-api/cloud-client/trade/spu-simple-list"

    // 获取机型等级
    const val GET_PRODUCT_GRADE = "/saas-api/cloud-client/market/client/product-grade"

    // 免单
    const val GET_RETAIN_GOODS = "/saas-api/cloud-client/trade/retain-goods"

    // 核销码
    const val WRITE_OFF = ""

    // /////////////////上传//////////////////
    const val GET_PRE_INSTALL_UPLOAD_URL = "/saas-api/cloud-client/preinstall/upload-url"
    /**
     * Upload paths split in two: upload init, history, cancel and delete use
     * /instance/file-upload-*, while the upload URL request and the preinstall group and app calls
     * use /preinstall/.
     */
    const val SPEED_UPLOAD = "/saas-api/cloud-client/instance/file-upload-init"
    const val UPLOAD_HISTORY_LIST = "/saas-api/cloud-client/instance/file-upload-record-page"
    const val UPLOAD_CANCEL_UPLOAD = "/saas-api/cloud-client/instance/file-upload-cancel"
    const val UPLOAD_HISTORY_REMOVE = "/saas-api/cloud-client/instance/file-upload-delete"
    const val PRE_INSTALL_GROUP_LIST = "/saas-api/cloud-client/preinstall/group-list"
    const val PRE_INSTALL_GROUP_CREATE = "/saas-api/cloud-client/preinstall/create-group"
    const val GET_PRE_INSTALL_GROUP_DETAIL = "/saas-api/cloud-client/preinstall/group-detail"
    const val PRE_INSTALL_APP_LIST = "/saas-api/cloud-client/preinstall/app-list"
    /**
     * Delete and rename reuse the remove-group and rename-group tails of the instance group paths,
     * so only the /preinstall/ versus /user/ segment separates them.
     */
    const val PRE_INSTALL_GROUP_DELETE = "/saas-api/cloud-client/preinstall/remove-group"
    const val PRE_INSTALL_GROUP_RENAME = "/saas-api/cloud-client/preinstall/rename-group"
    const val PRE_INSTALL_APP_REMOVE = "/saas-api/cloud-client/preinstall/remove-app"

    // /////////////////兑换码////////////////////
    const val USE_REDEEM_CODE = "/saas-api/cloud-client/asset/redeem-exchange"
    const val GET_REDEEM_CODE_HISTORY = "/saas-api/cloud-client/asset/redeem-history"
    const val CLEAR_REDEEM_CODE_HISTORY = "/saas-api/cloud-client/asset/redeem-clean-history"

    // /////////////////资源包////////////////////
    const val TRANSFER_C_PHONE = "/saas-api/cloud-client/instance/transfer"
    /**
     * This section mixes instance transfer with checking and setting the bound mobile and email,
     * which live under /user/, the last two with underscored tails.
     */
    const val TRANSFER_HISTORY = "/saas-api/cloud-client/instance/transfer-record-page"
    const val JUDGE_BIND_MOBILE = "/saas-api/cloud-client/user/has-bind-mobile"
    const val SET_MOBILE = "/saas-api/cloud-client/user/set_mobile"
    /**
     * The path ends in set_mail, not set_email.
     */
    const val SET_EMAIL = "/saas-api/cloud-client/user/set_mail"

    /**
     * Sharing has two path families: direct shares use share-record-page and share-record-details
     * plus the bare share-cancel and share-renewal, while share codes have their own share-code-*
     * paths and a create-share-code call.
     */
    const val SHARING_LIST = "/saas-api/cloud-client/instance/share-record-page"
    const val SHARING_DETAILS = "/saas-api/cloud-client/instance/share-record-details"
    const val SHARING_TO_ACCOUNT = "/saas-api/cloud-client/instance/account-share"
    const val SHARING_FROM_CODE = "/saas-api/cloud-client/instance/code-share"
    const val SHARING_CANCEL = "/saas-api/cloud-client/instance/share-cancel"
    const val SHARING_ADD_TIME = "/saas-api/cloud-client/instance/share-renewal"
    /**
     * Grouped with sharing, but it calls /instance/subscribe-info.
     */
    const val FIND_INSTANCE_INFO = "/saas-api/cloud-client/instance/subscribe-info"
    const val SHARING_CODE_LIST = "/saas-api/cloud-client/instance/share-code-page"
    const val SHARING_CODE_CANCEL = "/saas-api/cloud-client/instance/share-code-cancel"
    const val SHARING_CODE_ADD_TIME = "/saas-api/cloud-client/instance/share-code-renewal"
    const val SHARING_CODE_CREATE = "/saas-api/cloud-client/instance/create-share-code"
    const val SHARING_CODE_DETAILS = "/saas-api/cloud-client/instance/share-code-details"

    // Proxy
    const val PROXY_TASK_FAIL_DETAIL = "/saas-api/cloud-client/instance/proxy-ip/task-detail"
    /**
     * Proxy task, detail and IP management paths nest under /instance/proxy-ip/, except
     * PROXY_REGION, whose proxy-ip-countries tail uses a hyphen instead of a slash.
     */
    const val PROXY_TASK_LIST = "/saas-api/cloud-client/instance/proxy-ip/task-page"
    const val PROXY_REGION = "/saas-api/cloud-client/instance/proxy-ip-countries"
    const val PROXY_DETAIL = "/saas-api/cloud-client/instance/proxy-ip/instance-proxy-detail"

    const val GET_PROXY_IP_LIST = "/saas-api/cloud-client/instance/proxy-ip/page"
    const val ADD_PROXY = "/saas-api/cloud-client/instance/proxy-ip/save"
    const val DELETE_PROXY = "/saas-api/cloud-client/instance/proxy-ip/del"
    const val UPDATE_PROXY = "/saas-api/cloud-client/instance/proxy-ip/edit"
    const val CHECK_PROXY = "/saas-api/cloud-client/instance/proxy-ip/check"
    const val UPDATE_PROXY_NAME = "/saas-api/cloud-client/instance/proxy-ip/edit-proxy-name"
    /**
     * Binding and unbinding use two separate paths, bind-instance and unbind-instance, rather than
     * one shared path.
     */
    const val BIND_PROXY = "/saas-api/cloud-client/instance/proxy-ip/bind-instance"
    const val UNBIND_PROXY = "/saas-api/cloud-client/instance/proxy-ip/unbind-instance"
}
