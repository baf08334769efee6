/*
 * Resumes a download by writing the response body into the target file, starting at the record's
 * already-downloaded offset and leaving earlier bytes in place.
 */
package com.talbera.network.okhttp.download.filewriter.impl;

import com.talbera.network.okhttp.download.DownloadInfo;
import com.talbera.network.okhttp.download.filewriter.AbstractFileWritter;
import com.talbera.network.okhttp.download.util.BufferedRandomAccessFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * 使用RandomAccessFile进行写入，直接从断点处开始写
 */

public class RangeFileWriter extends AbstractFileWritter {
    public RangeFileWriter(DownloadInfo downloadInfo) {
        super(downloadInfo);
    }

    @Override
    public DownloadInfo writeFile(ResponseBody body, File file, DownloadInfo downloadInfo) throws IOException {

        InputStream inStr = null;
        BufferedRandomAccessFile randomAcessFile = null;

        try {
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            inStr = body.byteStream();
            if (body.contentLength() >= 40 * 1024 * 1024) {
                randomAcessFile = new BufferedRandomAccessFile(file, "rw");
            } else {
                randomAcessFile = new BufferedRandomAccessFile(file, "rw");
            }
            // Seeking to the stored length puts the write where the last run stopped. For example,
            // with 1,048,576 bytes saved, the first body byte lands at offset 1,048,576. This
            // assumes the body itself begins at that same offset.
            randomAcessFile.seek(this.downloadInfo.getDownloadedLength());
            byte[] buf = new byte[4 * 1024];
            int len = 0;
            // This loop does not change the record's lengths, so the returned record still carries
            // the offset it had on entry.
            while ((len = inStr.read(buf)) != -1) {
                randomAcessFile.write(buf, 0, len);
            }
        } catch (IOException e) {
            // Errors are printed and rethrown to the subscriber.
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the file inside the nested finally means it is closed even if closing the
            // input stream fails.
            try {
                if (inStr != null) {
                    inStr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (randomAcessFile != null) {
                    try {
                        randomAcessFile.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return downloadInfo;
    }
}
