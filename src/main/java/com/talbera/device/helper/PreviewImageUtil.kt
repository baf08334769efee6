/*
 * Downloads and decodes a preview bitmap over HTTP within a time budget read from the system
 * config, returning null when the request fails or runs past the budget.
 */
package com.talbera.device.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.talbera.basic.global.GlobalData
import com.talbera.libutil.commonutil.Clog
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL

object PreviewImageUtil {
    @Throws(SocketTimeoutException::class)
    private fun checkTimeout(startTime: Long, timeout: Long) {
        if (System.currentTimeMillis() - startTime > timeout) {
            throw SocketTimeoutException("Operation timed out")
        }
    }

    fun loadBitmap(url: String): Bitmap? {
        // The budget comes from rms_client_screen_interval, defaulting to 500 ms; this parse sits
        // outside the try, so a non-numeric entry throws to the caller.
        val timeout =
            (GlobalData.systemConfigMap["rms_client_screen_interval"]
                ?: "500").toLong()
        Clog.d("screenshotLogic", "loadBitmap：$url")
        var bitmap: Bitmap? = null
        var connection: HttpURLConnection? = null
        try {
            val startTime = System.currentTimeMillis()
            val urlConnection = URL(url).openConnection()
            connection = urlConnection as HttpURLConnection
            connection.doInput = true
            // Socket timeouts are capped at 3000 ms each, while checkTimeout compares total
            // elapsed time with the uncapped budget; with 5000 ms, connect and read may each take
            // 3000 ms, but the load fails past 5000 ms in total.
            connection.connectTimeout = timeout.toInt().coerceAtMost(3000)  // 设置连接超时时间
            connection.readTimeout = timeout.toInt().coerceAtMost(3000)  // 设置读取超时时间
            connection.useCaches = true
            connection.setRequestProperty("Connection", "close")
            connection.connect()
            checkTimeout(startTime, timeout)  // 检查是否超时

            val inputStream = connection.inputStream
            checkTimeout(startTime, timeout)  // 检查是否超时
            bitmap = BitmapFactory.decodeStream(inputStream)
            // A bitmap already decoded is dropped if decoding pushed time past the budget;
            // decodeStream may also return null for unreadable data.
            checkTimeout(startTime, timeout)  // 检查是否超时
        } catch (e: SocketTimeoutException) {
            return null
        } catch (e: Exception) {
            return null
        } finally {
            // Runs on every path, including the early null returns, so the connection is released
            // each time.
            connection?.disconnect()
        }
        return bitmap
    }
}
