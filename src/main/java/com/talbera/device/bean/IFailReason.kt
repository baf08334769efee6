package com.talbera.device.bean

/**
 * Implementers supply both strings; neither return type allows null.
 */
interface IFailReason {
    val instanceName: String
    val reason: String
}
