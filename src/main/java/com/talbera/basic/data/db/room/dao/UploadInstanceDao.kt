package com.talbera.basic.data.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talbera.basic.data.db.room.entity.UploadInstanceEntity

/**
 * The targets of each user's upload tasks, one row per user and instance.
 */
@Dao
interface UploadInstanceDao {

    @Query("SELECT * FROM table_upload_instance WHERE userId = :userId")
    fun getUploadInstanceList(userId: Long): List<UploadInstanceEntity>?

    /** Rows already stored for the same user and instance are replaced. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertList(instanceList: List<UploadInstanceEntity>)

    @Query("UPDATE table_upload_instance SET instanceName = :instanceName, instanceCode = :instanceCode WHERE userId = :userId AND instanceId = :instanceId")
    fun updateInstance(userId: Long, instanceId: Long, instanceName: String, instanceCode: String)

    @Query("DELETE FROM table_upload_instance WHERE userId = :userId AND instanceId = :instanceId")
    fun deleteUpInstance(userId: Long, instanceId: Long)

    @Query("DELETE FROM table_upload_instance WHERE userId = :userId")
    fun deleteList(userId: Long)
}
