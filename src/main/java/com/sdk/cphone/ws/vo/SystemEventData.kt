package com.sdk.cphone.ws.vo

/**
 * The data of a systemEvent the SDK sends: {"opType":"commit_text"|"clipboard_copy","text":...,
 * "paste":true|false}.
 */
class SystemEventData {
    var opType: String? = null
    var text: String? = null
    var paste: Boolean? = null
}
