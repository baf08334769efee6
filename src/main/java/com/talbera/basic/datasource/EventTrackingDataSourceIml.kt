/*
 * Reports events to the server either as a multipart upload of a file plus four text fields or as
 * a plain call with the same four strings. In both cases the server's result is returned as is.
 */
package com.talbera.basic.datasource

import com.talbera.basic.api.BasicApiInterface
import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.ApiBaseResult
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class EventTrackingDataSourceIml {
    suspend fun eventTracking(
        appId: String,
        uploadType: String,
        event: String,
        msg: String,
        file: File,
    ): ApiBaseResult<Any> {
        // Each string becomes its own text/plain part. They are passed by position, so their order
        // must match the interface's parameters.
        val params = RequestBody.create("text/plain".toMediaType(), appId)
        val params2 = RequestBody.create("text/plain".toMediaType(), uploadType)
        val params3 = RequestBody.create("text/plain".toMediaType(), event)
        val params4 = RequestBody.create("text/plain".toMediaType(), msg)
        val requestFile = RequestBody.create(
            "multipart/form-data".toMediaType(), file
        )
        // The file is sent under the form field upload_file_minidump with its own file name.
        val filePart =
            MultipartBody.Part.createFormData("upload_file_minidump", file.name, requestFile)
        return (BasicApiManager.api as BasicApiInterface).eventTracking(
            filePart, params, params2, params3, params4
        )
    }

    suspend fun eventTracking(
        appId: String,
        uploadType: String,
        event: String,
        msg: String,
    ): ApiBaseResult<Any> {
        return (BasicApiManager.api as BasicApiInterface).eventTracking(
            appId, uploadType, event, msg
        )
    }
}
