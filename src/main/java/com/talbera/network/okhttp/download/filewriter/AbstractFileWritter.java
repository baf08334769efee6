/*
 * Adapts a file-writing step into an RxJava Function that turns an HTTP response body into the
 * updated download record. The constructor fixes the record and derives the target file from the
 * record's local path. apply then passes both, with the body, to the subclass's writeFile.
 */
package com.talbera.network.okhttp.download.filewriter;

import com.talbera.network.okhttp.download.DownloadInfo;

import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * 文件写入类的抽象类 统一写入文件的接口
 *
 */
public abstract class AbstractFileWritter implements Function<ResponseBody, DownloadInfo> {

    /**
     * 下载文件信息
     */
    protected DownloadInfo downloadInfo;

    /**
     * 下载内容保存的目标文件
     */
    private File targetFile;

    public AbstractFileWritter(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
        this.targetFile = new File(downloadInfo.getFileLocalPath());
    }

    /**
     * 将下载的文件流写入保存到文件
     */
    public abstract DownloadInfo writeFile(ResponseBody body, File file, DownloadInfo downloadInfo) throws IOException;

    @Override
    public DownloadInfo apply(ResponseBody t) throws IOException {
        return writeFile(t, targetFile, downloadInfo);
    }
}
