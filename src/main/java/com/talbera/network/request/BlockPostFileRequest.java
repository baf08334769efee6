/*
 * Builds the multipart parts for one block of a chunked file upload. Every param becomes a
 * text/plain part. The block starting at the file's uploaded size is read once per call and sent
 * either Base64-encoded as text or raw with the file's MIME type, wrapped for progress. One
 * BlockFileReader is opened lazily and reused across blocks until closeReader. advanceOffset steps
 * the uploaded size back by the last block length.
 */
package com.talbera.network.request;

import com.talbera.network.okhttp.upload.UploadFile;
import com.talbera.network.okhttp.upload.block.BlockFileReader;
import com.talbera.network.okhttp.upload.block.BlockUploadInfo;
import com.talbera.network.okhttp.upload.requestbody.ProgressRequestBody;
import com.talbera.network.util.FileUtil;
import com.talbera.network.util.NLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 功能： post分块文件上传请求
 */
public class BlockPostFileRequest extends RetroRequest {

    //分块文件读取器
    private BlockFileReader fileReader;
    /**
     * Supplies the file, its uploaded offset, the block size, the part key and the listener.
     * readBlock overwrites its block size with the number of bytes actually read.
     */
    private BlockUploadInfo uploadInfo;
    private Map params;

    public BlockPostFileRequest(String baseUrl, String path, Map params, BlockUploadInfo uploadInfo) {
        this.baseUrl = baseUrl;
        this.path = path;
        this.params = params;
        this.uploadInfo = uploadInfo;
    }

    /**
     * 读取单个块
     */
    private byte[] readBlock(String file, long offset, int blockSize) {
        NLog.error("getBlockBytes", "position=" + offset + ", blockSize=" + blockSize);
        try {
            // The reader is created with the first file and block size and then reused, so another
            // file or size takes effect only after closeReader.
            if (fileReader == null) {
                fileReader = new BlockFileReader(file, blockSize);
            }
            byte[] bytes = fileReader.readBlock(offset);
            NLog.error("getBlockBytes", "read bytes: " + bytes.length);
            // Storing the real length matters for the last, short block. For example, if 1000
            // bytes remain and 4096 are requested, 1000 is stored, and advanceOffset later
            // subtracts that figure.
            uploadInfo.setBlockSize(bytes.length);
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
            // A block that cannot be read fails the upload rather than going out empty.
            throw new IllegalStateException("Cannot read the block at " + offset + " of " + file, e);
        }
    }

    /**
     * Releases the block file once the upload ends; a later read opens it again.
     */
    public void closeReader() {
        if (fileReader != null) {
            fileReader.close();
            fileReader = null;
        }
    }

    /**
     * 读取块文件，并返回base64字符串
     */
    private String readBlockEncoded(String file, long offset, int blockSize) {
        byte[] bytes = readBlock(file, offset, blockSize);
        return FileUtil.encodeBase64(bytes);
    }

    /**
     * 用进度监听包装body
     */
    private RequestBody wrapWithProgress(RequestBody body, UploadFile uploadFile) {
        // Both branches build the same wrapper. With a null listener, ProgressRequestBody still
        // counts bytes but reports nothing.
        RequestBody requestBody = null;
        if (uploadInfo.getProgressListener() != null) {
            requestBody = new ProgressRequestBody(body, uploadFile, uploadInfo.getProgressListener());
        } else {
            requestBody = new ProgressRequestBody(body, uploadFile, null);
        }
        return requestBody;
    }

    /**
     * 构建body
     */
    public Map buildBody() {
        Map bodyMap = new HashMap();
        //添加键值对请求参数
        for (Map.Entry<String, String> catalog : ((Set<Map.Entry>) params.entrySet())) {
            RequestBody body = RequestBody.create(MediaType.parse("text/plain"), catalog.getValue());
            bodyMap.put(catalog.getKey(), body);
        }
        //上传数据块
        UploadFile uploadFile = uploadInfo.getUploadFile();
        // The file name is used as a filesystem path. File.length returns 0 for a missing file,
        // and that 0 becomes the recorded total size.
        File file = new File(uploadFile.getName());
        NLog.error("BlockRequest", "fileSize=" + file.length());
        uploadFile.setTotalSize(file.length());

        RequestBody blockBody;
        // Both modes read from the uploaded size as the offset and narrow the block size to int.
        // Chunked mode sends Base64 text; otherwise raw bytes go out with a MIME type derived from
        // the name.
        if (uploadInfo.isChunked()) {
            String uploadBlock = readBlockEncoded(uploadFile.getName(),
                    uploadInfo.getUploadFile().getUploadedSize(), (int) uploadInfo.getBlockSize());
            // A null encoding is sent as an empty text part.
            blockBody = RequestBody.create(MediaType.parse("text/plain"),
                    uploadBlock == null ? "" : uploadBlock);
        } else {
            byte[] bytes = readBlock(uploadFile.getName(),
                    uploadInfo.getUploadFile().getUploadedSize(), (int) uploadInfo.getBlockSize());
            blockBody = RequestBody.create(MediaType.parse(FileUtil.getMimeType(uploadFile.getName())), bytes);
        }
        // The block part is added under the configured key after the params, so a param with the
        // same key is replaced.
        bodyMap.put(uploadInfo.getBlockKey(), wrapWithProgress(blockBody, uploadFile));
        return bodyMap;
    }

    /**
     * 校准段偏移
     */
    public void advanceOffset() {
        // Moves the uploaded size back by the last block length and stores the result both as the
        // real-time figure and on the file. For example, 8192 uploaded with a 4096-byte block
        // gives 4096.
        long revise = uploadInfo.getUploadFile().getUploadedSize() - uploadInfo.getBlockSize();
        //修正
        uploadInfo.setRealTimeUploaded(revise);
        uploadInfo.getUploadFile().setUploadedSize(revise);
    }

    public Map getParams() {
        return params;
    }


    public static class Builder extends RetroBuilder<Builder> {
    }
}
