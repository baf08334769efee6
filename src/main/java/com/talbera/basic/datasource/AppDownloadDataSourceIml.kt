/*
 * Fetches a file from the given URL through the shared BasicApiInterface as a raw ResponseBody,
 * and leaves reading the stream to the caller.
 */
package com.talbera.basic.datasource

import com.talbera.basic.api.BasicApiInterface
import com.talbera.basic.api.BasicApiManager
import okhttp3.ResponseBody

class AppDownloadDataSourceIml {
    suspend fun downloadApk(fileUrl: String): ResponseBody {
        return (BasicApiManager.api as BasicApiInterface).downloadApk(fileUrl)
    }
}
