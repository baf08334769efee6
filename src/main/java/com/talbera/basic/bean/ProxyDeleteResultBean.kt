/*
 * Serializable proxy deletion result that holds only a list of success strings.
 */
package com.talbera.basic.bean

import java.io.Serializable

data class ProxyDeleteResultBean(var successList: List<String>) : Serializable
