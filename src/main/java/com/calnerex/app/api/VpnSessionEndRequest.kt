/*
 * Carries a session id, bytesTx and bytesRx counts, and a device id, all required.
 */
package com.calnerex.app.api

data class VpnSessionEndRequest(
    val sessionId: Int,
    val bytesTx: Long,
    val bytesRx: Long,
    val deviceId: String
)
