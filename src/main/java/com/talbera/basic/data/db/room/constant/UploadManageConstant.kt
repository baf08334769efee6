/*
 * Integer codes for app install and uninstall actions, upload item types (APK, folder, file,
 * recent file) and a recent-time threshold.
 */
package com.talbera.basic.data.db.room.constant

class UploadManageConstant {
    companion object {
        /**
         * 应用管理
         */
        // 安装
        @JvmStatic
        val INSTALL: Int = 0

        // 卸载
        @JvmStatic
        val UNINSTALL: Int = 1
        /**
         * The type codes are their own numbering, so 0 and 1 also appear among the action codes
         * above.
         */
        @JvmStatic
        val TYPE_APK: Int = 0
        @JvmStatic
        val TYPE_FOLDER: Int = 1
        @JvmStatic
        val TYPE_FILE: Int = 2
        @JvmStatic
        val TYPE_FILE_RECENT: Int = 3 // 最近上传

        @JvmStatic
        val RECENT_TIME: Int = 144000
    }
}
