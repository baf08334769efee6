/*
 * Serializable request body carrying the list of ProxyItemReqBean entries to add.
 */
package com.talbera.basic.bean

import java.io.Serializable

data class AddProxyReqBean(
    val ipList: List<ProxyItemReqBean>
):Serializable
