/*
 * Defines the string keys shared by senders and observers of LiveDataBus channels; each key names
 * one channel. The value type carried under a key is not fixed here, so both sides must agree on
 * it.
 */
package com.talbera.bizlibrary.utils

/**
 * @description LiveDataBus 常量
 */
object LiveDataBusKeys {
    const val PURPOSE_TO_TOP = "purpose_to_top"// 移动主界面到后台

    const val PURPOSE_SELECT_COUPON = "select_coupon"// 选择优惠券

    const val PURPOSE_SCREENSHOTS_ON_OFF = "purpose_screenshots_on_off" // 截屏与录频开关

    const val PURPOSE_OPEN_MENU_SIDE = "menu_side_open" // 打开侧边菜单

    const val PURPOSE_MENU_SIDE_SUBSCRIBE_CONFIG = "menu_side_subscribe_config" // 侧边菜单权益配置

    const val PERMISSION_CHANGE = "permission_change" // 权限发生变化

    const val WX_LOGIN_CODE = "wx_login_code" // 微信登录

    const val CUSTOMER_SERVICE_CONFIG = "customer_service_config" // 客服

    const val NOT_HAS_UNREAD_MESSAGE = "not_has_unread_message" // 未读消息已读

    const val REFRESH_INSTANCE_INFO = "refresh_instance_info" // 刷新实例信息

    const val WX_PAY_CODE = "wx_pay_code" // 微信支付结果
}
