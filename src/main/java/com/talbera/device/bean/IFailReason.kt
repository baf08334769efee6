/*
 * Serializable contract exposing an instance name and a read-only failure reason string.
 */
package com.talbera.device.bean

import java.io.Serializable

interface IFailReason : Serializable {
    val instanceName: String
    val reason: String
}
