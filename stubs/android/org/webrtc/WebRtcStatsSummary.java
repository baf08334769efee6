/*
 * Stand-in for the statistics holder of the app's WebRTC build (org.webrtc, native, not on the JVM
 * host): live values the player shows (frame rate, round-trip time, per-line round-trip times,
 * the cloud phone's light sensor brightness), posted by the SDK as they change.
 */
package org.webrtc;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.ConcurrentHashMap;

public final class WebRtcStatsSummary {
    public static final MutableLiveData<String> fps = new MutableLiveData<>();
    public static final MutableLiveData<Integer> rtt = new MutableLiveData<>();
    public static final LiveData<ConcurrentHashMap<String, Long>> lineRtt = new MutableLiveData<>();
    public static final MutableLiveData<Integer> brightness = new MutableLiveData<>();

    private WebRtcStatsSummary() {
    }
}
