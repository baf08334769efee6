package com.sdk.cphone.coresdk

/**
 * Hears of the user's input on the player as it is sent to the cloud phone; called off the main
 * thread.
 */
interface UserEventCallBack {
    fun touchEvent(event: UserTouchEvent)
}
