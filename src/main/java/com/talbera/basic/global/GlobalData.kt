/*
 * Keeps process-wide mutable state in a singleton: the signed-in user, home-page filters and batch
 * selections, refresh flags, server time and configuration values. Every field is a public var
 * with no synchronization, so readers see whatever the last writer stored, and nothing outlives
 * the process. Nullable fields such as userInfo stay null until something assigns them.
 */
package com.talbera.basic.global

import com.talbera.basic.bean.ConfigBean
import com.talbera.basic.bean.CustomerServiceConfig
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.bean.SimulateConfig
import com.talbera.basic.bean.UserInfoBean

/**
 * 全局数据
 * **/
object GlobalData {

    /**
     * 检测到是不是从切换身份或登录过来的
     */
    var isToggleLogin: Boolean = false

    //用户信息
    var userInfo: UserInfoBean? = null

    var filterGroupId: Long = 0//首页分组id
    var filterKeyword: String = ""//首页搜索关键字
    /**
     * Both selection lists are vars, so callers may mutate the shared list or replace it. Code
     * holding an old reference will not see a replacement.
     */
    var selectInstanceList: MutableList<InstanceBean> = mutableListOf()//首页批量选择的实例列表
    var selectProxyList: MutableList<ProxyIpBean> = mutableListOf()//首页批量代理绑定的列表
    var simulateConfig: SimulateConfig? = null
    var customerServiceConfig: CustomerServiceConfig? = null

    /**
     * 批量处理的状态值
     */
    var filtrateState: Int = 0

    /**
     * 标记是否重新请求代理数据
     * **/
    var needRefreshProxy: Boolean = false

    /**
     * 标记是否重新请求设备数据
     * **/
    var needRefreshDevice: Boolean = false

    /**
     * 是否有设备
     */
    var isUserHaveDevice: Boolean = false
    var noticeExpireCloseList: MutableList<Long> = mutableListOf()
    /**
     * This starts from the device clock when the object is first accessed.
     */
    var severTime: Long = System.currentTimeMillis()
    var maxShareDuration: Long = 0L
    /**
     * The badge is held as the text "1", not as a number.
     */
    var customerBadge: String = "1"

    //试用权限
    var trialQualification: Int = 0
    var trialImagePath: String = ""
    var screenshotsOnOff: Boolean = true

    //播放器解码
    var playerDecoding: String = "AUTO"
    /**
     * Both decoder settings default to the string AUTO.
     */
    var playerCodec: String = "AUTO"

    //微信公众号名称
    var officialAccountName: String = ""

    //敏感词
    var replaceRule: String = ""

    //系统配置数据
    var systemConfigMap = mutableMapOf<String, String>()
    var configOsList: MutableList<ConfigBean> = mutableListOf()
    var configProtocolList: MutableList<ConfigBean> = mutableListOf()
    var configProxyTypeList: MutableList<ConfigBean> = mutableListOf()
    var pushToken = ""
}
