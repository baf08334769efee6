package com.talbera.network.okhttp.download.responsebody;

import com.talbera.network.okhttp.download.listener.ResponseBodyProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 下载响应体
 */
public class DownloadResponseBody extends ResponseBody {
    /**
     * 真实的 ResponseBody
     */
    private ResponseBody                    responseBody;
    /**
     * 下载进度回调监听器
     */
    private ResponseBodyProgressListener listener;
    /**
     * Created once, so repeated source() calls share one counting wrapper and one byte count.
     */
    private BufferedSource                  bufferedSource;

    public DownloadResponseBody(ResponseBody responseBody, ResponseBodyProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    /**
     * Returns a {@link Source} that wraps the response body {@link
     * ResponseBody#source() source}, counting bytes read and notify the {@link #listener}.
     */
    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {

            /** 已读数据量 */
            long bytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesCount;
                bytesCount = super.read(sink, byteCount);
                // 累计已读数据量
                bytesRead += bytesCount != -1 ? bytesCount : 0;
                // 通知进度
                if (null != listener) {
                    // 一旦数据全部读完，标记完成
                    boolean isRead = bytesCount == -1;
                    // Called on every read, including the final -1 read that marks the end. The
                    // total is the content length of this response, -1 when unknown, and covers
                    // only the requested range.
                    listener.onProgress(bytesRead, responseBody.contentLength(), isRead);
                }
                return bytesCount;
            }
        };
    }

    /** Returns the content length read from the response headers. */
    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    /** Returns the content type read from the response headers. */
    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    /** Returns a {@link BufferedSource} that counts bytes read and notify the {@link #listener}. */
    @Override
    public BufferedSource source() {
        if (null == bufferedSource) {
            // Only bytes consumed through this wrapped source are counted and reported to the
            // listener.
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }
}
