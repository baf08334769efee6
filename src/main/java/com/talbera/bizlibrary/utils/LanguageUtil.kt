/*
 * Switches the app's display language and reads the device language. changeLanguage sets the JVM
 * default Locale and writes the locale into the context's Configuration. It then builds a Context
 * from that configuration, pushes the configuration into that Context's Resources and the
 * application Resources, and returns the new Context.
 */
package com.talbera.bizlibrary.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import com.talbera.libutil.commonutil.Clog
import java.util.Locale

object LanguageUtil {

    /**
     * 语言转换
     */
    fun changeLanguage(context: Context, languageCode: String): Context {
        Clog.d("LanguageUtil", "changeLanguage languageCode: $languageCode")
        // A tag such as zh-CN gives language zh and country CN; forLanguageTag does not reject an
        // ill-formed tag but ignores the first bad subtag and everything after it.
        val locale = Locale.forLanguageTag(languageCode)
        Locale.setDefault(locale)
        val configuration: Configuration = context.resources.configuration
        // setLocales with a LocaleList exists from API 24; older versions only have the single
        // locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(LocaleList(locale))
        } else {
            configuration.locale = locale
        }
        val localeContext = context.createConfigurationContext(configuration)
        //update
        localeContext.resources.updateConfiguration(
            configuration,
            localeContext.resources.displayMetrics
        )
        //update
        localeContext.applicationContext.resources.updateConfiguration(
            configuration,
            localeContext.resources.displayMetrics
        )
        Clog.d("LanguageUtil", "changeLanguage after: " + Locale.getDefault())
        return localeContext
    }

    /**
     * 根据原始语言获取跟服务端匹配的 languageCode
     */
    fun getLanguageCode(languageType: String): String {
        if (languageType == "") {
            return ""
        }
        if (languageType == "") {
            return ""
        }
        return getSystemLanguage()
    }

    /**
     * 根据服务端的值匹配原始语言类型
     */
    fun getServerLanguageCode(language: String): String {
        if (language == "") {
            return ""
        }
        return ""
    }

    /**
     * 获取系统语言
     */
    fun getSystemLanguage(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Reads Resources.getSystem(), the device-wide configuration, not the context changed
            // by changeLanguage, and returns only the language part, e.g. zh for zh-CN.
            Resources.getSystem().configuration.locales[0].language
        } else {
            Resources.getSystem().configuration.locale.language
        }
    }
}
