/*
 * Holds the string identifiers for reported events as compile-time constants on one object,
 * arranged by screen under the section comments. Each member is a `const val` String, so the
 * compiler copies its literal into every place that reads it. Editing a value therefore reaches
 * only code that is recompiled, and data sent earlier keeps the old string. The literal, not the
 * constant name, is what leaves the app, so filters over collected data must match the literal.
 */
package com.talbera.basic.helper.report

/**
 * A Kotlin `object` is a single instance with no constructor, and members are read as
 * EventKey.NAME; nothing here is mutable.
 */
object EventKey {
    // 用户轨迹
    const val USER_TRAJECTORY = "user_trajectory"
    // 地理位置信息
    const val GEOGRAPHICAL = "Geographical"

    /**
     *  正式定义事件 ----------------------------------------------
     */

    // Splash页  启动页
    const val SPLASH_PAGE = "splash_page"
    /**
     * Both splash values start with "splash_", so that prefix selects exactly this group.
     */
    const val SPLASH_SHOW_AD = "splash_show_ad"

    // Login页  登录页
    const val LOGIN_PAGE = "login_page"
    const val LOGIN_PAGE_LOGIN_BTN_CLICK = "loginpage_loginbtn_click"
    const val LOGIN_PAGE_MOBILE_SHOW = "loginpage_mobile_show"
    const val LOGIN_PAGE_PASSWORD_SHOW = "loginpage_password_show"
    const val LOGIN_PAGE_EMAIL_SHOW = "loginpage_email_show"
    const val LOGIN_ERROR = "login_error"
    /**
     * Most login clicks use the prefix "loginpage_", but LOGIN_PAGE, LOGIN_ERROR and this one
     * start with "login_". A filter on "loginpage_" misses these three.
     */
    const val LOGIN_PAGE_CLICK_BACK = "login_page_click_back"
    const val LOGIN_PAGE_AGM_BTN_CLICK = "loginpage_agmtbtn_click"
    const val LOGIN_PAGE_REG_BTN_CLICK = "loginpage_regbtn_click"
    const val LOGIN_PAGE_CUST_BTN_CLICK = "loginpage_custbtn_click"
    const val LOGIN_PAGE_FORGET_PWD_BTN_CLICK = "loginpage_forgetpswbtn_click"
    const val LOGIN_PAGE_VERIFYLOGIN_BTN_CLICK = "loginpage_verifyloginbtn_click"
    const val LOGIN_PAGE_PSW_BTN_CLICK = "loginpage_pswbtn_click"
    const val LOGIN_PAGE_NET_CHECK_CLICK = "loginpage_netcheck_click"
    const val LOGIN_PAGE_QQ_CLICK = "loginpage_qq_click"
    const val LOGIN_PAGE_WEIXIN_CLICK = "loginpage_weixin_click"


    // SmsLogin页		短信验证登录页
    const val SMS_LOGIN_PAGE_AGM_BTN_CLICK = "regpage_agmtbtn_click"
    /**
     * Every value in the SMS login group, including the agreement button above, starts with
     * "regpage_" rather than anything taken from the SMS_LOGIN name. Search collected data by
     * "regpage_".
     */
    const val SMS_LOGIN_PAGE_CUST_BTN_CLICK = "regpage_custbtn_click"
    const val SMS_LOGIN_PAGE_GET_VERIFY_TBTN_CLICK = "regpage_getverifybtn_click"
    const val SMS_LOGIN_PAGE_LOGINBTN_CLICK = "regpage_loginbtn_click"
    const val SMS_LOGIN_PAGE_NET_CHECK_CLICK = "regpage_netcheck_click"
    const val SMS_LOGIN_PAGE_WEIXIN_CLICK = "regpage_weixin_click"
    const val SMS_LOGIN_PAGE_QQ_CLICK = "regpage_qq_click"
    const val SMS_LOGIN_PAGE_CLOSE_CLICK = "regpage_close_click"

    // 验证页
    const val PAGE_RESTORE_PASSWORD_VERIFY = "page_restore_password_verify"// 找回密码页
    /**
     * Both verify-page values start with "page_", the reverse of the "..._page" form used by
     * SPLASH_PAGE or HOME_PAGE.
     */
    const val PAGE_BIND_PHONE_VERIFY = "page_bind_phone_verify"// 绑定手机号页

    // regverifyPage页		短信验证登录验证页
    const val SMS_LOGIN_VERT_PAGE_CLOSE_CLICK = "regverifypage_close_click"
    /**
     * All values here start with "regverifypage_". Most end in "_click", while VERIFYCODE_INPUT
     * ends in "_input" and SHOW ends in "_show".
     */
    const val SMS_LOGIN_VERT_PAGE_CUST_BTN_CLICK = "regverifypage_custbtn_click"
    const val SMS_LOGIN_VERT_PAGE_NET_CHECK_CLICK = "regverifypage_netcheck_click"
    const val SMS_LOGIN_VERT_PAGE_RESEND_CLICK = "regverifypage_resend_click"
    const val SMS_LOGIN_VERT_PAGE_VERIFYCODE_INPUT = "regverifypage_verifycode_input"
    const val SMS_LOGIN_VERT_PAGE_SHOW = "regverifypage_show"

    // UpdateDialog页	版本更新页面
    const val UPDATEDIALOG_CLOSE_CLICK = "updatedialog_close_click"
    const val UPDATEDIALOG_SHOW = "updatedialog_show"
    const val UPDATEDIALOG_UPDATEBTN_CLICK="updatedialog_updatebtn_click"
    /**
     * The finish event ends in "_show", like the dialog's own show event, so only the
     * "updatefinish" part tells the two apart.
     */
    const val UPDATEDIALOG_UPDATEFINISH_SHOW = "updatedialog_updatefinish_show"

    // NewUsrGuidePage页	新用户引导
    const val HOME_PAGE_GUIDE_CLICK = "newusrguidepage_guidebtn_click"

    // HomePage页
    const val HOME_PAGE = "home_page"
    /**
     * Values under the home heading mix the prefixes "home_", "usrsidebar_", "click_", "padpage_"
     * and "profpadpage_", plus one camelCase value. Only the section comment ties them to this
     * screen.
     */
    const val HOME_CLICK_PLAY = "home_click_play"
    const val HOME_CLICK_TAB_CLOUD = "home_click_tab_cloud"
    const val HOME_CLICK_TAB_DISCOVER = "home_click_tab_discover"
    const val HOME_CLICK_TAB_ME = "home_click_tab_me"
    const val HOME_CLICK_DISPLAY_MODE = "home_click_display_mode"
    const val HOME_SHOW_DIALOG_AD = "home_show_dialog_ad"
    const val HOME_CLICK_DIALOG_AD = "home_click_dialog_ad"
    const val HOME_CLICK_DIALOG_AD_CLOSE = "home_click_dialog_ad_close"
    const val USER_SIDE_BAR_SHARE_CLICK = "usrsidebar_share_click"
    const val USER_SIDE_BAR_MESSAGE_CLICK = "usrsidebar_infocenter_click"
    const val CLICK_GROUP_MANAGE = "click_group_manage"
    const val CLICK_MODIFY_GROUP_BTN = "click_modify_group_btn"
    const val CLICK_MOVING_GROUP_BTN = "click_moving_group_btn"
    const val CLICK_MOVED_GROUP_BTN = "click_moved_group_btn"
    const val CLICK_ADD_NEW_GROUP_BTN = "click_add_new_group_btn"
    const val CLICK_DELETE_GROUP_BTN = "click_delete_group_btn"
    /**
     * This value is camelCase, while its neighbours are lower-case words joined by underscores.
     */
    const val CLICK_UPGRADE_ACTIVITY_BUTTON = "clickUpgradeActivityButton"
    const val USER_SIDE_BAR_LOGINOUT_CLICK = "usrsidebar_logout_click"
    const val CLICK_USR_BAR_CUS = "usrsidebar_custbtn_click"
    const val CLICK_QQ = "click_qq"
    const val CLICK_WE_CHAT = "click_weixin"
    /**
     * This value starts with "padpage_", the same prefix as the PadPage group below, although it
     * sits under the home heading.
     */
    const val PAD_PAGE_BUY_CLICK = "padpage_buybtn_click"
    const val CLICK_PRO_PAD_REFRESH = "profpadpage_refresh_click"

    // PadPage页		云机列表页
    const val PAD_PAGE_SHOW = "padpage_show"
    /**
     * All PadPage values start with "padpage_". The refresh value further down contains a capital
     * letter ("refreshButton").
     */
    const val PAD_PAGE_SETTING_CLICK = "padpage_settingbtn_click"
    const val PAD_PAGE_PAD_LIST_SHOW = "padpage_padlist_show"
    const val PAD_PAGE_PAD_LIST_CLICK = "padpage_padlist_click"
    const val PAD_PAGE_MANAGE_APP_SHARE_BTN_CLICK = "padpage_appsharebtn_click"
    const val PAD_PAGE_MANAGE_AUTHORIZE_CLICK = "padpage_authbtn_click"
    const val PAD_PAGE_MANAGE_CHANGE_NAME_CLICK = "padpage_renamebtn_click"
    const val PAD_PAGE_MANAGE_COPY_CLICK = "padpage_copybtn_click"
    /**
     * The value says "redbeanbtn", not "exchange", and the next constant maps SHARE to
     * "screenbtn". The constant name does not predict the literal here.
     */
    const val PAD_PAGE_MANAGE_EXCHANGE_CLICK = "padpage_redbeanbtn_click"
    const val PAD_PAGE_MANAGE_SHARE_CLICK = "padpage_screenbtn_click"
    const val PAD_PAGE_MANAGE_UPLOAD_CLICK = "padpage_uploadbtn_click"
    const val PAD_PAGE_MANAGE_REFRESH_CLICK="padpage_refreshButton_click"
    const val PAGE_PAD_LIST_SLIDE = "padpage_padlist_slide"

    // DISCOVER页	发现页
    const val DISCOVER_CLICK_ITEM = "discover_click_item"

    // MePage页		用户信息页
    const val ME_CLICK_BUY="me_click_buy"
    /**
     * In this group each value is the constant name in lower case, for example ME_CLICK_BUY to
     * "me_click_buy", so either form can be searched.
     */
    const val ME_CLICK_RENEW="me_click_renew"
    const val ME_CLICK_REDEEM_CODE="me_click_redeem_code"
    const val ME_CLICK_SHARING_CODE="me_click_sharing_code"
    const val ME_CLICK_ORDER="me_click_order"
    const val ME_CLICK_HELP="me_click_help"
    const val ME_CLICK_ABOUT="me_click_about"
    const val ME_CLICK_SETTING="me_click_setting"
    const val ME_CLICK_HEAD_PORTRAIT="me_click_head_portrait"
    const val ME_CLICK_SHARING_MANAGE="me_click_sharing_manage"
    const val ME_CLICK_UPGRADE="me_click_upgrade"

    // SetPage页		设置页
    const val PAGE_SET_SHOW = "settingpage_show"
    /**
     * The show event uses "settingpage_", while every other setting value uses "rfsettingpage_".
     * GRANT maps to "auth" and DEVICE to "login".
     */
    const val PAGE_SET_MANAGE_PREMISS_CLICK = "rfsettingpage_permiss_click"
    const val PAGE_SET_DIALOG_WIFI_CLICK = "rfsettingpage_nowifi_click"
    const val PAGE_SET_MANAGE_RENEWAL_CLICK = "rfsettingpage_renew_click"
    const val PAGE_SET_MANAGE_GRANT_CLICK = "rfsettingpage_auth_click"
    const val PAGE_SET_MANAGE_DEVICE_CLICK = "rfsettingpage_login_click"
    const val PAGE_SET_PREVIEW_CLICK = "rfsettingpage_preview_click"
    const val PAGE_SET_EXCEPTION_WARNING_CLICK = "rfsettingpage_exception_click"
    /**
     * The about screen splits into "about_us_page_" for show and version, and "rfconcernpage_" for
     * the rest. WECHAT maps to "weichat".
     */
    const val PAGE_ABOUT_RF_SHOW = "about_us_page_show"
    const val PAGE_ABOUT_RF_CHECK_VERSION_CLICK = "about_us_page_version_click"
    const val PAGE_ABOUT_RF_WEIBO_CLICK = "rfconcernpage_weibo_click"
    const val PAGE_ABOUT_RF_WECHAT_CLICK = "rfconcernpage_weichat_click"
    const val PAGE_ABOUT_RF_DISCLAIMERS_CLICK = "rfconcernpage_disclaimers_click"
    const val PAGE_ABOUT_RF_USER_AGREEMENT_CLICK = "rfconcernpage_usragmt_click"
    const val PAGE_ABOUT_RF_PRIVATE_AGREEMENT_CLICK = "rfconcernpage_privateagmt_click"
    const val PAGE_ABOUT_RF_LICENCE_CLICK = "rfconcernpage_licence_click"
    const val PAGE_PERSONAL_INFO_SHOW = "personalinfopage_show"
    const val PAGE_PERSONAL_INFO_GENDER_CLICK = "personalinfopage_gender_click"
    const val PAGE_PERSONAL_INFO_BIRTHDAY_CLICK = "personalinfopage_birthday_click"
    const val PAGE_PERSONAL_INFO_LOCATION_CLICK = "personalinfopage_location_click"
    const val PAGE_PERSONAL_INFO_JOB_CLICK = "personalinfopage_job_click"
    /**
     * The personal-info values share "personalinfopage_", and EDUCATIONAL is shortened to "edu" in
     * the literal.
     */
    const val PAGE_PERSONAL_INFO_EDUCATIONAL_CLICK = "personalinfopage_edu_click"


    // 用户信息页	UserInfoPage页
    const val PAGE_USER_INFO_SHOW = "usrinfopage_show"
    const val PAGE_USER_INFO_HEAD_CLICK="usrinfopage_headpic_click"
    const val PAGE_USER_INFO_NICK_CLICK = "usrinfopage_nickbtn_click"
    /**
     * Pages reached from the user-info screen report their show events under their own prefixes,
     * "nickpage_", "accountmgmtpage_", "changepswpage_" and "mdfphonepage_", not "usrinfopage_".
     */
    const val PAGE_NICK_NAME_SHOW = "nickpage_show"
    const val PAGE_USER_INFO_INFO_CLICK = "usrinfopage_infobtn_click"
    const val PAGE_USER_INFO_ACCOUNT_CLICK = "usrinfopage_actbtn_click"
    const val PAGE_MANAGE_ACCOUNT_SHOW = "accountmgmtpage_show"
    const val PAGE_MANAGE_ACCOUNT_ITEM_CLICK = "accountmgmtpage_actlist_click"
    const val PAGE_MANAGE_ACCOUNT_ADD_CLICK = "accountmgmtpage_addbtn_click"
    const val PAGE_USER_INFO_PASSWORD_CLICK = "usrinfopage_pswbtn_click"
    const val PAGE_CHANGE_PASSWORD_SHOW = "changepswpage_show"
    const val PAGE_CHANGE_PASSWORD_CUSTOMER_CLICK = "changepswpage_custbtn_click"
    const val PAGE_USER_INFO_PHONE_CLICK = "usrinfopage_phonebtn_click"
    /**
     * The REBIND_PHONE name maps to "mdfphonepage_show", so the literal shares no word with the
     * constant.
     */
    const val REBIND_PHONE_MDFPHONEPAGE_SHOW = "mdfphonepage_show"
    const val PAGE_USER_INFO_EMAIL_CLICK = "usrinfopage_emailbtn_click"

    // Play页		播放页
    const val PLAY_PAGE = "play_page"
    const val PLAY_FIRST_FRAME_TIME = "play_first_frame_time"
    /**
     * PLAY_ERROR's literal is "play_log", not an error-named string.
     */
    const val PLAY_ERROR = "play_log"
    const val PREVIEW_ERROR = "preview_error"
    const val TRANSACTION_PAGE = "transaction_page"
    /**
     * TRANSACTION_PAY_ERROR is just "pay_error", without the "transaction_" prefix that its
     * neighbours carry.
     */
    const val TRANSACTION_PAY_ERROR = "pay_error"

    //用户点击返回
    const val TRANSACTION_CLICK_BACK="transaction_click_back"

    //弹出放弃交易确认框
    const val TRANSACTION_SHOW_DIALOG_DETAINMENT="transaction_show_dialog_detainment"
    //确认框点击确定
    const val TRANSACTION_CLICK_DIALOG_DETAINMENT_OK="transaction_click_dialog_detainment_ok"
    //确认框点击关闭
    const val TRANSACTION_CLICK_DIALOG_DETAINMENT_CLOSE="transaction_click_dialog_detainment_close"

    // TransactionPage页		交易页

    const val PAGE_EXCHANGE_ACTIVITY="PadExchangeActivity"

    //在线升级
    const val DOWNLOAD_CLIENT_INFO = "downloadInfo"

    /**
     * KEEP_ALIVE's literal is "data_collection", unrelated in wording to the constant name.
     */
    const val KEEP_ALIVE = "data_collection"
    //免密登陆数据上报
    const val REPORT_AUTOLOGIN="autologin_report"
    //云机一级菜单管理，替换面板
    const val MANAGE_PANEL_CLICK_REPLACE = "manage_panel_click_replace"

    /**
     * The literal is camelCase and differs in wording from CUID_RULE.
     */
    const val CUID_RULE = "upCuidRule"
    //安装渠道
    const val INSTALLTYPE_REPORT = "installtype_report"
    //切换渠道号
    const val CHANGE_CHANNEL_CODE = "change_channel_code"

    /**
     * Neither of these two values carries a screen prefix.
     */
    const val GAME_ITEMDWN_SUCC = "game_itemdwn_succ"
    const val RETURN_DATA_ERROR = "return_data_error"

    /**
     * Both values are camelCase strings, unlike the underscore style used by most constants.
     */
    const val UNINSTALL_SCAN_ERROR = "uninstallScanError"
    const val LIST_RE_BOOT_CALL_CENTER = "listRebootCallCenter"

    //一键登录通用错误
    const val ONE_LOGIN_REQUEST_ERROR = "OneLoginRequestError"

    //一键登录 预登陆返回错误
    const val ONE_LOGIN_PRE_GET_TOKEN_ERROR = "oneloginpage_pregettokenerr_report"

    /**
     * This value uses "setting_", which differs from both "settingpage_" and "rfsettingpage_"
     * above.
     */
    const val SET_SWITCH_FUNCTION = "setting_switch_function"

    /**
     * CLIENT_START and CLIENT_RUN_LOG share the prefix "client_" and no other constant uses it.
     */
    const val CLIENT_START = "client_start"

    const val CLIENT_RUN_LOG = "client_run_log"

    /**
     * "regloginpage_" begins with neither "regpage_" nor "loginpage_", so prefix filters for those
     * groups leave this event out.
     */
    const val REG_LOGIN_PAGE_SHOW = "regloginpage_show"

    // 完善信息验证页 确认按钮点击
    const val CMPLT_INFO_VERIFY_PAGE_CONFIRM_BTN_CLICK = "cmpltinfoverifypage_confirmbtn_click"

    // 分享弹窗 第三方应用按钮点击
    const val DIALOG_SHARE_ITEM_CLICK = "sharedialog_thirdappbtn_click"
}
