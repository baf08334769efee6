package com.talbera.basic.bean;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Read access to a file from a start position; the constructor throws for a missing or unreadable
 * file. The file is closed again at once: only its length is kept.
 */
public class FileAccessI {

    private final long fileLength;

    public FileAccessI(String path, long pos) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            file.seek(pos);
            fileLength = file.length();
        }
    }

    /** Length of the whole file in bytes, whatever the start position. */
    public long getFileLength() {
        return fileLength;
    }
}
