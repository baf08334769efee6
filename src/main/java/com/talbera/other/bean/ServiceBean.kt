package com.talbera.other.bean

/**
 * One entry of the WeChat customer-service list: the name the row shows.
 */
data class ServiceBean(val name: String)
