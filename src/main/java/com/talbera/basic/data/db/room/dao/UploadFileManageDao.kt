package com.talbera.basic.data.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talbera.basic.data.db.room.entity.UploadFileEntity

/**
 * The scanned local files (APKs and recent files) offered for upload, keyed by path.
 */
@Dao
interface UploadFileManageDao {

    @Query("SELECT * FROM table_local_file")
    fun getLocalFileList(): List<UploadFileEntity>?

    /** A file already stored under the same path is replaced. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLocalFile(uploadFileEntity: UploadFileEntity)

    @Query("UPDATE table_local_file SET fileName = :fileName, fileSize = :fileSize WHERE filePath = :filePath")
    fun updateLocalFileTask(filePath: String, fileName: String, fileSize: Long)

    @Query("DELETE FROM table_local_file")
    fun deleteTable()
}
