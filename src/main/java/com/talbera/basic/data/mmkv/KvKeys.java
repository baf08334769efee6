/*
 * String key names for a key-value store, kept as public constants so that every reader and writer
 * of an entry uses the same spelling.
 */
package com.talbera.basic.data.mmkv;

/**
 * The constant values, not their Java names, are the stored keys; renaming a constant is harmless,
 * but changing a value leaves data written under the old string unreachable.
 */
public class KvKeys {

    //用于自动登录的key
    public static final String AUTO_LOGIN_TAG = "Auto_login";
    /**
     * Its value does not follow its constant name word for word, so callers must use the constant
     * rather than a string rebuilt from the name.
     */
    public static final String LAST_LOGIN_TYPE_TAG = "last_login_type_login";
    //Token
    public static final String TOKEN_TAG = "token";
    //用于存放refreshToken的key
    public static final String REFRESH_TOKEN_TAG = "refreshToken";
    //用于存放userId的Key
    public static final String USER_ID_TAG = "userId";
    /**
     * 缓存的VersionCode
     */
    public static final String SAVED_VERSION_CODE = "versionCode";
    /**
     * 缓存是否是第一次安装
     */
    public static final String IS_FIRST_INSTALL = "is_first_install";
    /**
     * apk读取失败的记录
     */
    public static final String SAVE_READ_UNINSTALL_APK_ERROR_FILES = "save_read_uninstall_apk_error_files";


    /***********************************开关***************************************/
    /**
     * 权限开关
     */
    public static final String SWITCH_PERMISSION = "switch_permission_";
    /**
     * 浮动窗上次位置X
     */
    public static final String FLOAT_WIN_LAST_LOCAL_X = "float_win_local_x";
    /**
     * 浮动窗上次位置Y
     */
    public static final String FLOAT_WIN_LAST_LOCAL_Y = "float_win_local_Y";

    /**
     * 是否已经设置过浮动窗位置
     */
    public static final String FLOAT_WIN_LOCAL_SET = "float_win_set";

    /**
     * 浮动窗比例
     */
    public static final String FLOAT_WIN_SCALE_KEY = "float_win_scale";
    /**
     * 存储设备本地信息
     */
    public static final String DEVICE_LOCAL_INFO_PREFIX = "device_local_info_prefix";

    /**
     * 客户当前语言类型
     */
    public static final String CLIENT_LANGUAGE = "client_language";

    /**
     * Debug模式切换服务器象限
     */
    public static final String DEBUG_URL_HOST_MODE = "debugHostUrlMode";

    /**
     * Debug模式自定义host
     */
    public static final String DEBUG_URL_HOST_DIY = "debugHostUrlDiy";

    /**
     * 文件管理切换开关
     */
    public static final String OPEN_FILE_MANGE = "open_FILE_MANGE";

    /**
     * 云手机切换声音开关
     */
    public static final String SWITCH_INSTANCE_SOUND_KEY = "switch_instance_sound_key";
    /**
     * 客户已点击同意个人信息保护说明
     */
    public static final String AGREE_PRIVATE_AGREEMENT = "agree_private_agreement";
    /**
     * 截图预览配置
     */
    public static final String PREVIEW_DEFINITION_CONFIG = "screenshot_definition_config";
    /**
     * 截图预览类型配置
     */
    public static final String PREVIEW_SHOW_TYPE_CONFIG = "screenshot_show_type_config";
    /**
     * 宿主剪切板黏贴内容使用者标识
     */
    public static final String PLAYER_CLIPBOARD_INFO_USER = "player_clipboard_info_user";
    /**
     * 近期未上报的 ANR 日志文件名列表
     */
    public static final String ANR_RECENT_UNREPORTED_LOG_FILES = "anr_recent_unreported_log_files";
    /**
     * 大悬浮球当前位置
     */
    public static final String KEY_INSTANCE_HOVER_LOCATION = "key_instance_hover_location";
    /**
     * 记录宿主清晰度设置
     */
    public static final String PLAYER_IMAGE_QUALITY_CONFIG = "player_image_quality_config";
    /**
     * 记录宿主清晰度设置-单次实例临时设置
     */
    public static final String PLAYER_IMAGE_QUALITY_INSTANCE_CONFIG =
            "player_image_quality_instance_config";
    /**
     * 画面帧率
     */
    public static final String KEY_PLAYER_FPS = "key_player_fps";
    /**
     * 隐藏退出实例确认弹窗的用户选择
     */
    public static final String KEY_PLAYER_QUIT_DIALOG_HIDE = "key_player_quit_dialog_hide";
    /**
     * 存储实例明细-网络优化提示已弹出的标志
     */
    public static final String KEY_PLAYER_PAGE_NETWORK_TIP = "key_player_network_tip";
    /**
     * 存储实例明细-声音开关flag
     */
    public static final String KEY_PLAYER_VOICE = "key_player_voice";
    /**
     * 存储实例明细-导航栏配置
     */
    public static final String PLAYER_NAVIGATION_TOOLBAR_INSTANCE_CONFIG =
            "player_navigation_toolbar_instance_config";
    /**
     * 存储实例明细-画面配置
     */
    public static final String PLAYER_SHOW_MODE_INSTANCE_CONFIG =
            "player_show_mode_instance_config";
    /**
     * Each value here must stay unique in this class, because two constants with the same string
     * would read and write one shared entry.
     */
    public static final String KEY_USER_ALL_INSTANCE_COUNT = "user_all_instance_count";
    /**
     * Like the key above it, this has no description, so its meaning is set only by the code that
     * stores a value under it.
     */
    public static final String KEY_CPHONE_NO_OPS_TIME = "key_cphone_no_ops_time";
    /**
     * key. 首页弹框信息
     */
    public static final String KEY_HOME_DIALOG_DAY_COUNT = "key_home_dialog_day_count";
    /**
     * Its value is a leading part of the KEY_HOME_DIALOG_DAY_COUNT value; exact-key lookups keep
     * the two apart, but any prefix-based matching would catch both.
     */
    public static final String KEY_HOME_DIALOG_DAY = "key_home_dialog_day";
    /**
     * key. 代理过期提醒
     */
    public static final String KEY_PROXY_EXPIRED_REMINDER_DAY =
            "key_proxy_expired_reminder_day_";


    /**
     * 用户展示模式
     */
    public static final String KEY_USER_DISPLAY_MODEL = "key_user_display_model";
}
