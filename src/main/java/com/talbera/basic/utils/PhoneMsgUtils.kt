/*
 * Gathers device and network details: Android ID, IMEI, SIM operator, current IP address, language
 * tag and time zone. The three public ID getters share cacheMap. Each returns its cached value
 * unless that value is empty or "_". Otherwise it queries the system and stores the result. "_"
 * marks a value that could not be read, so such lookups run again on the next call. A null context
 * returns "_" without touching the cache. The IP, language and time zone getters query the system
 * on every call.
 */
package com.talbera.basic.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.sys.PhoneMessageUtil
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.URLEncoder
import java.util.HashMap
import java.util.TimeZone

object PhoneMsgUtils {

    private const val TAG = "PhoneMsgUtils"

    const val TAG_ANDROID_ID = "android_id"
    const val TAG_IMEI = "imei"
    const val TAG_MAC = "mac"
    const val TAG_MEMORY_INFO = "memory_info"
    const val TAG_SIM_OPERATOR = "sim_operator"

    /**
     * Keyed by the TAG_ constants, it holds looked-up values for the life of the process. It is a
     * plain HashMap with no locking.
     */
    private val cacheMap = HashMap<String, String>(16)

    /**
     * 获取手机AndroidID
     */
    fun getPhoneAndroidId(context: Context?): String {
        var res = cacheMap[TAG_ANDROID_ID] ?: ""
        // An empty or "_" entry is looked up again. getAndroidId returns "" on failure, and that
        // is stored, so the next call queries again.
        if (TextUtils.isEmpty(res) || "_" == res) {
            res = if (context == null) {
                "_"
            } else {
                getAndroidId(context).also {
                    cacheMap[TAG_ANDROID_ID] = it
                }
            }
        }
        return res
    }

    /**
     * 获取手机AndroidID
     * Settings.Secure.ANDROID_ID
     */
    private fun getAndroidId(context: Context): String {
        // A null or empty result becomes the empty string.
        val res =
            Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return if (TextUtils.isEmpty(res) || res == null) {
            ""
        } else {
            res
        }
    }

    /**
     * 获取手机IMEI
     *
     */
    fun getPhoneImei(context: Context?): String {
        var res = cacheMap[TAG_IMEI] ?: ""
        if (TextUtils.isEmpty(res) || "_" == res) {
            res = if (context == null) {
                "_"
            } else {
                getIMEI(context).also {
                    cacheMap[TAG_IMEI] = it
                }
            }
        }
        // Logs the cache size on every call, including cache hits.
        Clog.d(TAG, "cacheMap size: ${cacheMap.size}")
        return res
    }

    /**
     * 手机IMEI信息
     *
     */
    @SuppressLint
    private fun getIMEI(context: Context?): String {
        if (context == null) {
            return "_"
        }
        // Without a TelephonyManager the result is "_".
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return "_"
        var device_id = ""
        var encode_id = "_"
        try {
            // Without READ_PHONE_STATE, device_id stays empty and "_" is returned.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // On O and later the IMEI is preferred, then the MEID. Older versions use
                // deviceId. Any exception, such as a SecurityException, gives "_".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    device_id = tm.imei ?: tm.meid ?: ""
                } else {
                    device_id = tm.deviceId ?: ""
                }
            }
            if (!TextUtils.isEmpty(device_id)) {
                // The identifier is returned URL-encoded in UTF-8.
                encode_id = URLEncoder.encode(device_id, "UTF-8")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            encode_id = "_"
        }
        return encode_id
    }

    /**
     * 获取Sim卡运营商
     */
    fun getPhoneSimOperator(context: Context?): String {
        var res = cacheMap[TAG_SIM_OPERATOR] ?: ""
        // An unknown operator maps to "_", so for such SIMs the lookup repeats on every call.
        if (TextUtils.isEmpty(res) || "_" == res) {
            res = if (context == null) {
                "_"
            } else {
                getSimOperatorInfo(context).also {
                    cacheMap[TAG_SIM_OPERATOR] = it
                }
            }
        }
        return res
    }

    /**
     * 获取Sim卡运营商
     */
    private fun getSimOperatorInfo(context: Context?): String {
        if (context == null) {
            return "_"
        }
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                ?: return "_"
        // simOperator is the MCC plus MNC string, e.g. "46001" gives "CUCC". Any code not listed,
        // including every non-matching network, gives "_".
        return when (telephonyManager.simOperator ?: return "_") {
            "46000", "46002" -> {
                //中国移动
                "CMCC"
            }

            "46001" -> {
                //中国联通
                "CUCC"
            }

            "46003" -> {
                //中国电信
                "CTCC"
            }

            else -> "_"
        }
    }

    /**
     * 获取连接网络的IP地址
     */
    fun getIPAddress(context: Context): String {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return ""
        val activeNetInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        // Only a connected active network counts. Mobile and Wi-Fi are handled, and every other
        // network type gives an empty string.
        return if (activeNetInfo != null && activeNetInfo.isConnected) {
            when {
                activeNetInfo.type == ConnectivityManager.TYPE_MOBILE -> {
                    // This path is not tied to the mobile interface; it returns the first
                    // non-loopback IPv4 address found on any interface.
                    getMobileIpAddress()
                }

                activeNetInfo.type == ConnectivityManager.TYPE_WIFI -> {
                    getWifiIpAddress(context)
                }

                else -> {
                    ""
                }
            }
        } else {
            ""
        }
    }

    private fun getWifiIpAddress(context: Context): String {
        var ipAddress = ""
        try {
            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                    ?: return ""
            val wifiInfo: WifiInfo = wifiManager.connectionInfo
            // The Wi-Fi address arrives as an int and is converted by PhoneMessageUtil. Any
            // exception leaves the result empty.
            ipAddress = PhoneMessageUtil.intIP2StringIP(wifiInfo.ipAddress)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        return ipAddress
    }

    /**
     * 遍历所有网络接口，返回第一个非回环的IPv4地址。
     */
    private fun getMobileIpAddress(): String {
        var ipAddress = ""
        try {
            val enNetI = NetworkInterface.getNetworkInterfaces()
            while (enNetI.hasMoreElements()) {
                val netI = enNetI.nextElement()
                val enumIpAddr = netI.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    // IPv6 addresses are skipped, so a device with only IPv6 addresses gets an
                    // empty string.
                    if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                        ipAddress = inetAddress.hostAddress ?: ""
                        return ipAddress
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        return ipAddress
    }

    /**
     * IETF BCP 47 中定义的标准的语言标签
     */
    fun getLanguageTag(): String {
        // Resources.getSystem() gives the system configuration, not any app-level locale override.
        // On N and later the first locale in the list is used.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales[0].toLanguageTag()
        } else {
            Resources.getSystem().configuration.locale.toLanguageTag()
        }
    }

    /**
     * Returns a zone ID such as "Asia/Shanghai", not an offset.
     */
    fun getTimeZone(): String = TimeZone.getDefault().id
}
