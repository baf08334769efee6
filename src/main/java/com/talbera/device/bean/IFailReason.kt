package com.talbera.device.bean

/**
 * Implementers supply both strings; neither return type allows null.
 */
interface IFailReason {
    fun getInstanceName(): String
    fun getReason(): String
}
