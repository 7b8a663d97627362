/*
 * Carries the result of starting a session: a success flag and an optional session id.
 */
package com.calnerex.app.api

data class VpnSessionStartResponse(
    val success: Boolean,
    val sessionId: Int? = null
)
