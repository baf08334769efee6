/*
 * Implements IFailReason by storing a mutable instance name and reason string.
 */
package com.talbera.device.bean

data class ReasonBean(
    override var instanceName: String, override var reason: String
) : IFailReason
