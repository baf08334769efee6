/*
 * Keeps download progress in the SQLite table downloadinfo through one process-wide instance built
 * from the application context. Each public method is synchronized on that instance and lazily
 * opens and caches a database handle from DBHelper. Each method builds its WHERE arguments from
 * the record's URL, local path and md5, storing and matching a null md5 as an empty string. save
 * updates an existing row or inserts a new one, query copies a matching row back into the caller's
 * object, and delete removes matching rows. All three catch exceptions and print them instead of
 * throwing.
 */
package com.talbera.network.okhttp.download.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talbera.network.okhttp.download.DownloadInfo;
import com.talbera.network.okhttp.download.db.DBHelper;
import com.talbera.network.util.NLog;

public class DownloadDaoImpl implements DownloadDao{

    private DBHelper dbHelper;

    private SQLiteDatabase readDatabase = null;

    private SQLiteDatabase writeDatabase = null;

    private static volatile DownloadDaoImpl instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * object, and the lock ensures only one thread constructs it.
     */
    public static DownloadDaoImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadInfo.class) {
                if (instance == null) {
                    instance = new DownloadDaoImpl(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private DownloadDaoImpl(Context context) {
        dbHelper = new DBHelper(context);
    }

    /**
     * Removes rows matching URL, local path, md5 and user id, with arguments in the same order as
     * the placeholders. Returns the row count, which is 0 both when nothing matched and when an
     * exception was caught and printed.
     */
    @Override
    public synchronized int delete(DownloadInfo info) {
        String[] args = new String[]{info.getFileUrl(), info.getFileLocalPath(), info.getMd5() == null ? "" : info.getMd5(), info.getUserId()};
        int result = 0;
        try {
            if (writeDatabase == null) {
                writeDatabase = dbHelper.getReadableDatabase();
            }
            result = writeDatabase.delete("downloadinfo", "fileUrl = ? and fileLocalPath = ? and md5 = ? and userId = ?", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Upserts by update-then-insert. The update matches on URL, path and md5 only, so an existing
     * row with those three values is overwritten, userId included. When no row matched, a new one
     * is inserted, and an insert failure (id -1) is only logged.
     */
    @Override
    public synchronized void save(DownloadInfo info) {
        ContentValues cv = new ContentValues();

        cv.put("userId", info.getUserId());
        cv.put("fileUrl", info.getFileUrl());
        cv.put("fileLocalPath", info.getFileLocalPath());
        // A null md5 becomes an empty string so the value written here is the same one matched by
        // the equality checks in query and delete.
        cv.put("md5", info.getMd5() == null ? "" : info.getMd5());
        cv.put("totalLength", info.getTotalLength());
        cv.put("alreadyLength", info.getDownloadedLength());
        String[] args = new String[]{info.getFileUrl(), info.getFileLocalPath(), info.getMd5() == null ? "" : info.getMd5()};
        try {
            if (writeDatabase == null) {
                writeDatabase = dbHelper.getReadableDatabase();
            }
            int cnt = writeDatabase.update("downloadinfo", cv, "fileUrl = ? and fileLocalPath = ? and md5 = ?", args);
            if (cnt == 0) {
                long id = writeDatabase.insert("downloadinfo", null, cv);
                if (id == -1) {
                    NLog.error("NetworkManager", "insert downloadinfo failed: fileUrl=" + info.getFileUrl());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the passed object from the matching row and returns that same object. If several rows
     * match, the last one read wins; if none match or an error occurs, the object comes back
     * unchanged.
     */
    @Override
    public synchronized DownloadInfo query(DownloadInfo info) {
        String[] args = new String[]{info.getFileUrl(), info.getFileLocalPath(), info.getMd5() == null ? "" : info.getMd5(), info.getUserId()};
        Cursor cursor = null;
        try {
            if (readDatabase == null) {
                readDatabase = dbHelper.getReadableDatabase();
            }
            cursor = readDatabase.query("downloadinfo", null, "fileUrl = ? and fileLocalPath = ? and md5 = ? and userId = ?", args, null, null, null);
            while (cursor.moveToNext()) {
                info = fillInfo(cursor, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return info;
    }

    /**
     * 用查询结果填充downloadInfo
     */
    private DownloadInfo fillInfo(Cursor cursor, DownloadInfo info) {
        // Columns are looked up by name, so the read does not depend on column order; the caller's
        // object is mutated in place and also returned.
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        String fileUrl = cursor.getString(cursor.getColumnIndex("fileUrl"));
        String filePath = cursor.getString(cursor.getColumnIndex("fileLocalPath"));
        String md5 = cursor.getString(cursor.getColumnIndex("md5"));
        long total = cursor.getLong(cursor.getColumnIndex("totalLength"));
        long already = cursor.getLong(cursor.getColumnIndex("alreadyLength"));
        info.setUserId(userId);
        info.setFileUrl(fileUrl);
        info.setFileLocalPath(filePath);
        info.setMd5(md5);
        info.setTotalLength(total);
        info.setDownloadedLength(already);
        return info;
    }

}
