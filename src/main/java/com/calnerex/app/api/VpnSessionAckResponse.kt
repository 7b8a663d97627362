/*
 * Holds a success flag and a tracked flag that defaults to false.
 */
package com.calnerex.app.api

data class VpnSessionAckResponse(
    val success: Boolean,
    val tracked: Boolean = false
)
