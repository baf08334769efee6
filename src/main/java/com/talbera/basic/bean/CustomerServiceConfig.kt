/*
 * Immutable settings where every field has a default; isEnabled is true only when the switch value
 * is exactly 1, so the default instance is off.
 */
package com.talbera.basic.bean

data class CustomerServiceConfig(
    val customerServiceSwitch: Int = 0, // 0-关闭，1-开启
    val accessType: Int = 0,
    val thirdPartyName: String = "",
    val channelUrl: String = "",
    val qrCodeFileUrl: String = ""
) {
    val isEnabled: Boolean get() = customerServiceSwitch == 1
}
