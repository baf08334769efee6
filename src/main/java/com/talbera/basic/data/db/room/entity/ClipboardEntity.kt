package com.talbera.basic.data.db.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A table of the database schema only: the player's clipboard history is kept in MMKV
 * (ClipboardDialog), and no caller reads or writes this table.
 */
@Entity(tableName = "table_clipboard")
class ClipboardEntity {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
