/*
 * Reconciles a download's stored progress with the file on disk: it reloads the record through the
 * DAO, resets and saves zero progress when a partly downloaded file has vanished, and, when no
 * progress is recorded, accepts an existing file only if its MD5 matches the expected one,
 * deleting it otherwise.
 */
package com.talbera.network.okhttp.download.util;

import android.text.TextUtils;

import com.talbera.network.NetworkManager;
import com.talbera.network.okhttp.download.DownloadInfo;
import com.talbera.network.okhttp.download.db.dao.DownloadDao;
import com.talbera.network.okhttp.download.db.dao.DownloadDaoImpl;
import com.talbera.network.util.FileUtil;

import java.io.File;

public class FileChecker {

    /**
     * Returns true only in the matched-MD5 case, after marking the info as fully downloaded; every
     * other path returns false.
     */
    public static boolean verifyDownloadedFile(DownloadInfo info) {
        DownloadDao dao = DownloadDaoImpl.getInstance(NetworkManager.getInstance().getContext());
        dao.query(info);
        File file = new File(info.getFileLocalPath());
        if (info.getDownloadedLength() > 0) {
            if (!file.exists()) {
                info.setDownloadedLength(0);
                dao.save(info);
            }
        } else {
            if (file.exists()) {
                String fileMd5 = FileUtil.getFileMd5(info.getFileLocalPath());
                if (!TextUtils.isEmpty(fileMd5) && !TextUtils.isEmpty(info.getMd5())
                    && (fileMd5.equals(info.getMd5()))) {
                    // Unlike the reset above, this change is not saved through the DAO.
                    info.setDownloadedLength(info.getTotalLength());
                    return true;
                } else {
                    file.delete();
                }
            }
        }
        return false;
    }
}
