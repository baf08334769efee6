package com.talbera.basic.data.db.room.entity

import androidx.room.Entity

/**
 * A target of a user's upload tasks (a cloud phone; local-mode targets have ids below 0), one row
 * per user and instance. [url] is the target's upload address.
 */
@Entity(tableName = "table_upload_instance", primaryKeys = ["userId", "instanceId"])
class UploadInstanceEntity {
    var userId: Long = 0
    var instanceId: Long = 0
    var instanceName: String = ""
    var instanceCode: String = ""
    var url: String = ""
}
