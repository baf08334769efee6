/*
 * Header name, and the values of that header that HttpManager maps to configured hosts.
 */
package com.talbera.basic.data.network

object URLConstant {
    const val DOMAIN = "domain"
    const val COMMON_HOST = "common_host"
    const val CORE_HOST = "core_host"
    const val REPORT_HOST = "report_host"
    const val PAY_HOST = "pay_host"
    const val COMMAND_HOST = "command_host"
}
