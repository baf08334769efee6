package com.sdk.cphone.coresdk

import com.sdk.cphone.ws.vo.TouchEvent

/**
 * A touch as sent to the cloud phone: the event (action, points in the cloud phone's pixels,
 * pressures, time in microseconds) and the number of points.
 */
data class UserTouchEvent(val touchEvent: TouchEvent, val pointCount: Int)
