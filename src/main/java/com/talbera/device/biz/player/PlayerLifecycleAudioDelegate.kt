/*
 * Runs a 30-second countdown on an IO coroutine; when it reaches zero, it locks the session UI and
 * stops playback on the main thread, and cancelCountdown stops it through the stored job.
 */
package com.talbera.device.biz.player

import com.talbera.basic.helper.LogWrite
import com.talbera.device.listener.PlayerPlayActivityHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayerLifecycleAudioDelegate(
    private val activity: PlayerPlayActivityHost
) {
    private var countdownJob: Job? = null

    fun cancelCountdown() {
        countdownJob?.cancel()
    }

    fun startDisconnectCountdownIfPlaying() {
        countdownJob = CoroutineScope(Dispatchers.IO).launch {
            countdownFlow(30).collect {
                // Only the final 0 acts; the earlier ticks are ignored.
                if (it == 0L) {
                    activity.sessionUi.locked = true
                    withContext(Dispatchers.Main) {
                        LogWrite.i("player", "Countdown stopPlay")
                        activity.stopPlay(false)
                    }
                }
            }
        }
    }

    /**
     * Emits count down to 1 with a delay after each value, then 0, so 30 gives 30 values over
     * about 30 s before the 0; a count of 0 emits only 0 at once.
     */
    private suspend fun countdownFlow(count: Long, interval: Long = 1000L): Flow<Long> = flow {
        var left = count
        while (left > 0) {
            emit(left)
            delay(interval)
            left--
        }
        emit(0)
    }
}
