/*
 * Chunked file upload calls through BasicApiManager.api. uploadInit registers a file by instance,
 * name, fingerprint and size and returns a SpeedUploadBean. uploadFile posts one multipart request
 * with the file and its chunk metadata to a caller-given url. cancelFile aborts by record id.
 * fileRecordId is the value that links uploadFile and cancelFile to the same record.
 */
package com.talbera.basic.datasource

import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.SpeedUploadBean
import com.talbera.libutil.commonutil.Clog
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UploadDataSourceIml {

    suspend fun uploadInit(
        instanceId: Long,
        fileName: String,
        fingerPrint: String,
        automaticInstall: Int,
        fileSize: String
    ): ApiBaseResult<SpeedUploadBean>? {
        return BasicApiManager.api.uploadInit(
            instanceId, fileName, fingerPrint, automaticInstall, fileSize
        )
    }

    suspend fun uploadFile(
        url: String,
        fileRecordId: Long,
        file: File,
        chunkSize: Long,
        currentChunkNumber: Long,
        totalChunks: Long,
        fingerPrint: String
    ): ApiBaseResult<Any>? {
        // Every argument is logged under the tag uploadLogic before the request is built.
        Clog.d("uploadLogic", "uploadFile：url：$url")
        Clog.d("uploadLogic", "uploadFile：fileRecordId$fileRecordId")
        Clog.d("uploadLogic", "uploadFile：file$file")
        Clog.d("uploadLogic", "uploadFile：chunkSize$chunkSize")
        Clog.d("uploadLogic", "uploadFile：currentChunkNumber$currentChunkNumber")
        Clog.d("uploadLogic", "uploadFile：totalChunks$totalChunks")
        Clog.d("uploadLogic", "uploadFile：fingerPrint$fingerPrint")

        // Each numeric field becomes a text/plain part holding its decimal string; for example,
        // chunkSize 1048576 is sent as "1048576".
        val requestRecordId =
            RequestBody.create("text/plain".toMediaTypeOrNull(), fileRecordId.toString())
        val requestChunkSize =
            RequestBody.create("text/plain".toMediaTypeOrNull(), chunkSize.toString())
        val requestCurrentChunkNumber =
            RequestBody.create("text/plain".toMediaTypeOrNull(), currentChunkNumber.toString())
        val requestTotalChunks =
            RequestBody.create("text/plain".toMediaTypeOrNull(), totalChunks.toString())
        val requestFingerPrint = RequestBody.create("text/plain".toMediaTypeOrNull(), fingerPrint)

        // The body is built from the File object passed in. chunkSize and currentChunkNumber reach
        // the server only as the text fields above.
        val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        // The form field is named "file", and file.name is used as the uploaded filename.
        val requestPart = MultipartBody.Part.createFormData("file", file.name, requestFile)
        return BasicApiManager.api.uploadFile(
            url,
            requestPart,
            requestRecordId,
            requestChunkSize,
            requestCurrentChunkNumber,
            requestTotalChunks,
            requestFingerPrint
        )
    }

    suspend fun cancelFile(fileRecordId: Long): ApiBaseResult<Any>? {
        return BasicApiManager.api.uploadCancel(fileRecordId)
    }
}
