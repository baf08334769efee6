/*
 * Collects the string keys under which values are put into navigation extras and read back, so a
 * sender and a receiver that use the same constant agree on the key. A key names a value but not
 * its type. Two constants can share one string, and the comments above some keys give the numeric
 * codes that go with them.
 */
package com.talbera.basic.global

object RouterKeyConstants {
    const val INTENT_UPLOAD_TYPE = "key_upload_type"
    const val INTENT_ACCOUNT = "account"
    const val INTENT_ORDER_ID = "order_id"
    const val INTENT_COUPON_BEAN = "coupon_bean"
    const val INTENT_INS_BEAN = "instance_bean"
    const val INTENT_SPU_ID = "spu_id"
    const val INTENT_GOODS_ID = "goods_id"
    const val INTENT_ACCOUNT_TYPE = "account_type"
    const val INTENT_ERROR_CODE = "error_code"
    const val INTENT_PROXY_IP_BEAN = "proxy_ip_bean"
    const val INTENT_PROXY_IP_LIST = "proxy_ip_list"
    const val INTENT_CATEGORY_TYPE = "category_type"
    const val INTENT_BIZ_TYPE = "biz_type"
    const val INTENT_WEB_URL = "web_url"
    const val INTENT_RAW_URL = "web_raw_url"
    const val INTENT_FALLBACK_EXTERNAL = "web_fallback_external"
    const val INTENT_PREVIEW = "preview_url"
    const val INTENT_WEB_TITLE = "web_title"
    const val INTENT_INSTANCE_ID = "instance_id"
    const val INTENT_NIKE_NAME = "nike_name"
    const val INTENT_PROXY_TYPE = "proxy_type"
    // 页面来源 1-我的 2-兑换码
    const val INTENT_PAGE_TYPE = "page_type"
    const val INTENT_PLAYER_SWITCH_CONTEXT = "player_switch_context"
    const val INTENT_PRE_INSTALL_GROUP_ID = "key_pre_install_group_id"
    /**
     * This is the same string as KEY_PRE_INSTALL_GROUP_ID, so a value stored under either name is
     * read back under the other. It differs from INTENT_PRE_INSTALL_GROUP_ID above, whose string
     * adds a key_ prefix and an underscore in pre_install.
     */
    const val INTENT_PREINSTALL_GROUP_ID = "preinstall_group_id"

    // 页面来源：1-首页   2-个人中心-分享列表  3-管理列表
    const val INTENT_FROM = "from"
    // 登录信息
    const val INTENT_LOGIN_BEAN = "login_bean"
    // 文件路径
    const val INTENT_FILE_PATH = "file_path"
    // 上传任务数据
    const val INTENT_UPLOADING_TASK = "uploading_task"
    // 上传任务分组
    const val INTENT_UPLOADING_GROUP = "uploading_group"
    // 上传文件列表
    const val INTENT_CLICK_FILE_LIST = "click_file_list"
    // 上传任务，成功上传列表
    const val INTENT_SUCCESS_LIST = "success_list"
    // 连接时间
    const val INTENT_CONNECT_TIME_BEAN = "connect_time_bean"
    /**
     * The comment above belongs to INTENT_CONNECT_TIME_BEAN, so this key has no comment of its
     * own.
     */
    const val INTENT_IS_ACTIVITY = "is_activity_uploading"
    // 是否 点击新建进入上传文件
    const val INTENT_NEWLY_UPLOADING = "newly_uploading"
    const val INTENT_FUNCTION_TYPE = "function_type"

    // 页面来源：1-代理list 2-全部 3-待定制 4-定制中 5-已定制
    const val INTENT_SHARING_TYPE = "sharing_type"
    // 卸载列表
    const val INTENT_UPLOAD_APK_LIST = "upload_apk_list"
    /**
     * The KEY_ constants carry the pre-install group id, pro code, name and able space. The first
     * repeats the string of INTENT_PREINSTALL_GROUP_ID.
     */
    const val KEY_PRE_INSTALL_GROUP_ID = "preinstall_group_id"
    const val KEY_PRE_INSTALL_PRO_CODE = "preinstall_pro_code"
    const val KEY_PRE_INSTALL_GROUP_NAME = "preinstall_group_name"
    const val KEY_PRE_INSTALL_GROUP_ABLE_SPACE = "preinstall_group_able_space"
    // 是否 点击删除上传错误包
    const val INTENT_UPLOADING_DELETE_TYPE = "uploading_delete_type"

}
