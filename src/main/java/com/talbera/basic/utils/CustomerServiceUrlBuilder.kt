package com.talbera.basic.utils

import com.talbera.basic.bean.UserInfoBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.HttpConfig
import java.net.URLEncoder

object CustomerServiceUrlBuilder {

    /**
     * 智齿渠道 URL 中的占位符：
     * - ${memberCode}：用户编码
     * - ${nickName}：用户昵称，优先级：昵称 > 手机号 > 邮箱 > acctNo
     * - ${clientType}：设备类型，如 Android
     * - ${deviceInfo}：设备元数据，如 u_custom_info=Android <model> <sysVersion>
     *
     * @param channelUrl 原始渠道 URL
     * @param memberCode 用户编码，默认从 GlobalData 取
     * @param nickName 用户昵称，默认按优先级从 GlobalData 取
     * @param clientType 设备类型，默认 HttpConfig.CLIENT_TYPE
     * @param deviceInfo 设备元数据，默认 u_custom_info=Android <model> <sysVersion>
     * @return 替换占位符后的 URL
     */
    fun build(
        channelUrl: String,
        memberCode: String = GlobalData.userInfo?.memberCode ?: "",
        nickName: String = resolveNickName(GlobalData.userInfo),
        clientType: String = HttpConfig.CLIENT_TYPE,
        deviceInfo: String = buildDeviceInfo(),
    ): String {
        // Placeholders are replaced in this order, every occurrence. Values are URL-encoded first
        // (deviceInfo keeps its first "=" between key and value), so a value holding placeholder
        // text is not replaced again.
        return channelUrl
            .replace("\${memberCode}", encode(memberCode))
            .replace("\${nickName}", encode(nickName))
            .replace("\${clientType}", encode(clientType))
            .replace("\${deviceInfo}", deviceInfo.split("=", limit = 2).joinToString("=") { encode(it) })
    }

    private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")

    /**
     * 构建设备元数据: u_custom_info=Android <model> <sysVersion>
     */
    fun buildDeviceInfo(): String {
        // Example result: "u_custom_info=Android <model> <sysVersion>" with the two HttpConfig
        // values filled in and separated by single spaces.
        return "u_custom_info=Android ${HttpConfig.MOBILE_MODEL} ${HttpConfig.SYS_VERSION}"
    }

    /**
     * 按优先级解析客服昵称：
     * 1. 昵称 nickname（去除首尾空白）
     * 2. 手机号 phoneNumber
     * 3. 邮箱 mail
     * 4. 账号 acctNo
     *
     * @param userInfo 用户信息
     * @return 第一个非空值
     */
    fun resolveNickName(userInfo: UserInfoBean?): String {
        // No logged-in user gives an empty nickname, so the placeholder becomes blank.
        if (userInfo == null) return ""
        return when {
            // Emptiness is checked before trimming, so a nickname of only spaces is still chosen
            // and trims to "".
            userInfo.nickname.isNotEmpty() -> userInfo.nickname.trim()
            userInfo.phoneNumber.isNotEmpty() -> userInfo.phoneNumber
            userInfo.mail.isNotEmpty() -> userInfo.mail
            else -> userInfo.acctNo
        }
    }
}
