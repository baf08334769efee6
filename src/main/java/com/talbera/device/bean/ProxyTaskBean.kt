package com.talbera.device.bean

import java.io.Serializable

/**
 * @desc：任务状态
 */
data class ProxyTaskBean(
    val proxyTaskId: Long,
    val taskType: String,
    val createTime: Long,
    val taskStatus: Int,//0执行中、1等待中、2成功、3失败
    val taskStatusDesc: String,
    val taskResult: TaskResultBean
) : Serializable
