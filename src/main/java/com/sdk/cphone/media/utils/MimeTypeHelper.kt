/*
 * Classifies a file by reading its first eight bytes and comparing them against fixed signatures.
 * It returns UNKNOWN when the file is missing, holds fewer than eight bytes or matches none.
 */
package com.sdk.cphone.media.utils

import java.io.File
import java.io.RandomAccessFile
import java.util.Arrays

object MimeTypeHelper {

        enum class MimeType {
            UNKNOWN,
            PNG,
            JPEG,
        }

        /**
         * Reads up to len bytes from offset, shrinking the buffer to what remains; reading 8 bytes
         * from offset 0 of a 5-byte file yields 5 bytes. Returns null when offset lies outside the
         * file.
         */
        private fun readBytesFromFile(file: File, offset: Long, len: Int): ByteArray? {
            val fileSize = file.length()
            if (offset < 0 || offset >= fileSize) return null
            var buffSize = len
            if (len > fileSize - offset) {
                buffSize = (fileSize - offset).toInt()
            }
            val randomAccessFile = RandomAccessFile(file, "")
            randomAccessFile.seek(offset)
            val result = ByteArray(buffSize)
            randomAccessFile.read(result)
            randomAccessFile.close()
            return result
        }

        fun getFileMimeType(path: String): MimeType {
            val file = File(path)

            if (!file.exists()) return MimeType.UNKNOWN

            val offset = 0L
            val buff = readBytesFromFile(file, offset, 8)
            if (buff == null || buff.size != 8) return MimeType.UNKNOWN

            val pngArr = byteArrayOf()
            if (Arrays.equals(pngArr, buff)) return MimeType.PNG

            if (Arrays.equals(byteArrayOf(), byteArrayOf(buff[0], buff[1]))) return MimeType.JPEG

            return MimeType.UNKNOWN
        }
}
