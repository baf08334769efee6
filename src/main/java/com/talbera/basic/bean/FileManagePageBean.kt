/*
 * Serializable holder that pairs a page type string with mutable lists of upload-file entities and
 * instances.
 */
package com.talbera.basic.bean

import com.talbera.basic.data.db.room.entity.UploadFileEntity
import java.io.Serializable

data class FileManagePageBean(
    var pageType: String,
    var checkApkList: MutableList<UploadFileEntity>,
    var instanceList: MutableList<InstanceBean>
):Serializable
