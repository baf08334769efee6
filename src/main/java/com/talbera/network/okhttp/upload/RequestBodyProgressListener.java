/*
 * Callback that receives an upload file together with its progress, its content length and a done
 * flag.
 */
package com.talbera.network.okhttp.upload;

public interface RequestBodyProgressListener {

    void onProgress(UploadFile file, long progress, long contentLength, boolean done);

}
