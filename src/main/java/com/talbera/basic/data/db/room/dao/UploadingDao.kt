package com.talbera.basic.data.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talbera.basic.data.db.room.entity.UploadingEntity

/**
 * Upload tasks; a task is found by user, instance and file path.
 */
@Dao
interface UploadingDao {

    @Query("SELECT * FROM table_uploading WHERE userId = :userId")
    fun getUplodingList(userId: Long): List<UploadingEntity>?

    /** New tasks (id 0) get an id; a task with a stored id replaces that row. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUploadingList(uploadingList: List<UploadingEntity>)

    @Query("UPDATE table_uploading SET uploadId = :uploadId WHERE userId = :userId AND instanceId = :instanceId AND filePath = :filePath")
    fun updateUploadId(userId: Long, instanceId: Long, filePath: String, uploadId: Long)

    @Query("UPDATE table_uploading SET upLoadState = :upLoadState, finishSize = :finishSize WHERE userId = :userId AND instanceId = :instanceId AND filePath = :filePath")
    fun updateFile(userId: Long, instanceId: Long, filePath: String, upLoadState: Int, finishSize: Long)

    @Query("DELETE FROM table_uploading WHERE userId = :userId AND instanceId = :instanceId AND filePath = :filePath")
    fun deleteTask(userId: Long, instanceId: Long, filePath: String)
}
