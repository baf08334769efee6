/*
 * Gathers compile-time string and integer constants: permission keys, menu and setting type tags,
 * language codes, quality levels, display modes, broadcast action names, paging and upload limits,
 * and host-switch choices. Each const val is inlined where it is used, so callers in other modules
 * must be recompiled after a value changes. Integer values repeat across groups; for example,
 * TYPE_BLANK and QUALITY_HIGH_DEFINITION are both 1. A value therefore only has meaning together
 * with its group.
 */
package com.talbera.basic.global

/**
 * 常量
 * **/
object Constants {

    /**
     * 权限
     */
    const val PERMISSION_MICROPHONE = "microphone"//麦克风
    const val PERMISSION_CAMERA = "camera"//摄像头
    const val PERMISSION_FOCUS_INDUCTION = "focus_induction"//焦点感应


    /**
     * 设备详情菜单类型
     */
    const val TYPE_MANAGE = "manage"//云机管理

    /**
     * 系统设置类型
     */
    const val TYPE_LANGUAGE = "language"//语言设置
    /**
     * The follow-system value is a plain word, while the two locale values use the
     * language-hyphen-region form.
     */
    const val LANGUAGE_FOLLOW_SYSTEM = "system"//跟随系统
    const val LANGUAGE_ZH_CN = "zh-CN"//中文
    const val LANGUAGE_EN_US = "en-US"//英文

    //分辨率设置
    const val QUALITY_AUTO = 0//自动
    /**
     * Quality levels form the continuous range 0 (auto) to 4, so a stored value outside it matches
     * none of these names.
     */
    const val QUALITY_HIGH_DEFINITION = 1//高清
    const val QUALITY_STANDARD_DEFINITION = 2//标准
    const val QUALITY_FLUENCY = 3//流畅
    const val QUALITY_TOP_SPEED = 4//极速

    //设备显示模式
    const val TYPE_DISPLAY = 0//显示模式
    /**
     * The box modes name grids of 2×2, 3×3 and 4×4, which hold 4, 9 and 16 tiles.
     */
    const val DEVICE_DISPLAY_MODE_LARGE = "display_mode_large"//大图模式
    const val DEVICE_DISPLAY_MODE_LIST = "display_mode_list"//列表模式
    const val DEVICE_DISPLAY_MODE_4BOX = "display_mode_4box"//方格展示2*2
    const val DEVICE_DISPLAY_MODE_9BOX = "display_mode_9box"//方格展示3*3
    const val DEVICE_DISPLAY_MODE_16BOX = "display_mode_16box"//方格展示4*4

    /**
     * TYPE_DISPLAY (0), TYPE_BLANK (1) and TYPE_WIFI_DISPLAY (2) are Ints, while the nearby TYPE_
     * tags are Strings, so the two kinds cannot share one field without conversion.
     */
    const val TYPE_WIFI_DISPLAY = 2//Wi-Fi仅显示
    const val TYPE_CHOICE_MULTIPLE = "choice_multiple"//多选项
    const val TYPE_CHOICE_SINGLE = "choice_single"//单选项
    const val TYPE_PLAYER_IMAGE_QUALITY = "player_image_quality"//设备详情传入分辨率
    const val TYPE_NO_ACTION_DISCONNECT_CONTROL = "no_action_disconnect_control"//无操作托管断开
    const val TYPE_PREVIEW_SHOW = "preview_show"//预览窗显示
    const val TYPE_BLANK = 1//卡片
    const val TYPE_PREVIEW_DEFINITION = "preview_definition"//预览窗清晰度设置

    //广播Action
    const val CS_MSG_ACTION = "android.cphone.app.CSMSG"
    /**
     * Unlike CS_MSG_ACTION, these actions share the com.talbera.app. prefix.
     * ACTION_UPLOAD_BREAK_OFF's string omits UPLOAD, so match on the value rather than the
     * constant's name.
     */
    const val ACTION_SCAN_FILE = "com.talbera.app.ACTION_SCAN_FILE"//扫描文件
    const val ACTION_SCAN_FILE_COMPLETE = "com.talbera.app.ACTION_SCAN_FILE_COMPLETE"//扫描完成
    const val ACTION_SCAN_INSTALLED_COMPLETE = "com.talbera.app.ACTION_SCAN_INSTALLED_COMPLETE"//扫描已安装应用完成
    const val ACTION_UPLOAD_PAUSE = "com.talbera.app.ACTION_UPLOAD_PAUSE"//更新上传状态
    const val ACTION_UPLOAD_SUCCESS = "com.talbera.app.ACTION_UPLOAD_SUCCESS"//上传成功
    const val ACTION_UPLOAD_START = "com.talbera.app.ACTION_UPLOAD_START"//开始上传
    const val ACTION_UPLOAD_DELETE = "com.talbera.app.ACTION_UPLOAD_DELETE"//删除数据库中的上传文件
    const val ACTION_UPLOAD_UPDATE = "com.talbera.app.ACTION_UPLOAD_UPDATE"//修改数据
    const val ACTION_UPLOAD_EMPTY = "com.talbera.app.ACTION_UPLOAD_EMPTY"//移除广播监听
    const val ACTION_UPLOAD_NEWLY = "com.talbera.app.ACTION_UPLOAD_NEWLY"//新增上传文件
    const val ACTION_FIRST_CALL_BACK_SUCCESS = "com.talbera.app.ACTION_FIRST_CALL_BACK_SUCCESS"//第一次回调成功
    const val ACTION_UPLOAD_BREAK_OFF = "com.talbera.app.ACTION_BREAK_OFF"//断线
    const val ACTION_SAVE_USER_INFO = "com.talbera.app.ACTION_SAVE_USER_INFO"//保存最新的用户信息

    //常用值
    const val GO_FINISH = 0
    const val GO_BACK = 1
    /**
     * The advert keys are camelCase, unlike the snake_case tags above.
     */
    const val ADVERT_SPLASH_FULL = "bootScreen"//全屏广告
    const val ADVERT_DEVICE_DIALOG = "homePage"//首页广告

    /**
     * Pages default to 60 items with a ceiling of 300, which is five default pages.
     */
    const val DEFAULT_LOAD_PAGE_SIZE = 60
    const val MAX_LOAD_PAGE_SIZE = 300
    /**
     * This evaluates to 4096 at compile time as an Int.
     */
    const val LIMIT_UPLOAD_FILE_SIZE = 4 * 1024//上传文件大小限制
    const val MAX_UPLOADING_COUNT = 1//最大上传数
    const val FLOAT_DIALOG_PLAY_TAG = "play_float_tag"//悬浮窗

    //切换服务器地址
    const val SWITCH_HOST_ADDRESS_TEST = 0
    /**
     * Host choices run from 0 to 4 in the order test, develop, gray box, production, DIY.
     */
    const val SWITCH_HOST_ADDRESS_DEVELOP = 1
    const val SWITCH_HOST_ADDRESS_GRAY_BOX = 2
    const val SWITCH_HOST_ADDRESS_PRODUCTION = 3
    const val SWITCH_HOST_ADDRESS_DIY = 4
}
