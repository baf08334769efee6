/*
 * Defines the login-type codes, account types and verification scene codes as strings. Most scene
 * codes are digits, but SCENE_USER_CLOSING and SCENE_INS_TRANSFER are words, and there is no scene
 * "5".
 */
package com.talbera.basic.global

object UserConstant {

    // 未登录
    const val UN_LOGIN = "UN_LOGIN"

    // 短信验证码登录
    const val SMS_LOGIN = "SMS_CODE"

    // 一键登录
    const val ONE_LOGIN = "ONE_CLICK"

    // qq三方登录
    const val QQ_LOGIN = "QQ"

    // 微信三方登录
    const val WX_LOGIN = "WX"

    // 邮箱登录
    const val EMAIL_LOGIN = "MAIL_CODE"

    // 账号密码登录
    const val PASSWORD_LOGIN = "ACCOUNT_PASSWORD"

    /**
     * 注销
     */
    const val SCENE_USER_CLOSING = "USER_CLOSING"

    /**
     * The TYPE_ values name the account kind, mobile or mail, and are separate from the login
     * codes above.
     */
    const val TYPE_MOBILE = "mobile"

    const val TYPE_EMAIL = "mail"

    /**
     * 登录
     */
    const val SCENE_SIGN_IN = "1"

    /**
     * 绑定/更换手机号、邮箱
     */
    const val SCENE_CHANGE_ACCOUNT = "2"

    /**
     * 修改密码
     */
    const val SCENE_CHANGE_PASSWORD = "3"

    /**
     * 手机号重置密码
     */
    const val SCENE_REST_PASSWORD = "4"

    /**
     * 重新绑定手机号输入验证码
     */
    const val SCENE_CHANGE_ACCOUNT_VERIFY = "6"

    /**
     * 实例转移
     */
    const val SCENE_INS_TRANSFER = "INS_TRANSFER"

}
