package com.talbera.basic.bean

import java.io.Serializable

/**
 * Serializable, so every field type must stay serializable; all fields are non-null, including
 * mail.
 */
data class UserInfoBean(
    var memberCode: String, // 用户ID
    var profilePhoto: String, // 用户头像
    var hasPassword: Int, // 0 没设置 1 设置
    var nickname: String, // 昵称
    var phoneNumber: String, // 电话号码
    var mail: String,
    var acctNo: String	// 账号
) : Serializable
