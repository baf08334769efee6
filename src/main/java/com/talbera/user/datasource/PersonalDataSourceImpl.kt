/*
 * Forwards user-profile requests to UserApiManager.api. A profile update sends either a text user
 * name or a file part, never both, alongside a message-count query and a profile fetch; results
 * are returned unmapped.
 */
package com.talbera.user.datasource

import com.talbera.basic.data.http.ext.HttpUrlExt
import com.talbera.user.api.UserApiManager
import java.io.File
import okhttp3.MultipartBody
import okhttp3.RequestBody

class PersonalDataSourceImpl {

    /**
     * 上传文件，file 为空时只提交文本
     */
    suspend fun uploadFile(file: File?, userName: String) =
        if (file == null) {
            // The name goes as a text/plain body in the second argument while the file part stays
            // null.
            val requestBody = RequestBody.create(HttpUrlExt.parseMediaOrNull("text/plain"), userName)
            UserApiManager.api.updateUserInfo(null, requestBody)
        } else {
            val requestBody = RequestBody.create(HttpUrlExt.parseMedia("multipart/form-data"), file)
            // The form field is named "file" and carries the file's own name; the user name is not
            // sent here.
            val body = MultipartBody.Part.createFormData("file", file.name, requestBody)
            UserApiManager.api.updateUserInfo(body, null)
        }

    suspend fun getMessageCounts(
        category: String,
        readMark: String,
        timeFrom: String,
    ) = UserApiManager.api.getMessageCounts(category, readMark, timeFrom)

    suspend fun getPersonalInfo() = UserApiManager.api.getUserProfile()
}
