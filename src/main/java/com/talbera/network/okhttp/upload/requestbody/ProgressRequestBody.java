/*
 * Wraps an OkHttp RequestBody so that, as writeTo streams it, each chunk written to the network
 * sink reports cumulative bytes for one UploadFile to a RequestBodyProgressListener. Length and
 * media type come from the wrapped body. Writes go through a ForwardingSink that Okio buffers, and
 * a final flush pushes the last bytes through the counter.
 */
package com.talbera.network.okhttp.upload.requestbody;

import com.talbera.network.okhttp.upload.RequestBodyProgressListener;
import com.talbera.network.okhttp.upload.UploadFile;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    private final RequestBody body;
    private final UploadFile file;
    private final RequestBodyProgressListener listener;

    public ProgressRequestBody(RequestBody body, UploadFile uploadFile, RequestBodyProgressListener listener) {
        this.body = body;
        this.file = uploadFile;
        this.listener = listener;
    }

    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            //当前写入字节数
            long bytesWritten = 0L;
            //总字节长度，避免多次调用contentLength()方法
            long contentLength = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Bytes are passed on before counting, so a write that throws reports no progress
                // for its chunk.
                super.write(source, byteCount);
                // The length is fetched on the first write. A length of 0 is fetched again on
                // every write, while -1 for an unknown length is kept, so done never becomes true.
                if (contentLength == 0L) {
                    contentLength = contentLength();
                }
                bytesWritten += byteCount;
                if (listener != null) {
                    // done is true when the count equals the length. For example, writes of 8192
                    // and 1808 bytes to a 10000-byte body report 8192, then 10000 with done.
                    listener.onProgress(file, bytesWritten, contentLength, bytesWritten == contentLength);
                }
            }
        };
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        BufferedSink progressSink = Okio.buffer(wrapSink(bufferedSink));
        body.writeTo(progressSink);
        // Flushing pushes bytes still held in the Okio buffer through the counting sink, so the
        // last progress call happens before writeTo returns.
        progressSink.flush();
    }
}
