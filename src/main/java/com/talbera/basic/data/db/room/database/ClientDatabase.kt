/*
 * Provides one process-wide Room database holding upload, upload-file, upload-instance, clipboard
 * and user tables, built from the application context on first request. getInstance builds and
 * caches it under a lock, with migrations from schema version 1 up to 5 registered so older files
 * are upgraded step by step. After building, the database is forced open so migrations run
 * straight away, and a failure there is only logged. clearInstance drops the cached reference so
 * the next getInstance builds afresh.
 */
package com.talbera.basic.data.db.room.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.talbera.basic.data.db.room.dao.ClipboardDao
import com.talbera.basic.data.db.room.dao.UploadFileManageDao
import com.talbera.basic.data.db.room.dao.UploadInstanceDao
import com.talbera.basic.data.db.room.dao.UploadingDao
import com.talbera.basic.data.db.room.dao.UserDao
import com.talbera.basic.data.db.room.entity.ClipboardEntity
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.data.db.room.entity.UploadInstanceEntity
import com.talbera.basic.data.db.room.entity.UploadingEntity
import com.talbera.basic.data.db.room.entity.UserEntity
import com.talbera.bizlibrary.utils.FileLogger
import com.talbera.libutil.commonutil.Clog

/**
 * Raising the version needs a matching migration in MIGRATIONS; without one Room fails on open,
 * since no destructive fallback is set, and exportSchema off means no schema JSON is written.
 */
@Database(
    entities = [UploadingEntity::class, UploadFileEntity::class, UploadInstanceEntity::class, ClipboardEntity::class, UserEntity::class],
    version = 5,
    exportSchema = false
)
abstract class ClientDatabase : RoomDatabase() {
    abstract fun uploadingDao(): UploadingDao

    abstract fun clipboardDao(): ClipboardDao

    abstract fun uploadInstanceDao(): UploadInstanceDao

    abstract fun uploadFileManageDao(): UploadFileManageDao

    abstract fun userDao(): UserDao

    companion object {

        @Volatile
        private var instance: ClientDatabase? = null

        private val MIGRATION_1_2 = migration(1, 2) { db ->
            db.execSQL(
                "ALTER TABLE table_uploading ADD COLUMN uploadId INTEGER"
            )
        }

        private val MIGRATION_2_3 = migration(2,3) { db->
            db.execSQL(
                "ALTER TABLE user_info_room ADD COLUMN login_type TEXT"
            )
        }

        private val MIGRATION_3_4 = migration(3,4) { db->
            db.execSQL(
                "ALTER TABLE table_uploading ADD COLUMN fileUploadType TEXT"
            )
            db.execSQL(
                "ALTER TABLE table_uploading ADD COLUMN preinstallGroupId TEXT"
            )
        }

        /**
         * Drops tables that are not among the entities; IF EXISTS keeps the step from failing when
         * a table was never created.
         */
        private val MIGRATION_4_5 = migration(4,5) { db->
            db.execSQL(
                "DROP TABLE IF EXISTS AppBean"
            )
            db.execSQL(
                "DROP TABLE IF EXISTS RequestTimeEntity"
            )
            db.execSQL(
                "DROP TABLE IF EXISTS table_download_info"
            )
        }

        /**
         * Room chains these by version, so a version-2 file runs 2→3, 3→4 and 4→5 in that order.
         */
        private val MIGRATIONS = arrayOf(MIGRATION_1_2,MIGRATION_2_3,MIGRATION_3_4,MIGRATION_4_5)

        @Synchronized
        fun getInstance(context: Context): ClientDatabase = instance ?: buildDatabase(context).also { instance = it }

        fun clearInstance() {
            // Clears only the reference; the next getInstance call builds a new database object.
            instance = null
        }

        private fun buildDatabase(context: Context): ClientDatabase {
            logInitStart()
            // The database file is named table_uploading, queries on the main thread are allowed,
            // and the migrations above are registered.
            val database = Room.databaseBuilder(
                context.applicationContext,
                ClientDatabase::class.java,
                "table_uploading"
            )
                .allowMainThreadQueries()
                .addMigrations(*MIGRATIONS)
                .build()
            logInitSuccess()
            // Room opens lazily, so this forces the open, and any pending migration, before the
            // instance is cached and returned.
            ensureDatabaseOpen(database)
            return database
        }

        /**
         * Wraps a lambda in a Migration so each step above reads as one block.
         */
        private fun migration(
            startVersion: Int,
            endVersion: Int,
            block: (SupportSQLiteDatabase) -> Unit
        ): Migration {
            return object : Migration(startVersion, endVersion) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    block(database)
                }
            }
        }

        private fun logInitStart() {
            Clog.d(TAG, "Database instance initiation start...")
            FileLogger.log2File("ClientDatabase instance initiation start...")
        }

        private fun logInitSuccess() {
            Clog.d(TAG, "Database instance initiation finished")
            FileLogger.log2File("ClientDatabase instance initiation finished")
        }

        private fun ensureDatabaseOpen(database: ClientDatabase) {
            try {
                if (!database.isOpen) {
                    Clog.w(
                        TAG,
                        "Database was not open, attempting to open"
                    )
                    database.openHelper.writableDatabase
                }
            } catch (ex: Exception) {
                // The exception is logged to logcat and to file but not rethrown, so getInstance
                // still returns and caches the database.
                Clog.e(TAG, "Failed to open database", ex)
                FileLogger.log2File("ClientDatabase open failed: ${ex.message}", ex)
            }
        }

        private const val TAG = "ClientDatabase"
    }
}
