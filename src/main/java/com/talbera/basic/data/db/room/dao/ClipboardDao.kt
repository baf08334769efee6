package com.talbera.basic.data.db.room.dao

import androidx.room.Dao

/**
 * DAO of [com.talbera.basic.data.db.room.entity.ClipboardEntity]; no caller queries that table.
 */
@Dao
interface ClipboardDao
