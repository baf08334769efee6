/*
 * Describes one uploaded file record. Every property is a var, so holders can change it in place,
 * and only appIconFile may be null.
 */
package com.talbera.device.bean

import java.io.Serializable

/**
 * Serializable requires every field type to be serializable; String and Long are.
 */
data class UploadHistoryBean(
    /**
     * 文件记录表ID
     */
    var fileRecordId: Long,

    /**
     * 实例编号
     */
    var instanceCode: String,

    /**
     * 实例名称
     */
    var instanceName: String,

    /**
     * 文件名
     */
    var fileName: String,

    /**
     * 文件大小
     */
    var fileSize: Long,

    /**
     * 上传结束时间
     */
    var uploadEndTime: Long,

    /**
     * 上传结束状态描述
     */

    var uploadStatusDesc: String,

    /**
     * 应用图标
     */

    var appIconFile: String?
) : Serializable
