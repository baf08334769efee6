/*
 * Names the keys under which system configuration values are looked up; each constant is a key
 * string, not the setting's value.
 */
package com.talbera.basic.global

object SystemConfigKey {

    //操作系统版本
    const val PROPERTIES_OS_VERSION = "rms_os_version"

    //是否开启代理ip功能
    const val PROPERTIES_PROXY_TYPE = "rms_proxy_ip_type"

    //代理ip转发协议 1:http1.1;2:http2.0;3:moc'k
    const val PROPERTIES_PROXY_PROTOCOL = "rms_proxy_ip_protocol"

    // 投屏预览刷新时间
    const val PREVIEW_TIME_INTERVAL = "rms_client_screen_interval"

    // 每单sku限购数量
    const val LIMIT_SELECT_TRANSACTION = "trade_sku_max_limit_per_order"

}
