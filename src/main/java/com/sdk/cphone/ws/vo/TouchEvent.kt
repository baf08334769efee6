package com.sdk.cphone.ws.vo

/**
 * One touch, touchEvent's "touchEvent" object: action (0 down, 1 up, 2 move, 3 cancel), the x and
 * y of every point in the cloud phone's pixels, their pressures, and the time in microseconds.
 */
class TouchEvent {
    var action: Int? = null
    var x: IntArray? = null
    var y: IntArray? = null
    var pressure: FloatArray? = null
    var timestamp: Long? = null
}
