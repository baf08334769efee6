package com.sdk.cphone.ws.packet

/**
 * Turns the cloud phone's audio on (value 1) or off (0): {"cmdCode":"playAudio","value":1}, the
 * same value as PacketConstants.CMD_PLAY_AUDIO.
 */
class AudioControlPacket : BaseProtocolPacket("playAudio") {
    var value: Int? = null
}
