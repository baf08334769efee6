/*
 * Mutable holder for a gateway, TCP port, protocol name and extra parameter string.
 */
package com.talbera.basic.bean

class InstanceControlInfo(var gateway: String, var tcpPort: Int, var protocol: String, var extraParams: String) {
}
