/*
 * Serializable result of adding proxies, with the added proxies split into a success list and a
 * fail list.
 */
package com.talbera.basic.bean

import java.io.Serializable

data class ProxyAddResultBean(
    var successList: List<ProxyIpBean>,
    var failList: List<ProxyIpBean>,
) : Serializable
