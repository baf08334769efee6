package com.sdk.cphone.ws.vo

/**
 * Client settings pushed to the cloud phone as syncConfig's data: {"clientInputMethod":n}, the
 * input method choice (the device's own input method or the cloud phone's).
 */
class ClientConfigItem {
    var clientInputMethod: Int? = null
}
