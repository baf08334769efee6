package com.talbera.basic.bean

import java.io.Serializable

/**
 * Every field is nullable but defaults to 0 or empty, so an unrecorded step reads as 0 unless set
 * to null.
 */
class ConnectTimeBean(
    var instanceId: Long? = 0L,//实例ID
    var instanceName: String? = "",//实例名称
    var startClickTime: Long? = 0L,//点击进入云手机时间
    var endReqAuthTime: Long? = 0L,//请求授权成功时间
    var startTimeWebsocket: Long? = 0L,//连接 信令 开始时间
    var reconnectionsWebsocket: Long? = 0L,//重连WebSocket对象上发生的某种事件，如连接、注册等。
    var endTimeWebsocket: Long? = 0L,//连接 信令 结束时间
    var endTimeRegister: Long? = 0L,//引擎注册成功时间
    var endTimeSDP: Long? = 0L,//首次接收 sdp 成功时间
    var endTimeCandidate: Long? = 0L,//首次接收 Candidate 成功时间
    var endTimeFirstFrame: Long? = 0L,//首次收到视频帧时间
    var totalTime: Long? = 0L,//连接总时长
) : Serializable
