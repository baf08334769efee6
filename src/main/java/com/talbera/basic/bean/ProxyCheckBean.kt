/*
 * Serializable proxy check result that carries the ping status as a plain string.
 */
package com.talbera.basic.bean

import java.io.Serializable

data class ProxyCheckBean(val pingStatus: String) : Serializable
