/*
 * Has the same four required fields as VpnSessionEndRequest: session id, bytesTx, bytesRx and
 * device id.
 */
package com.calnerex.app.api

data class VpnSessionHeartbeatRequest(
    val sessionId: Int,
    val bytesTx: Long,
    val bytesRx: Long,
    val deviceId: String
)
