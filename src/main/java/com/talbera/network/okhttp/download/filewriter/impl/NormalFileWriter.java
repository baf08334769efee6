/*
 * Writes a response body to its target file from the beginning and records, on the download
 * record, the body's reported length and the number of bytes actually copied.
 */
package com.talbera.network.okhttp.download.filewriter.impl;

import com.talbera.network.okhttp.download.DownloadInfo;
import com.talbera.network.okhttp.download.filewriter.AbstractFileWritter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * 普通文件写入类
 */

public class NormalFileWriter extends AbstractFileWritter {
    @Override
    public DownloadInfo writeFile(ResponseBody body, File file, DownloadInfo downloadInfo) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            // Missing parent directories are created before the file is opened; the mkdirs result
            // is not checked, so any problem shows up when the stream is opened.
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            inputStream = body.byteStream();
            // Without append mode, FileOutputStream truncates an existing file, so this writer
            // always restarts at byte 0.
            outputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(outputStream);
            // contentLength() is -1 when the server sends no length, and that value is stored as
            // is.
            downloadInfo.setTotalLength(body.contentLength());
            byte[] buffer = new byte[4 * 1024];
            int len = 0;
            long count = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                bufferedOutputStream.write(buffer, 0, len);
                count += len;
            }

            // count is the number of bytes actually copied; if reads return 4,096, 4,096 and 1,808
            // bytes, it ends at 10,000.
            downloadInfo.setDownloadedLength(count);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Each close sits in its own try so a failure closing one stream does not skip the
            // others; the buffered stream is flushed and closed before the raw file stream.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.flush();
                        bufferedOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return downloadInfo;
    }

    public NormalFileWriter(DownloadInfo downloadInfo) {
        super(downloadInfo);
    }
}
