package com.talbera.device.bean

/**
 * @des  失败实体类
 * */
data class SharingReasonBean(override var instanceName: String,
                             var instanceCode: String, 
                             var shareCode: String, 
                             override var reason: String,
                             var shareEndTime: Long) : IFailReason
