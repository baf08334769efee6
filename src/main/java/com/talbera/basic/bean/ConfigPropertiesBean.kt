/*
 * Pairs a dictType string with a mutable list of label/value ConfigBean entries.
 */
package com.talbera.basic.bean

data class ConfigPropertiesBean(var dictType: String, var dictList: MutableList<ConfigBean>)
