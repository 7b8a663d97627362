/*
 * Carries a success flag and a list of ServerStatusItem entries that is empty unless given.
 */
package com.calnerex.app.api

data class ServerStatusResponse(
    val success: Boolean,
    val servers: List<ServerStatusItem> = emptyList(),
)
