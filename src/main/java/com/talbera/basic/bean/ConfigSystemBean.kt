/*
 * Mutable key/value string pair; configKey and configValue are both non-null.
 */
package com.talbera.basic.bean

data class ConfigSystemBean(var configKey: String, var configValue: String)
