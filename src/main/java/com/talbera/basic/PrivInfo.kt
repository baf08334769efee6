/*
 * Caches device identifiers behind a consent flag: each public getter first checks isAgreePrivacy
 * and returns an empty string without touching the device when it is false. Otherwise each value
 * is fetched from PhoneMsgUtils and kept in a private field of this singleton, so later calls
 * return the cached copy. getUniqueCUID builds on getPhoneAndroidId, mixing the Android ID with
 * the serial and Build fields into an uppercase MD5 hex string. refreshPhoneImei skips the cache
 * check, so a later getPhoneImei returns the refreshed value.
 */
package com.talbera.basic

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.talbera.basic.utils.PhoneMsgUtils
import com.talbera.libutil.commonutil.Clog
import com.google.gson.JsonObject
import java.security.MessageDigest
import java.util.Locale
import kotlin.jvm.JvmStatic

object PrivInfo {

    private const val TAG = "PrivInfo"

    private var imei = ""

    @JvmStatic
    fun getPhoneImei(context: Context): String {
        if(!isAgreePrivacy(context)) return ""
        // Empty means not yet fetched, so an empty result from PhoneMsgUtils is asked for again on
        // the next call; simOperator and ip follow the same rule.
        if (TextUtils.isEmpty(imei)) {
            Clog.d(TAG, "调取方法获得getPhoneImei")
            imei = PhoneMsgUtils.getPhoneImei(context)
        }
        Clog.d(TAG, "getPhoneImei:$imei")
        return imei
    }

    /**
     * An empty Android ID still counts as a final result here: once this flag is set, the stored
     * value is returned without asking PhoneMsgUtils again, unlike imei, simOperator and ip.
     */
    private var androidIdLoaded = false
    private var androidId = ""

    @JvmStatic
    fun getPhoneAndroidId(context: Context): String {
        if (!isAgreePrivacy(context)) {
            return ""
        }
        if (androidIdLoaded) {
            Clog.d(TAG, "androidIdLoaded getPhoneAndroidId:$androidId")
            return androidId
        }
        if (TextUtils.isEmpty(androidId)) {
            Clog.d(TAG, "调取方法获得getPhoneAndroidId")
            androidId = PhoneMsgUtils.getPhoneAndroidId(context)
        }
        androidIdLoaded = true
        Clog.d(TAG, "getPhoneAndroidId:$androidId")
        return androidId
    }

    private var simOperator = ""

    @JvmStatic
    fun getPhoneSimOperator(context: Context?): String {
        if(!isAgreePrivacy(context)) return ""
        if (TextUtils.isEmpty(simOperator)) {
            Clog.d(TAG, "调取方法获得getPhoneSimOperator")
            simOperator = PhoneMsgUtils.getPhoneSimOperator(context)
        }
        Clog.d(TAG, "getPhoneSimOperator:$simOperator")
        return simOperator
    }

    private var ip = ""

    @JvmStatic
    fun getIp(context: Context): String {
        if(!isAgreePrivacy(context)) return ""
        if (TextUtils.isEmpty(ip)) {
            Clog.d(TAG, "调取方法获得getIPAddress")
            ip = PhoneMsgUtils.getIPAddress(context)
        }
        Clog.d(TAG, "getPhoneImei:$ip")
        return ip
    }

    private var cuid = ""

    @JvmStatic
    fun getUniqueCUID(context: Context): String {
        if (!isAgreePrivacy(context)) {
            return ""
        }
        if (TextUtils.isEmpty(cuid)) {
            // This placeholder is kept if getPhoneAndroidId throws, so the hash input still ends
            // with a fixed value.
            var androidID = "android_id"
            try {
                androidID = getPhoneAndroidId(context)
            } catch (ignored: Exception) {
            }
            Clog.d("getUniqueCUID", " android_id :$androidID")


            var serial: String? = "serial"
            try {
                // Reads Build.SERIAL as a static field by name, with a null receiver; any failure,
                // including a null value reaching toString, leaves the "serial" placeholder.
                serial = Build::class.java.getField("SERIAL")[null].toString()
            } catch (ignored: Exception) {
            }
            Clog.d("getUniqueCUID", " serial :$serial")

            // 一些变动比较少的手机修饰参数拼接成一个长字符串
            val buildParams =
                "35" + Build.BOARD + Build.BRAND + Build.CPU_ABI + Build.DEVICE + Build.DISPLAY + Build.HOST + Build.ID + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.TAGS + Build.TYPE + Build.USER
            // The input is the serial, then "35" with the Build fields, then the Android ID;
            // trimming and removing every space keeps the hash unaffected by spaces in those
            // fields.
            val allInfo = "$serial$buildParams$androidID"
            var rawid = allInfo.trim().replace(" ", "")
            // 用MD5再封装一下
            val md = MessageDigest.getInstance("MD5")
            md.run {
                update(rawid.toByteArray(), 0, rawid.length)
                var raw: ByteArray = digest()
                rawid = ""
                // Each byte is masked to 0..255 and written as two hex digits, with a leading zero
                // for values up to 0xF, e.g. 0x0A gives "0a" and 0xB7 gives "b7". The 16-byte MD5
                // digest therefore yields 32 characters.
                raw.forEach {
                    val b = it.toInt() and 0xFF
                    if (b <= 0xF) {
                        rawid += "0"
                    }
                    rawid += Integer.toHexString(b) // 16进制
                }
            }
            // Locale.ROOT keeps the uppercase result the same under any device locale, e.g. "0a"
            // becomes "0A".
            cuid = rawid.uppercase(Locale.ROOT) // 统一大写

            val jsonObject = JsonObject()
            jsonObject.addProperty("BRAND", Build.BRAND)
            jsonObject.addProperty("CPU_ABI", Build.CPU_ABI)
            jsonObject.addProperty("DEVICE", Build.DEVICE)
            jsonObject.addProperty("DISPLAY", Build.DISPLAY)
            jsonObject.addProperty("HOST", Build.HOST)
            jsonObject.addProperty("ID", Build.ID)
            jsonObject.addProperty("MANUFACTURER", Build.MANUFACTURER)
            jsonObject.addProperty("MODEL", Build.MODEL)
            jsonObject.addProperty("PRODUCT", Build.PRODUCT)
            jsonObject.addProperty("TAGS", Build.TAGS)
            jsonObject.addProperty("TYPE", Build.TYPE)
            jsonObject.addProperty("USER", Build.USER)
            jsonObject.addProperty("ANDROID_ID", androidID)
            jsonObject.addProperty("SERIAL", serial)
            jsonObject.addProperty("CUID", cuid)
        }
        Clog.d(TAG, "getUniqueCUID:$cuid")
        return cuid
    }

    /**
     * Consent comes only from SingletonHolder.AGREE_PRIVACY; the context argument is not
     * consulted.
     */
    private fun isAgreePrivacy(appContext: Context?): Boolean {
        return SingletonHolder.AGREE_PRIVACY
    }

    /**
     * When consent is given, the IMEI is always queried again and the cache is overwritten, so
     * getPhoneImei afterwards returns this value. Without consent the cache is left as it is.
     */
    @JvmStatic
    fun refreshPhoneImei(context: Context): String {
        if(!isAgreePrivacy(context)) return ""
        Clog.d(TAG, "获取权限后更新imei")
        imei = PhoneMsgUtils.getPhoneImei(context)
        Clog.d(TAG, "getPhoneImei:$imei")
        return imei
    }

}
