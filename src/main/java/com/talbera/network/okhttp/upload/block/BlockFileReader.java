/*
 * Reads a file in fixed-size blocks at any byte offset, so an upload can resume from a given
 * position. The constructor opens one read-only random-access handle and one block-sized buffer,
 * and every read shares both. Both methods synchronize on the reader, and after close the handle
 * is null, so later reads yield an empty array.
 */
package com.talbera.network.okhttp.upload.block;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

public class BlockFileReader {

    private RandomAccessFile file;
    private byte[] buffer;

    public BlockFileReader(String filePath, int blockSize) throws FileNotFoundException, IllegalAccessException {
        File targetFile = new File(filePath);
        if (!targetFile.exists()) {
            throw new IllegalAccessException("file not exist");
        }
        buffer = new byte[blockSize];
        file = new RandomAccessFile(filePath, "r");
    }

    /**
     * Releases the underlying file; later reads return an empty array.
     */
    public synchronized void close() {
        if (file == null) {
            return;
        }
        try {
            file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        file = null;
    }

    /**
     * 随机读取，支持断点读取
     * 按照构造时传入的 blockSize 读取指定块的大小
     *
     * @param offset 读取的起始字节位置
     * @return 当前块的数据，超出文件长度或读取失败时返回空数组
     */
    public synchronized byte[] readBlock(long offset) {
        try {
            if (file == null || offset >= file.length()) {
                return new byte[0];
            }
            file.seek(offset);
            int readLen = file.read(buffer);
            // A full read returns the shared buffer itself, which the next read overwrites. Only a
            // short final block is copied: with 300 bytes left and blockSize 1024, the result is a
            // 300-byte array.
            byte[] data = buffer;
            if (readLen < buffer.length && readLen > 0) {
                data = Arrays.copyOf(buffer, readLen);
            }
            return data;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }
}
