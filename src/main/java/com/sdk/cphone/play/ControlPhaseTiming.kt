package com.sdk.cphone.play

/**
 * Document: 控制逻辑时间节点
 * Des: 记录开始拉去推流和服务器规定时间节点的正式
 */
class ControlPhaseTiming {
    // 开始尝试创建 Websocket 的时间
    var startTimeWebsocket: Long? = 0L
    /**
     * Null until the websocket opens, while the start time begins at 0 rather than null.
     */
    var endTimeWebsocket: Long? = null

    // 客户端手动的尝试次数
    var reconnectionsWebsocket: Int = 0

    // 注册
    var endTimeRegister: Long? = null

    // sdp
    var endTimeSDP: Long? = null

    // 记录解码
    var endTimeFirstFrame: Long? = null

    // 候选记录
    var endTimeCandidate: Long? = null

    // 模式分流
    var mediaModel: Int? = null

    // 总耗时状态
    var totalTime: Long? = 0L
}
