package com.sdk.cphone.ws.vo

/**
 * The play parameters, the params of startStream and setPlayParams:
 * {"resolutionLevel":n,"playAudio":1|0,"enctype":10|2} (enctype 10 H.265, 2 H.264).
 */
class DisplayParam {
    var resolutionLevel: Int? = null
    var playAudio: Int? = null
    var enctype: Int? = null
}
