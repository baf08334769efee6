package com.talbera.basic.data.db.room.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.File
import java.io.Serializable

/**
 * A local file offered for upload: an APK (installed or not), a recently changed file, or a row of
 * the file browser. Rows are keyed by path, so a rescan replaces a row instead of adding another.
 * [fileType] is one of UploadManageConstant.TYPE_*, [isInstall] INSTALL or UNINSTALL.
 * [isChecked] (the selection) and [file] (set when picked for upload) are not stored. The defaults
 * give Room its no-argument constructor.
 */
@Entity(tableName = "table_local_file")
data class UploadFileEntity(
    var fileName: String = "",
    @PrimaryKey
    var filePath: String = "",
    var fileSize: Long = 0,
    var packageName: String = "",
    var fileType: Int = 0,
    var apkIcon: String = "",
    // a plain field: Room finds no setter for an "is" property that is not Boolean (setInstall)
    @JvmField
    var isInstall: Int = 0,
    @Ignore
    var isChecked: Boolean = false
) : Serializable {

    /** A file or folder that is no APK: no package, icon or install state. */
    @Ignore
    constructor(fileName: String, filePath: String, fileSize: Long, fileType: Int, isChecked: Boolean) :
            this(fileName, filePath, fileSize, "", fileType, "", 0, isChecked)

    @Ignore
    var file: File? = null
}
