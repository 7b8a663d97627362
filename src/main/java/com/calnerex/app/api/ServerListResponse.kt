/*
 * Pairs a success flag with a list of Server models, and both must be given.
 */
package com.calnerex.app.api

import com.calnerex.app.model.Server

data class ServerListResponse(
    val success: Boolean,
    val servers: List<Server>,
)
