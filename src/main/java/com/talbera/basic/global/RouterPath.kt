/*
 * Defines one route string per screen, each shaped /group/name. The first segment follows the
 * block heading: app, user, device, message, transaction, other, popularize or opt. Every value is
 * a plain string constant, so editing one changes it for every caller that refers to the constant.
 * The casing of the name segment is not uniform, so strings must be copied exactly rather than
 * retyped by pattern.
 */
package com.talbera.basic.global

object RouterPath {

    // App
    const val APP_SPLASH_PAGE_PATH = "/app/splashActivity"
    const val APP_MAIN_PAGE_PATH = "/app/mainActivity"

    // User
    const val USER_LOGIN_PAGE_PATH = "/user/loginActivity"
    const val USER_ONE_LOGIN_PAGE_PATH = "/user/oneLoginActivity"
    const val USER_FORGET_PASSWORD_PAGE_PATH = "/user/forgetPasswordActivity"
    /**
     * Here the name after /user/ starts with a capital letter, as it does for SetPassword and
     * RebindAccount below, unlike the other user paths. Strings that differ only by case are
     * different values, so keep the casing exactly as written.
     */
    const val USER_ACCOUNT_BIND_PAGE_PATH = "/user/AccountBindActivity"
    const val USER_ACCOUNT_MANAGE_PAGE_PATH = "/user/accountManageActivity"
    const val USER_CHANGE_PASSWORD_PAGE_PATH = "/user/changePasswordActivity"
    const val USER_PERSONAL_INFO_PAGE_PATH = "/user/personalInfoActivity"
    const val USER_MODIFY_PAGE_PATH = "/user/modifyActivity"
    const val USER_CHECK_IDENTIFICATION_PAGE_PATH = "/user/checkIdentificationActivity"
    const val USER_SET_PASSWORD_PAGE_PATH = "/user/SetPasswordActivity"
    const val USER_REBIND_ACCOUNT_PAGE_PATH = "/user/RebindAccountActivity"
    const val USER_WRITE_OFF_PAGE_PATH = "/user/writeOffActivity"
    const val USER_WRITE_OFF_VERIFY_PAGE_PATH = "/user/writeOffVerifyActivity"

    // Device
     const val DEVICE_UPLOAD_PAGE_PATH = "/device/uploadActivity"
    /**
     * DEVICE_UPLOAD_PAGE_PATH above, this upload-file path and DEVICE_UPLOADING_PAGE_PATH are
     * three separate strings, so pick the one for the intended screen rather than the
     * closest-looking name.
     */
    const val DEVICE_UPLOAD_FILE_PAGE_PATH = "/device/uploadFileActivity"
    const val DEVICE_PLAYER_PAGE_PATH = "/device/playerActivity"
    const val DEVICE_APP_MANAGE_PAGE_PATH = "/device/appManageActivity"
    const val DEVICE_INS_NEW_PARAMS_PAGE_PATH = "/device/insNewParamsActivity"
    const val DEVICE_GROUP_MANAGE_PAGE_PATH = "/device/groupManageActivity"
    const val DEVICE_GROUP_MOVE_PAGE_PATH = "/device/groupMoveActivity"
    /**
     * The sharing family spans sharing, record, info, code, code manage list, manage and manage
     * list paths. Each is a separate string even where the names nearly match.
     */
    const val DEVICE_SHARING_PAGE_PATH = "/device/sharingActivity"
    const val DEVICE_SHARING_RECORD_PAGE_PATH = "/device/sharingRecordActivity"
    const val DEVICE_SHARING_INFO_PAGE_PATH = "/device/sharingInfoActivity"
    const val DEVICE_SHARING_CODE_PAGE_PATH = "/device/sharingCodeActivity"
    const val DEVICE_SHARING_CODE_MANAGE_LIST_PAGE_PATH = "/device/sharingCodeManageListActivity"
    const val DEVICE_UPLOADING_PAGE_PATH = "/device/uploadingActivity"
    const val DEVICE_INS_REPLACE_PAGE_PATH = "/device/insReplaceActivity"
    const val DEVICE_INS_FUNCTION_SELECT_PAGE_PATH = "/device/insFunctionSelectActivity"
    const val DEVICE_SHARING_MANAGE_PAGE_PATH = "/device/sharingManageActivity"
    const val DEVICE_SHARING_MANAGE_LIST_PAGE_PATH = "/device/sharingManageListActivity"

    /**
     * The transfer paths put Device inside the name, as transferDeviceActivity, while the constant
     * names leave it out.
     */
    const val DEVICE_TRANSFER_PAGE_PATH = "/device/transferDeviceActivity"
    const val DEVICE_TRANSFER_RECORD_PAGE_PATH = "/device/transferDeviceRecordActivity"

    /**
     * Only this proxy path capitalises Proxy after /device/. The proxy bind, batch add, details,
     * redact, task list and unbind paths below all start in lower case.
     */
    const val DEVICE_PROXY_MANAGE_PAGE_PATH = "/device/ProxyManageActivity"
    const val DEVICE_PROXY_BIND_PAGE_PATH = "/device/proxyBindActivity"
    const val DEVICE_PROXY_BATCH_ADD_PAGE_PATH = "/device/proxyBatchAddActivity"
    const val DEVICE_PROXY_DETAILS_PAGE_PATH = "/device/proxyDetailsActivity"
    const val DEVICE_PROXY_REDACT_PAGE_PATH = "/device/proxyRedactActivity"
    const val DEVICE_PROXY_TASK_LIST_PAGE_PATH = "/device/proxyTaskListActivity"
    const val DEVICE_PROXY_UNBIND_PAGE_PATH = "/device/proxyUnbindActivity"


    // Message
    const val MESSAGE_LIST_PAGE_PATH = "/message/messageListActivity"
    /**
     * The message list and the message category list are distinct paths in the message group.
     */
    const val MESSAGE_CATEGORY_LIST_PAGE_PATH = "/message/messageCategoryListActivity"

    // Transaction
    const val TRANSACTION_TRANSACTION_PAGE_PATH = "/transaction/transactionActivity"
    /**
     * Filtrate screens are split into a product path and a proxy path.
     * TRANSACTION_TRANSACTION_IP_PAGE_PATH below is a separate string from the plain transaction
     * path above.
     */
    const val TRANSACTION_FILTRATE_PRODUCT_PAGE_PATH = "/transaction/filtrateProductActivity"
    const val TRANSACTION_FILTRATE_PROXY_PAGE_PATH = "/transaction/filtrateProxyActivity"
    const val TRANSACTION_TRANSACTION_IP_PAGE_PATH = "/transaction/transactionIpActivity"
    const val TRANSACTION_REDEEM_CODE_PAGE_PATH = "/transaction/redeemCodeActivity"
    const val TRANSACTION_REDEEM_CODE_ADD_PAGE_PATH = "/transaction/redeemCodeAddActivity"
    const val TRANSACTION_REDEEM_CODE_RENEWAL_PAGE_PATH = "/transaction/redeemCodeRenewalActivity"
    const val TRANSACTION_REDEEM_CODE_RECORD_PAGE_PATH = "/transaction/redeemCodeRecordActivity"
    const val TRANSACTION_COUPON_SELECT_PAGE_PATH = "/transaction/couponSelectActivity"
    const val TRANSACTION_COUPON_MANAGE_PAGE_PATH = "/transaction/couponManageActivity"
    /**
     * The pay result path sits in the transaction group alongside the redeem-code, coupon and
     * order screens.
     */
    const val TRANSACTION_PAY_RESULT_PAGE_PATH = "/transaction/payResultActivity"
    const val TRANSACTION_ORDER_LIST_PAGE_PATH = "/transaction/orderListActivity"
    const val TRANSACTION_ORDER_DETAIL_PAGE_PATH = "/transaction/orderDetailActivity"
    /**
     * The order instance and order proxy paths are distinct from both the order list path and the
     * order detail path.
     */
    const val TRANSACTION_ORDER_INSTANCE_PAGE_PATH = "/transaction/orderInstanceActivity"
    const val TRANSACTION_ORDER_PROXY_PAGE_PATH = "/transaction/orderProxyActivity"
    /**
     * The constant name says AUTH, while the string says padAuthorGuideActivity, so search for
     * both spellings when tracing this screen.
     */
    const val TRANSACTION_PAD_AUTH_GUIDE_PAGE_PATH = "/transaction/padAuthorGuideActivity"

    // Other
    const val OTHER_INS_PERMISSION_MANAGE_PAGE_PATH = "/other/insPermissionManageActivity"
    const val OTHER_INS_PERMISSION_PAGE_PATH = "/other/insPermissionActivity"
    /**
     * The other group mixes permission, web, settings, settings switch, network speed and about-us
     * paths.
     */
    const val OTHER_WEB_PAGE_PATH = "/other/webActivity"
    const val OTHER_SETTINGS_PAGE_PATH = "/other/settingsActivity"
    const val OTHER_SETTINGS_SWITCH_PAGE_PATH = "/other/settingsSwitchActivity"
    const val OTHER_NETWORK_SPEED_PAGE_PATH = "/other/networkSpeedActivity"
    /**
     * The last path of the other group. The popularize and opt paths below use their own group
     * segments, and the opt names start with a capital D.
     */
    const val OTHER_ABOUT_US_PAGE_PATH = "/other/aboutUsActivity"

    // POPULARIZE
    // 上传apk
    const val POPULARIZE_UPLOAD_APK_MANAGE_PAGE_PATH = "/popularize/uploadApkManagePopularizeActivity"

    // Opt
    // 预装组列表
    const val OPT_DEVICE_PREINSTALL_LIST_MANAGE_PAGE_PATH = "/opt/DevicePreInstallListManageActivity"
    // 预装组
    const val OPT_DEVICE_PREINSTALL_PAGE_PATH = "/opt/DevicePreInstallActivity"
}
