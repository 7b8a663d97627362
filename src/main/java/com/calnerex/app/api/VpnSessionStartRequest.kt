/*
 * Carries device and server details; googleUid, displayName, email and appVersion are nullable but
 * have no defaults, so callers must pass them.
 */
package com.calnerex.app.api

data class VpnSessionStartRequest(
    val deviceId: String,
    val googleUid: String?,
    val displayName: String?,
    val email: String?,
    val serverName: String,
    val serverCountry: String,
    val serverProtocol: String,
    val isPremiumServer: Boolean,
    val appVersion: String?
)
