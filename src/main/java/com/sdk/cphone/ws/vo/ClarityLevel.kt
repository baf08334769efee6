package com.sdk.cphone.ws.vo

/**
 * The params of a setPlayParams that changes only the picture quality: {"resolutionLevel":n},
 * the same key as in DisplayParam.
 */
class ClarityLevel(_level: Int) {
    val resolutionLevel: Int = _level
}
