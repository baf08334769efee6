package com.talbera.network.okhttp.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of saved download progress, read and written by DownloadDaoImpl.
 */
public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        super(context, "download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists downloadinfo (_id integer primary key autoincrement,"
                + " userId text, fileUrl text, fileLocalPath text, md5 text,"
                + " totalLength integer, alreadyLength integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
