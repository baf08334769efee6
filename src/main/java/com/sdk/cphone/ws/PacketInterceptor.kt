/*
 * Hooks around sending a packet; beforeSend returns a packet, possibly a different one, or null.
 */
package com.sdk.cphone.ws

import com.sdk.cphone.ws.packet.BaseProtocolPacket

interface PacketInterceptor {

    fun beforeSend(packet: BaseProtocolPacket): BaseProtocolPacket?

    fun afterSend(packet: BaseProtocolPacket)

}
