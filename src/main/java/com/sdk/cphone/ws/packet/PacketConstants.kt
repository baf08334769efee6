/*
 * Command-code strings carried in a packet's cmdCode field, where most requests have an
 * on-prefixed counterpart, such as register and onRegister. The packet subclasses pass the same
 * strings to BaseProtocolPacket as literals, so changing a value here does not change what they
 * send.
 */
package com.sdk.cphone.ws.packet

object PacketConstants {

    const val CMD_REGISTER = "register"
    const val CMD_PING = "ping"
    const val CMD_SYNC_CONFIG = "syncConfig"
    const val CMD_CLOSE_CHANNEL = "closeChannel"

    /**
     * Not a command: it equals the cmdCode property name, so it is the JSON key under which Gson
     * writes the command.
     */
    const val CMD_KEY = "cmdCode"
    const val CMD_CLIENT_INPUT_CONFIG = "clientInputMethod"
    const val CMD_PULL_LICENSE = "pullLicense"

    const val CMD_ON_REGISTER = "onRegister"
    const val CMD_ON_PING = "onPing"
    const val CMD_ON_SYNC_CONFIG = "onSyncConfig"
    const val CMD_ON_SEND_SDP = "onSendSdp"
    const val CMD_ON_ERROR = "onError"
    /**
     * ICEPacket sends this same string, and no on-prefixed counterpart is defined here.
     */
    const val CMD_CANDIDATE = "sendCandidate"
    const val CMD_ON_SET_PLAY_PARAMS = "onSetPlayParams"
    const val CMD_SET_PLAY_PARAMS = "setPlayParams"


    const val CMD_ON_START_AV = "onStartAV"
    const val CMD_ON_STOP_AV = "onStopAV"
    const val CMD_START_AV = "startAV"
    const val CMD_STOP_AV = "stopAV"
    const val CMD_START_STEAM = "startStream"
    const val CMD_STOP_STREAM = "stopStream"

    const val CMD_PERMISSION_STATUS = "permissionStatus"

    const val CMD_SEND_SDP = "sendSdp"

    const val CMD_ON_START_SENSORS = "onStartSensors"

    const val CMD_KEY_EVENT = "keyEvent"

    const val CMD_TOUCH_EVENT = "touchEvent"


    const val CMD_INPUT_SENSORS = "inputSensors"

    const val CMD_START_SENSORS = "startSensors"
    const val CMD_STOP_SENSORS = "endSensors"

    const val CMD_SYSTEM_EVENT = "systemEvent"

    const val CMD_PLAY_AUDIO = "playAudio"
    const val CMD_SYSTEM_EVENT_LIGHTS_BRIGHTNESS = "lightsBrightness"
    const val CMD_SYSTEM_EVENT_INPUT_FOCUS = "inputFocus"
    const val CMD_SYSTEM_EVENT_CLIPBOARD = "clipboardChanaged"
}
