/*
 * Mutable serializable pairing of a locale string with a language name.
 */
package com.talbera.device.bean

import java.io.Serializable

data class LanguageBean(var locale: String, var languageName: String) : Serializable
