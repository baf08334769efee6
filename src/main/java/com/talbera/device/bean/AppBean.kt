/*
 * Serializable app entry, returned in a list by getInstanceApps.
 */
package com.talbera.device.bean

import java.io.Serializable

data class AppBean(val packageName: String, val appName: String, val appIconUrl: String,val systemApp:Boolean) : Serializable
