/*
 * Mutable label/value string pair, compared and copied by value as a data class.
 */
package com.talbera.basic.bean

data class ConfigBean(var label: String, var value: String)
