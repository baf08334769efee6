/*
 * Stores, looks up and deletes saved download progress records.
 */
package com.talbera.network.okhttp.download.db.dao;

import com.talbera.network.okhttp.download.DownloadInfo;

public interface DownloadDao {

    public void save(DownloadInfo info);

    public DownloadInfo query(DownloadInfo info);

    public int delete(DownloadInfo info);
}
