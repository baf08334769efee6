package com.talbera.basic.global

/**
 * 云机状态值
 * **/
object InsConstants {

    //云机状态
    const val STATUS_ONLINE = 1//在线
    /**
     * Negative values are unavailable states. 0 means no status, and 3 is expired.
     */
    const val STATUS_OFFLINE = -1//离线
    const val STATUS_MAINTAIN = -2//维护
    const val STATUS_FAULT = -3//出故障
    const val STATUS_DISABLE = -4//封停
    const val STATUS_DO_NOT = 0//无此状态
    const val STATUS_EXPIRE = 3//已到期

    /**
     * UPGRADE equals STATUS_ONLINE (1), so the two can't be told apart by value.
     */
    const val UPGRADE = 1//可以升级

    //分享模式
    const val MODE_UNFOLD = 0//展开模式
    const val MODE_SELECT_GROUP = 1//选择分组
    const val MODE_SELECT_ALL = 2//选择全部

    //实例等级
    const val INS_GRADE_LITE = "LITE"
    /**
     * This grade is a Long, while the other grades are Strings.
     */
    const val INS_GRADE_CUSTOMIZED = 1234L
    const val INS_GRADE_PLUS = "PLUS"
    const val INS_GRADE_HAPPY = "HAPPY"
    const val INS_GRADE_ENJOY = "ENJOY"
    const val INS_GRADE_PRO = "PRO"
    const val INS_GRADE_ULTRA = "ULTRA"

    //分享状态
    const val NO_SHARING = 0//不分享状态
    const val BE_SHARING = 2//被分享状态
    const val CODE_SHARING = 3//授权码分享状态
    const val IS_SHARING = 1//分享状态

    //移动端域名状态
    const val MAINTAIN = 1
    const val CUSTOMIZED = 1
    const val FREE = 1
    const val DISABLE = 1
    const val OFFLINE = 1

    //是否自动续费
    const val AUTO_RENEWAL = 1
    const val UNSUBSCRIBE = 1

    //APP管理
    const val APP_OPERATION_START = 0
    const val APP_OPERATION_STOP = 1
    const val APP_OPERATION_UNINSTALL = 2

    //设备详情菜单类型
    const val TYPE_PROXY_IP = "type_proxy_ip"//更改代理
    const val TYPE_SHARING_DETAILS = "type_sharing_details"//分享详情
    const val TYPE_SHARING = "type_sharing"//分享
    const val TYPE_CLEAR = "type_clear"//清理设备
    const val TYPE_RESET = "type_reset"//重置设备
    const val TYPE_APP_MANAGE = "type_app_manage"//应用管理
    const val TYPE_PROXY_BIND = "type_proxy_bind"//获取公网IP
    const val TYPE_REBOOT = "type_reboot"//重启
    const val TYPE_RENAME = "type_rename"//重命名
    const val TYPE_RENEWAL = "type_renewal"//续费
    const val TYPE_REPLACE = "type_replace"//换机
    const val TYPE_NEW_PHONE = "type_newPhone"//创建新机
    const val TYPE_UPLOAD = "type_upload"//设备上传
    const val TYPE_TRANSFER = "type_transfer"//设备转移

}
